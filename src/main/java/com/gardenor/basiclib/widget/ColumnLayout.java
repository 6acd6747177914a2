/*
 * Lays children out in a grid of numColumn equal-width columns, filling each row left to right.
 * onMeasure measures every child against the column width and sums the row heights into the
 * layout's height. onLayout repeats the same column arithmetic, centres each child horizontally in
 * its column and makes each row as tall as its tallest child. numColumn must be at least 1, since
 * both passes divide by it.
 */
package com.gardenor.basiclib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.common.base.R;

/**
 * 网格布局
 */
public class ColumnLayout extends ViewGroup {

    private int numColumn = 2;/*每行的列数*/
    int rowGap = 20/*px*/;// 行间隔
    int columnGap = 1/*px*/;// 列间隔

    public ColumnLayout(Context context) {
        this(context, null, 0);
    }

    public ColumnLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColumnLayout);
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = ta.getIndex(i);
            // axisPadding_x sets rowGap and axisPadding_y sets columnGap.
            if (index == R.styleable.ColumnLayout_numColumn) {
                numColumn = ta.getInteger(index, 0);
            } else if (index == R.styleable.ColumnLayout_axisPadding_x) {
                rowGap = ta.getDimensionPixelSize(index, 0);
            } else if (index == R.styleable.ColumnLayout_axisPadding_y) {
                columnGap = ta.getDimensionPixelSize(index, 0);
            }
        }
        ta.recycle();
    }

    public ColumnLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * A negative value leaves that gap unchanged. No requestLayout is made here, so new gaps show
     * only on the next layout pass.
     */
    public void setGaps(int columnGap, int rowGap) {
        if (rowGap >= 0) {
            this.rowGap = rowGap;
        }
        if (columnGap >= 0) {
            this.columnGap = columnGap;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int dt = getPaddingTop();
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int dl = getPaddingLeft();
        // 列宽
        int columnWidth = (width - columnGap * (numColumn - 1)) / numColumn;
        int rowHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (i % numColumn == 0) {// 换行
                // Moves down by the previous row's height plus one gap, except before the first
                // row.
                dt += rowHeight + (i == 0 ? 0 : rowGap);
                // Centres the row's first child: a 100-wide child in a 145-wide column starts at
                // the left padding + 22.
                dl = getPaddingLeft() + (columnWidth - w) / 2;
                rowHeight = 0;
            } else {
                // Here dl holds the previous column's right edge, so adding half the spare width
                // and the gap centres this child in its column; continuing the example, 145 + 22 +
                // 10 = 177.
                dl += (columnWidth - w) / 2 + columnGap;
            }
            rowHeight = Math.max(rowHeight, h);
            child.layout(dl, dt, dl + w, dt + h);
            // Moves dl to this column's right edge: 22 + 145 - 22 = 145.
            dl = dl + columnWidth - (columnWidth - w) / 2;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // 行数
        int rows = 1;
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int dt = getPaddingTop();
        int width = w - getPaddingLeft() - getPaddingRight();
        // 列宽
        int columnWidth = (width - columnGap * (numColumn - 1)) / numColumn;
        // 行高
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int cw = lp.width;// 分两种情况，宽度撑满/确定宽度，或者未知需要测量宽度。
            // A fixed or MATCH_PARENT width is measured at exactly the column width, so a fixed
            // width is replaced by it; other children may be at most that wide. The height is
            // unspecified, so children take their natural height.
            int wMeasure = cw > 0 || cw == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
            // 先测量子项
            child.measure(MeasureSpec.makeMeasureSpec(columnWidth, wMeasure),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int mw = child.getMeasuredWidth();
            int mh = child.getMeasuredHeight();
            // rows starts at 1 and grows at each row start, so it ends one above the real row
            // count.
            if (i % numColumn == 0) {
                rows ++;
                dt += rowHeight;// 换行了
                rowHeight = 0;
            }
            rowHeight = Math.max(rowHeight, mh);
        }
        // dt holds the earlier rows' heights; the last row adds its height and rows - 2 gaps, e.g.
        // 5 children in 2 columns give 3 rows and 2 gaps; no children give no gap.
        setMeasuredDimension(w, dt + rowHeight + Math.max(rows - 2, 0) * rowGap + getPaddingBottom());
    }

    public int getNumColumn() {
        return numColumn;
    }

    /**
     * requestLayout makes the grid measure again with the new column count.
     */
    public void setNumColumn(int numColumn) {
        this.numColumn = numColumn;
        requestLayout();
    }
}

/*
 * Shows a compact pager control: a left arrow, a "current/total" label and a right arrow laid out
 * in a row over a rounded background. The view keeps no page state of its own. Arrow taps are only
 * forwarded to the PageChangeListener as direction codes, and the owner must call setPage to
 * refresh the label after the page changes.
 */
package ph.gardenor.classroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util.ScreenUtil;

import java.util.Locale;

import ph.gardenor.classroom.R;
import ph.gardenor.classroom.listener.PageChangeListener;

/**
 * 页码标识，左右按钮翻页。
 */
public class PageNumView extends LinearLayout implements View.OnClickListener {
    /**
     * Padding sizes are converted from dp once, when the class loads, and are shared by every
     * instance.
     */
    private static final int horizontalPadding = ScreenUtil.dpToPxApp(16f);
    private static final int verticalPadding = ScreenUtil.dpToPxApp(8f);
    private static final int textPadding = ScreenUtil.dpToPxApp(4f);
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView pageText;
    private PageChangeListener callback;

    public PageNumView(Context context) {
        super(context);
        initViews(context);
    }

    public PageNumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PageNumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Children are added in the order left arrow, label, right arrow, and LinearLayout's default
     * horizontal orientation keeps that order on screen. All three constructors route here, so
     * views inflated from XML get the same children.
     */
    private void initViews(Context context) {
        setBackgroundResource(R.drawable.bg_page_num);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setGravity(Gravity.CENTER_VERTICAL);
        leftIcon = new ImageView(context);
        leftIcon.setImageResource(R.drawable.icon_page_left);
        leftIcon.setOnClickListener(this);
        addView(leftIcon);
        pageText = new TextView(context);
        // Placeholder shown until the first setPage call.
        pageText.setText("0/0");
        pageText.setTextSize(12);
        pageText.setTextColor(0xffffffff);
        pageText.setPadding(textPadding, 0, textPadding, 0);
        addView(pageText);
        rightIcon = new ImageView(context);
        rightIcon.setImageResource(R.drawable.icon_page_right);
        rightIcon.setOnClickListener(this);
        addView(rightIcon);
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped arrow to a direction code: 0 for the left arrow and 1 for the right.
        // With no callback set, taps are dropped.
        if (v == leftIcon) {
            if (callback != null) {
                callback.onPageChanged(0);
            }
        } else if (v == rightIcon) {
            if (callback != null) {
                callback.onPageChanged(1);
            }
        }
    }

    public void setCallback(PageChangeListener callback) {
        this.callback = callback;
    }

    /**
     * 更新页码
     * @param currentPage 当前页
     * @param totalPage 总页数
     */
    public void setPage(int currentPage, int totalPage) {
        // For example, setPage(3, 10) shows "3/10". A fixed locale keeps the number formatting
        // independent of the device language.
        pageText.setText(String.format(Locale.CHINA, "%d/%d", currentPage, totalPage));
    }
}

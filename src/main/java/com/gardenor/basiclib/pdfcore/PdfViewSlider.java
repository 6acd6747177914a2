/*
 * A vertical slider. A single ImageView thumb, kept horizontally centred, is dragged up and down
 * through ViewDragHelper between the top and bottom padding. Every move reports the thumb's offset
 * from the top padding, together with the full travel range, to the listener.
 */
package com.gardenor.basiclib.pdfcore;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.customview.widget.ViewDragHelper;

import com.gardenor.basiclib.R;

public class PdfViewSlider extends FrameLayout {

    private ViewDragHelper dragHelper;
    private OnProgressListener progressListener;
    private ImageView thumbView;

    public void setProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    public interface OnProgressListener {
        void onProgressChanged(int progress, int max);
    }

    public PdfViewSlider(Context context) {
        this(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets ViewDragHelper decide whether to take over the gesture before it reaches the thumb.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper can go on
        // tracking it.
        return true;
    }

    public PdfViewSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initThumbView() {
        if (thumbView == null) {
            // Runs only when no thumb exists yet, so the layout holds the thumb as its only child.
            removeAllViews();
            thumbView = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            addView(thumbView, lp);
        }
    }

    public void onDragEnd() {

    }

    public PdfViewSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PdfViewSlider);
        Drawable thumbDrawable = array.getDrawable(R.styleable.PdfViewSlider_thumb_src);
        // The thumb is created even without a thumb_src drawable; in that case it simply has no
        // image.
        initThumbView();
        if (thumbDrawable != null) {
            thumbView.setImageDrawable(thumbDrawable);
        }
        array.recycle();
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Keeps the thumb inside the padding: with height 1000, a thumb 100 high and
                // padding 20 on each side, allowed tops run from 20 to 880.
                int topBound = getPaddingTop();
                int bottomBound = getHeight() - child.getHeight() - getPaddingBottom();
                return Math.min(Math.max(top, topBound), bottomBound);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Ignores horizontal motion and always returns the centred left edge.
                return (getWidth() - child.getWidth()) / 2;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight() - child.getHeight() - getPaddingTop() - getPaddingBottom();
            }

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == thumbView;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (progressListener != null) {
                    // Progress runs from 0 up to the range: with the numbers above the range is
                    // 860, and a top of 450 reports 430 of 860.
                    int range = getViewVerticalDragRange(changedView);
                    progressListener.onProgressChanged(top - getPaddingTop(), range);
                }
            }

        });
    }
}

/*
 * ScrollView whose scrolling can be switched off at run time. While disabled it neither intercepts
 * nor handles touches, so they go on to its children or come back unhandled to its parents.
 */
package com.gardenor.basiclib.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可关闭滑动的 ScrollView
 */
public class ScrollViewExtend extends ScrollView {

    private boolean scrollEnabled = true;

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: while disabled, super is never called, so the scroll view's own drag
        // tracking sees no touch events at all.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled tells the parent that this view did not consume the
        // gesture.
        return scrollEnabled && super.onTouchEvent(ev);
    }
}

/*
 * A floating overlay window that holds a caller's content view plus a 40dp toggle button anchored
 * bottom-right. show fills a shared WindowManager.LayoutParams and adds the container to the
 * window manager. Each button click animates the window's width and height together between
 * panelSize and iconSize over 200 ms, updating the same params every frame. The window starts at
 * full panel size, so the first click shrinks it and hides the content, and the next grows it back
 * and shows it. release removes the window only if it was attached.
 */
package com.gardenor.baseclass.view.floatpopview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;

import app.module.baseclass.R;
import app.util.AppInfo;
import app.util.ScreenUtil;

public class FloatContainer extends FrameLayout implements FloatLayer, View.OnClickListener {
    private static final String TAG = "FloatContainer";
    private Button toggleButton;
    private View contentView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Matches the toggle button's 40dp, so the shrunk window just fits the button.
     */
    private int iconSize = ScreenUtil.dpToPxApp(40.0F);
    /**
     * Set to the width given to show and used as the size the window grows back to.
     */
    private int panelSize;

    public FloatContainer(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#B0000000"));//透明
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
    }

    /**
     * Starts false while the window is at full size; true means the window is shrunk to the icon.
     */
    private boolean expanded;

    @Override
    public void onClick(View v) {
        if (toggleButton == v) {
            // With expanded false this runs panelSize down to iconSize, e.g. 500 to 120 pixels;
            // with true it runs back up.
            ValueAnimator animator = ValueAnimator.ofFloat(expanded ? iconSize : panelSize, expanded ? panelSize : iconSize);
            animator.setDuration(200L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // Width and height get the same value, so the window is square during and
                    // after the animation even if show used a different height.
                    layoutParams.width = (int) value;
                    layoutParams.height = (int) value;
                    windowManager.updateViewLayout(FloatContainer.this, layoutParams);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (expanded) {
                        // The content is hidden only once the shrink finishes, so it stays visible
                        // while the window is still shrinking.
                        contentView.setVisibility(INVISIBLE);
                    } else {
                        contentView.setVisibility(VISIBLE);
                    }
                }
            });
            animator.start();
            // Flipped right after start, so the end listener already reads the new state.
            expanded = !expanded;
        }
    }

    @Override
    public void release() {
        // A show whose window was not added leaves nothing to remove.
        if (getParent() != null) windowManager.removeView(this);
    }

    @Override
    public void show(View contentView, int gravity, int x, int y, int width, int height) {
        // A content view that already has a parent is left alone and show does nothing.
        if (contentView.getParent() != null) {
            return;
        }
        // TYPE_APPLICATION_OVERLAY from Android O on, TYPE_TOAST before it.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // The overlay takes no key focus, so key input stays with the window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = gravity;
        // A width or height of 0 means wrap content.
        layoutParams.width = width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
        layoutParams.height = height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
        layoutParams.x = x;
        layoutParams.y = y;

        panelSize = width;
        try {
            toggleButton = new Button(AppInfo.getAppContext());
            toggleButton.setBackgroundResource(R.drawable.float_scale);
            LayoutParams iconlp = new LayoutParams(ScreenUtil.dpToPxApp(40.0F), ScreenUtil.dpToPxApp(40.0F), Gravity.BOTTOM | Gravity.RIGHT);

            toggleButton.setOnClickListener(this);
            //添加内容
            removeAllViews();
            this.contentView = contentView;
            addView(contentView);//内容
            addView(toggleButton, iconlp);//按钮

            // If adding fails, the error is only logged, the overlay does not appear and release
            // has nothing to remove.
            windowManager.addView(this, layoutParams);
        } catch (Exception e) {
            Log.d(TAG, "悬浮窗添加失败:" + e.getLocalizedMessage());
        }
    }
}

/*
 * Builds a vertical top bar that reserves the status bar's height at its top and can end with a
 * 1-pixel grey divider line. Whether the divider is wanted, and its alpha, come from XML
 * attributes or the setters. The divider view is created lazily and added after the children that
 * exist at that time.
 */
package com.gardenor.basiclib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.common.base.R;
import e.j.b.e.statusbar.StatusBarUtil;

public class BaseTalkTopBar extends LinearLayout {

	private View divider = null;
    private boolean hasBottomLine = true;
    private float bottomLineAlpha = 1f;

	public BaseTalkTopBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public BaseTalkTopBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BaseTalkTopBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // On KitKat and later the first child is a spacer as tall as the status bar, so the
        // content sits below a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 为了应对沉浸式状态栏，所以加入一个状态栏高度的view
            View statusBar = new View(getContext());
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, statusBarHeight);
            addView(statusBar, lp);
        }
        // Without attributes, as with the code-only constructor, the divider stays on and fully
        // opaque.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BaseTalkTopBar);
            hasBottomLine = array.getBoolean(R.styleable.BaseTalkTopBar_hasBottomLine, true);
            bottomLineAlpha = array.getFloat(R.styleable.BaseTalkTopBar_bottom_line_alpha, 1f);
            array.recycle();
        }
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (hasBottomLine) {
			// The spacer counts as a child, so on KitKat and later one inflated child is enough to
			// get a divider; below that, two are needed.
			if (getChildCount() > 1) {
				addDivider();
			}
		}
	}

    /**
     * 底部line，透明度
     * @param alpha float
     */
    public void setBottomLineAlpha(float alpha) {
        // While the divider is off the new alpha is not even stored, so turning the divider on
        // later uses the earlier value.
        if (!hasBottomLine) return;
        bottomLineAlpha = alpha;
        if (divider != null) {
            divider.setAlpha(alpha);
        }
    }

	/**
	 * 底部line
	 * @param hasBottomLine boolean
	 */
	public void setHasBottomLine(boolean hasBottomLine) {
		this.hasBottomLine = hasBottomLine;
		// The divider is created even when it is being turned off, then hidden with GONE so it
		// takes no space.
		addDivider();
		if (divider != null) {
			divider.setVisibility(hasBottomLine ? View.VISIBLE : View.GONE);
		}
	}

    private void addDivider() {
        // Only one divider is ever added; later calls reuse it.
        if (divider == null) {
            divider = new View(getContext());
            divider.setAlpha(bottomLineAlpha);
            divider.setBackgroundColor(0xFFE3E3E3);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);// 1px高
            addView(divider, lp);
        }
    }

    public View getDivider() {
        return divider;
    }
}

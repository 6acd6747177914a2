/*
 * Computes the pixel layout of a classroom screen from the size of the activity's content view:
 * content area, left margin, side and vertical gaps, page height and bar heights. The constructor
 * registers a one-shot layout listener. The first layout that changes the content bounds stores
 * the size in static fields, sizes the bottom bar, picks a LayoutPolicy by width-to-height ratio
 * and calls the subclass hook onAdaptChanged. The policies read the static fields directly, so the
 * getters are meaningful only after that hook has fired, and every instance shares the statics.
 */
package ph.gardenor.classroom.helper;

import android.app.Activity;
import android.view.View;

import app.util.AppLogger;
import app.util.ScreenUtil;

import ph.gardenor.classroom.helper.policy.LayoutPolicy;
import ph.gardenor.classroom.helper.policy.MiddlePolicy;
import ph.gardenor.classroom.helper.policy.NarrowPolicy;
import ph.gardenor.classroom.helper.policy.WidePolicy;

/**
 * 白板，底栏，标题的位置，尺寸的辅助类
 */
public abstract class ClassUiAdaptHelper {
    /**
     * Written only by applyLayout and read directly by the policy classes; both stay zero until
     * the first layout arrives.
     */
    public static float screenWidth;
    public static float screenHeight;
    private static final float MIDDLE_RATIO_MIN = 2.2315f;//中等宽高比的范围
    private static final float MIDDLE_RATIO_MAX = 2.3584f;

    public static final int TITLE_HEIGHT = ScreenUtil.dpToPxApp(40f);//标题的高度 固定是40dp 这里换算成像素

    /**
     * Starts at 44dp and is overwritten by applyLayout with 12.98% of the height below the title.
     * NarrowPolicy and WidePolicy subtract it in their gap and page calculations.
     */
    public static float bottomHeight = ScreenUtil.dpToPxApp(44f);//底栏的高度 默认是44dp 这里换算成像素


    public static final float PORTRAIT_ASPECT = 0.5625f;//视频的高宽比

    public static final float PAGE_SCALE = 0.75f;//PPT/PDF的高宽比

    /**
     * Null until applyLayout runs, so every getter that delegates to it throws
     * NullPointerException if called before onAdaptChanged.
     */
    private LayoutPolicy layoutPolicy;//布局策略


    /**
     * Only registers the listener. No sizes are available when the constructor returns.
     */
    public ClassUiAdaptHelper(Activity activity) {
        listenLayoutChanges(activity);
    }

    /**
     * The policies work in floats; each getter rounds to the nearest pixel.
     */
    public int getContentHeight() {
        return Math.round(layoutPolicy.getContentHeight());
    }

    public int getContentWidth() {
        return Math.round(layoutPolicy.getContentWidth());
    }

    /**
     * 获取左右的间隔
     */
    public int getSideGap() {
        return Math.round(layoutPolicy.getSideGap());
    }

    /**
     * 获取标题的高度
     */
    public int getTitleHeight() {
        return TITLE_HEIGHT;
    }


    /**
     * 获取页面的高度
     */
    public int getPageHeight() {
        return Math.round(layoutPolicy.getPageHeight());
    }

    /**
     * 获取上下的间隔
     */
    public int getVerticalGap() {
        return Math.round(layoutPolicy.getVerticalGap());
    }

    /**
     * 获取左侧的间隔
     */
    public int getLeftMargin() {
        return Math.round(layoutPolicy.getLeftMargin());
    }


    /**
     * 监听布局变化
     */
    private void listenLayoutChanges(Activity activity) {
        // With no activity or no content view, no listener is attached, layoutPolicy stays null
        // and onAdaptChanged is never called.
        if (activity == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //当布局发生变化的时候才起作用
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    // A layout pass that leaves the bounds unchanged is ignored. The first pass
                    // that gives the view a new size triggers the computation.
                    applyLayout(left, top, right, bottom);
                    // Removed after the first effective change, so later size changes such as
                    // rotation do not recompute the layout.
                    content.removeOnLayoutChangeListener(this);
                }
            }
        });

    }

    /**
     * 适配逻辑
     */
    private void applyLayout(int left, int top, int right, int bottom) {
        // These statics must be set before a policy is chosen, because policy methods read them on
        // every call.
        screenWidth = right - left;
        screenHeight = bottom - top;
        //屏幕的高度-白板标题的高度 = 实际内容的高度
        float screenHeightWithoutTitle = screenHeight - TITLE_HEIGHT;//可见内容的高度
        //底栏高度为可见内容高度的0.1298
        bottomHeight = screenHeightWithoutTitle * 0.1298f;

        // For example, on a 2400 by 1080 view where TITLE_HEIGHT is 110, the ratio is 2400 / 970 ≈
        // 2.474, so WidePolicy is chosen. At 2220 wide the ratio is ≈2.289 (MiddlePolicy); at 2160
        // wide it is ≈2.227 (NarrowPolicy).
        float mAspectRatio = screenWidth / screenHeightWithoutTitle;//按宽高比选择布局策略
        // A ratio exactly at MIDDLE_RATIO_MIN counts as narrow, and one exactly at
        // MIDDLE_RATIO_MAX counts as wide.
        if (mAspectRatio <= MIDDLE_RATIO_MIN) {
            layoutPolicy = new NarrowPolicy();
        } else if (mAspectRatio >= MIDDLE_RATIO_MAX) {
            layoutPolicy = new WidePolicy();
        } else {
            layoutPolicy = new MiddlePolicy();
        }

        AppLogger.log("ClassUIAdaptHelper", " sWidth = " + screenWidth + " sHeight = "
                + screenHeight + " sTitleHeight = " + TITLE_HEIGHT + " sBottomHeight = " + bottomHeight
                + " mAspectRatio " + mAspectRatio + " mPolicy = " + layoutPolicy);

        // Runs only after the statics and layoutPolicy are set, so the subclass can call the
        // getters inside it.
        onAdaptChanged();
    }


    /**
     * Called once, on the UI thread, from the layout listener.
     */
    public abstract void onAdaptChanged();

    /**
     * 获取底部高度
     */
    public int getBottomHeight() {
        return Math.round(bottomHeight);
    }

}

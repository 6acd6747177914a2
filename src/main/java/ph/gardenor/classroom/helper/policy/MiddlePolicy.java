/*
 * Lays out screens whose width-to-height ratio lies strictly between the two bounds in
 * ClassUiAdaptHelper. The content box fills the full height below the title at a 0.5625
 * height-to-width ratio. Whatever width remains on the left becomes the left margin, and the page
 * height is three quarters of that width.
 */
package ph.gardenor.classroom.helper.policy;

import ph.gardenor.classroom.helper.ClassUiAdaptHelper;

/**
 * 中等宽高比的适配逻辑
 */
public class MiddlePolicy implements LayoutPolicy {

    @Override
    public float getVerticalGap() {
        return 0;
    }

    @Override
    public float getLeftMargin() {
        // This is the width remaining after the content box. With 2220 by 1080 and a title of 110:
        // 2220 − 1724.44 ≈ 495.56.
        return ClassUiAdaptHelper.screenWidth - getContentWidth();
    }

    @Override
    public float getContentHeight() {
        //视频高度等于 屏幕高度（除去标题高度）
        return (ClassUiAdaptHelper.screenHeight - ClassUiAdaptHelper.TITLE_HEIGHT);
    }

    @Override
    public float getSideGap() {
        return 0;
    }

    @Override
    public float getContentWidth() {
        // 视频宽度等于 (屏幕高度（除去标题高度）) / 0.5625
        return (ClassUiAdaptHelper.screenHeight - ClassUiAdaptHelper.TITLE_HEIGHT) / ClassUiAdaptHelper.PORTRAIT_ASPECT;
    }

    @Override
    public float getPageHeight() {
        //PPT高度 = 白板宽度 * 0.75f
        return getLeftMargin() * ClassUiAdaptHelper.PAGE_SCALE;
    }
}

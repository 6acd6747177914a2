/*
 * Lays out screens with a low width-to-height ratio by splitting the width at fixed fractions:
 * 23.38% for the left margin and 76.62% for the content. The content box keeps a 0.5625
 * height-to-width ratio, and the space left above and below it, after subtracting the bottom bar,
 * is shared equally as the vertical gap.
 */
package ph.gardenor.classroom.helper.policy;

import ph.gardenor.classroom.helper.ClassUiAdaptHelper;

/**
 * 窄屏适配逻辑
 */
public class NarrowPolicy implements LayoutPolicy {
    @Override
    public float getVerticalGap() {
        float contentHeight = getContentWidth() * ClassUiAdaptHelper.PORTRAIT_ASPECT;
        float verticalGap = (getContentHeight() - contentHeight -
                ClassUiAdaptHelper.bottomHeight) / 2;
        // On a 1920 by 1080 screen with a title of 110, the inputs are a content width of 1471.10,
        // a video height of 827.50 and a bottom bar of 125.91. The gap is (970 − 827.50 − 125.91)
        // / 2 ≈ 8.30. A result below 1, including any negative value on wider screens, becomes 0.
        return verticalGap >= 1 ? verticalGap : 0;
    }

    @Override
    public float getLeftMargin() {
        // This fraction and the one in getContentWidth add up to the full screen width.
        return ClassUiAdaptHelper.screenWidth * 0.2338f;
    }

    @Override
    public float getContentHeight() {
        return ClassUiAdaptHelper.screenHeight - ClassUiAdaptHelper.TITLE_HEIGHT;
    }

    @Override
    public float getSideGap() {
        return 0;
    }

    @Override
    public float getContentWidth() {
        return ClassUiAdaptHelper.screenWidth * 0.7662f;
    }

    @Override
    public float getPageHeight() {
        //PPT高度 = 白板宽度 * 0.75f
        return getLeftMargin() * ClassUiAdaptHelper.PAGE_SCALE;
    }
}

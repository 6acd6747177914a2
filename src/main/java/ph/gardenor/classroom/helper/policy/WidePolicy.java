/*
 * Handles the widest screens. It keeps MiddlePolicy's content size but derives the page height
 * from half of the space left after the title and bottom bar. The left margin follows from that
 * page height. Any width still left over is split equally into two side gaps.
 */
package ph.gardenor.classroom.helper.policy;

import ph.gardenor.classroom.helper.ClassUiAdaptHelper;

/**
 * 宽屏策略
 */
public class WidePolicy extends MiddlePolicy {

    @Override
    public float getLeftMargin() {
        //白板的宽度 = PPT的高度 / 0.75f 宽度 = 高度 / 比例
        return getPageHeight() / ClassUiAdaptHelper.PAGE_SCALE;
    }

    @Override
    public float getSideGap() {
        float horizontalGap = (ClassUiAdaptHelper.screenWidth - getContentWidth() - getLeftMargin()) / 2;
        // With 2400 by 1080 and a title of 110: (2400 − 1724.44 − 562.73) / 2 ≈ 56.41, which is
        // truncated to 56. A result below 1 becomes 0.
        return horizontalGap >= 1 ? (int) horizontalGap : 0;
    }

    @Override
    public float getPageHeight() {
        //PPT高度 = (屏幕高度 - 底栏高度 - 标题高度) / 2
        return (ClassUiAdaptHelper.screenHeight - ClassUiAdaptHelper.bottomHeight
                - ClassUiAdaptHelper.TITLE_HEIGHT) / 2;
    }
}

package ph.gardenor.classroom.helper.policy;

/**
 * 适配的策略抽象
 */
public interface LayoutPolicy {
    /**
     * 需要上下的间隔
     */
    float getVerticalGap();

    /**
     * 左侧需要空出来的空间
     */
    float getLeftMargin();

    /**
     * 内容的最大高度 不包含标题的高度
     */
    float getContentHeight();

    /**
     * 两侧的间隔
     */
    float getSideGap();

    /**
     * 内容宽度
     */
    float getContentWidth();

    /**
     * PPT/PDF高度
     */
    float getPageHeight();

}

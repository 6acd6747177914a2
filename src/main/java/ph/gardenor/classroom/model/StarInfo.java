/*
 * Mutable holder for a star count and its upper limit; nothing here keeps currentStar within
 * maxStar.
 */
package ph.gardenor.classroom.model;

/**
 * 星星信息：当前星数与上限
 */
public class StarInfo {
    public int currentStar;
    public int maxStar;
}

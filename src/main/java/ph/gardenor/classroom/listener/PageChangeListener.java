package ph.gardenor.classroom.listener;

/**
 * 页面改变的回调
 */
public interface PageChangeListener {
    /**
     * 页面改变
     */
    void onPageChanged(int page);
}

package com.gardenor.baseclass.mgr;

/**
 * 上课中业务上复合数据
 */
public class ClassStatus {

    /**
     * -1 means no stage is set; reset() restores exactly this value.
     */
    private byte stage = -1;
    private boolean paused = false;
    private int count = 0;
    private int total = 0;
    /**
     * Starts at 0 and is stored without any range check.
     */
    private int progress;
    private boolean visible = true;

    /**
     * Clears only the stage; paused, count, total, progress and visible keep their current values.
     */
    public void reset() {
        setStage((byte) -1);
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public byte getStage() {
        return stage;
    }

    public void setStage(byte stage) {
        this.stage = stage;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}

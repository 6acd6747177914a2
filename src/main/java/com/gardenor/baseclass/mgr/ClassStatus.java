/*
 * Keeps the in-class state (SDK type, camera, microphone, headset, online count, visibility) as
 * plain mutable fields. Each setter stores its argument unchanged with no range check, and each
 * getter returns the last stored value.
 */
package com.gardenor.baseclass.mgr;

/**
 * 上课中业务上复合数据
 */
public class ClassStatus {

    /**
     * -1 means no SDK type is set; reset() restores exactly this value.
     */
    private byte sdkType = -1;
    private boolean cameraOn = false;
    private int micState = 0;
    private int onlineCount = 0;
    /**
     * No initializer, so headsetState starts at 0, the same starting value as micState and
     * onlineCount.
     */
    private int headsetState;
    /**
     * visible is the only field that starts out true.
     */
    private boolean visible = true;

    /**
     * Clears only the SDK type; cameraOn, micState, onlineCount, headsetState and visible keep
     * their current values.
     */
    public void reset() {
        setSdkType((byte) -1);
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public void setCameraOn(boolean cameraOn) {
        this.cameraOn = cameraOn;
    }

    public byte getSdkType() {
        return sdkType;
    }

    public void setSdkType(byte sdkType) {
        this.sdkType = sdkType;
    }

    public int getMicState() {
        return micState;
    }

    public void setMicState(int micState) {
        this.micState = micState;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setHeadsetState(int headsetState) {
        this.headsetState = headsetState;
    }

    public int getHeadsetState() {
        return headsetState;
    }
}

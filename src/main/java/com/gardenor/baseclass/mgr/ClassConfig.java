package com.gardenor.baseclass.mgr;

/**
 * 上课需要的配置信息
 */
public interface ClassConfig {
    long getClassId();
    String getTitle();
    long getStartTime();
    int getSessionType();
    long getSubClassId();
    /**
     * The type code selects the channel, camera and sub-classroom branches in RealClassMgr.
     */
    long getClassType();
    String getSessionKey();
    String getToken();
    long getUserId();
    String getNickname();
    String getAvatar();
    String getRoomCode();
    String getStudentAvatar();
    long getSeqId();
    long getStartSeq();
    boolean isEnabled();
    String getRegion();
    boolean isRecording();
}

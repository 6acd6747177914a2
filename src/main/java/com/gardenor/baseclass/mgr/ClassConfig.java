/*
 * Read-only settings for one class session: ids, names, avatars, class type and flags.
 * RealClassMgr reads them to choose channels, set chat avatars and decide whether a session
 * starts.
 */
package com.gardenor.baseclass.mgr;

/**
 * 上课需要的配置信息
 */
public interface ClassConfig {
    long getClassId();
    String getTitle();
    long getChannelId();
    int getStarNum();
    long getSubClassId();
    long getClassType();
    String getSessionKey();
    String getTeacherName();
    long getStudentId();
    String getStudentName();
    String getTeacherAvatar();
    String getUsePoint();
    String getStudentAvatar();
    long getTeacherUid();
    long getAppointId();
    boolean isEnabled();
    String getTeacherId();
    boolean isRecording();
}

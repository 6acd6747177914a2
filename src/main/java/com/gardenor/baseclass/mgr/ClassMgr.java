package com.gardenor.baseclass.mgr;

import com.gardenor.baseclass.socket.chat.TextChatBean;

import java.util.List;

/**
 * 音视频管理
 */
public interface ClassMgr {

    // 权限申请状态码
    int PERMISSION_REQUEST_CODE = 10086;

    // 获取sdk状态
    ClassStatus getSdkState();

    // 获取上课配置信息
    ClassConfig getClassConfig();

    // 释放资源
    void releaseClass();

    // 连接课堂
    void connectClassroom();

    // 关闭所有的流
    void closeAllStreams();

    // 申请音视频权限并进入教室
    void requestPermissionsAndJoin();

    // 暂停上课
    void suspendSession();

    // 开启视频通信sdk
    void enableClassSession();

    // 发送事件
    void sendClassEvent(String clientEvent);

    // 课程配置信息
    void setClassConfig(ClassConfig classConfig);

    // 暂停拉流
    void pauseStream();

    // 恢复拉流
    void resumeStream();

    // 关闭指定的流
    void muteStream(String uid);

    // 创建流
    void refreshStream(String uid);

    // 重置所有的流
    void resetStreams();

    // 发送聊天内容
    void sendTextMessage(String str);

    // 获取聊天记录
    List<TextChatBean> getChatHistory();

    // 设置音频播放状态
    void setPlayEnabled(boolean enabled);

    // 设置静音
    void setAudioEnabled(boolean enabled);

    // 发送星星数
    void sendStarCount(int type, int count);

    // 发送翻页
    void sendTurnPage(int page, int pageCount);

    // 更新教材信息
    void updateMaterial(int materialId);
}

package com.gardenor.baseclass.socket.chat;

/**
 * 文字聊天的发送状态
 */
public enum SendStatus {
    /**
     * 发送中
     */
    SENDING,

    /**
     * 发送失败
     */
    ERROR,

    /**
     * 发送完成(发送成功)
     */
    DONE
}

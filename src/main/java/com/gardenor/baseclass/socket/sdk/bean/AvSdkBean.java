/*
 * Carries an SDK switch: class, source user, chosen SDK, reply byte and SDK list with its count.
 */
package com.gardenor.baseclass.socket.sdk.bean;

import com.gardenor.baseclass.socket.core.PacketHeader;

import java.util.Arrays;

/**
 * 音视频 SDK 切换请求、应答与列表
 */
public class AvSdkBean extends PacketHeader {

    public long classId;
    public long sourceUID;
    public byte sdkId;
    public byte rsp;
    public int sDKNum;
    public byte[] vecSDK;

    /** The SDK list as text, for logs. */
    public String getVecSDK() {
        // Arrays.toString returns "null" for a null list.
        return Arrays.toString(vecSDK);
    }
}

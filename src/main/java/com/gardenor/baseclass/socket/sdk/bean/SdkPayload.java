/*
 * Confirms an automatic SDK switch: sequence id, status, length and raw bytes.
 */
package com.gardenor.baseclass.socket.sdk.bean;

/**
 * 自动切换 SDK 成功后的确认数据
 */
public class SdkPayload {

    public long seqId;
    public int status;
    public int length;
    public byte[] data;
}

/*
 * One SDK list change: sequence id, length and raw bytes.
 */
package com.gardenor.baseclass.socket.sdk.bean;

/**
 * AV SDK 列表变更数据
 */
public class SdkData {

    public long seqId;
    public int length;
    public byte[] data;
}

/*
 * Builds outgoing packets. buildPacket asks the subclass for its body and command ID, sizes the
 * buffer with getPacketLength, and lets buildHeader write the 40-byte header. It then appends the
 * body and the 0xEB tail byte and flips the buffer for reading. Every header value except length,
 * command and source ID is a constant.
 */
package com.gardenor.baseclass.socket.core;

import android.util.Log;

import e.j.b.e.network.NetworkState;
import app.util.AesCipher;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 协议写包处理类
 */
public abstract class PacketWriter {

    /**
     * Allocates the whole packet, not just the header, so the caller can append body and tail; the
     * buffer position is left at 40.
     */
    public final ByteBuffer buildHeader(int length, int commandId) {

        ByteBuffer buffer = ByteBuffer.allocate(length);

        // HeaderFlag 两个字节
        short headerFlag = (short) 0xEA67;
        buffer.putShort(headerFlag);

        // 数据包长度，包括包头长度
        buffer.putInt(length);

        // Sequence 包序列号
        int sequence = 0;
        buffer.putInt(sequence);

        // 包类型
        byte packetType = 2;
        buffer.put(packetType);

        // Command ID
        buffer.putInt(commandId);

        // 会话类型
        byte sessionType = 0;
        buffer.put(sessionType);

        // 离线动作
        byte offlineAct = 0;
        buffer.put(offlineAct);

        // 加密类型
        byte cryptType = 2;
        buffer.put(cryptType);

        // 公钥版本
        short pubKeyIndex = 0;
        buffer.putShort(pubKeyIndex);

        // 超时
        short timeout = 15;
        buffer.putShort(timeout);

        // 源ID
        long source = NetworkState.getSvcUserId();
        buffer.putLong(source);

        // 目标ID
        long target = 0;
        buffer.putLong(target);

        // 备用字节
        short reserved = 0;
        buffer.putShort(reserved);

        return buffer;
    }

    /**
     * 写字符串
     *
     * @param value
     * @param buffer
     */
    protected void writeString(String value, ByteBuffer buffer) {

        if (buffer == null) return;

        byte[] array = null;
        if (value != null) {
            array = value.getBytes();
        }
        // The length counts the zero terminator: "abc" writes length 4, and null writes length 1
        // followed only by the terminator. getBytes uses the platform default charset.
        int length = (array == null ? 0 : array.length) + 1;
        buffer.putInt(length); // 字符串长度
        if (array != null) {
            buffer.put(array);
        }
        buffer.put((byte) 0);// 字符串结束标志
    }

    /**
     * build packet bytes
     */
    public ByteBuffer buildPacket() {

        // The body is written exactly as returned; buildPacket itself does not call encrypt.
        byte[] body = getBody();

        final ByteBuffer buffer = buildHeader(getPacketLength(body), getCommandId());

        if (body != null) {
            buffer.put(body);
        }

        buffer.put((byte) 0xEB);

        ((Buffer) buffer).flip();

        return buffer;
    }

    /**
     * 获取命令ID
     */
    public abstract int getCommandId();

    /**
     * 获取数据包长度，代表协议的总长度
     */
    public int getPacketLength(byte[] body) {

        // 40 字节包头
        return (body != null ? body.length : 0) + 40 + 1/*包尾*/;
    }

    private static final String TAG = "PacketWriter";

    /**
     * 加密数据
     */
    public final static byte[] encrypt(ByteBuffer buffer) {
        try {

            // Encrypts the entire backing array, ignoring position and limit. Any exception is
            // logged and null is returned.
            return AesCipher.encrypt(buffer.array());

        } catch (Exception e) {
            Log.i(TAG, "客户端接入加密出错的原因为---->" + e.toString());
        }
        return null;
    }

    /**
     * 获取数据包内容
     */
    public abstract byte[] getBody();
}

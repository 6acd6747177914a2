/*
 * Decodes the framed protocol: a 40-byte header, a body decrypted with AesCipher, and a one-byte
 * tail. readFields drives readHeader, readBody and readPgEnd in wire order, then fills public
 * fields of a target object by reflection from a type-code string. unwrapPacket skips the header
 * and returns only the decrypted body, for callers that parse it by hand. Each read advances the
 * shared ByteBuffer, so callers must pass it positioned at the header start and must keep the
 * steps in this order.
 */
package com.gardenor.baseclass.socket.core;

import app.util.AesCipher;
import app.util.ByteUtil;

import java.lang.reflect.Field;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * 协议读取包处理类
 */
public abstract class PacketReader {

    /**
     * Implemented by each response type to turn the packet buffer into its result object.
     */
    public abstract Object parse(ByteBuffer buffer);

    /**
     * Type codes for the fields string of readFields, one char per entry of names.
     */
    public static final char TYPE_SHORT = 't';
    public static final char TYPE_BYTE = 'b';
    public static final char TYPE_INT = 'i';
    public static final char TYPE_LONG = 'l';
    public static final char TYPE_STRING = 's';
    public static final char TYPE_BYTE_ARRAY = 'B';
    public static final char TYPE_LONG_ARRAY = 'L';

    /**
     * Reads the header, then the whole decrypted body, then pairs fields.charAt(i) with names[i].
     * Each code reads a fixed-width value or a length-prefixed blob from the body and stores it in
     * the public field of that name. An empty name discards the value, so placeholders keep the
     * body position aligned. For example, fields "is" with names {"code", ""} reads an int into
     * code and skips one string. fields needs at least names.length chars. Header fields are
     * stored only when bytes is a PacketHeader. Returns false, leaving the tail unread, when a
     * named field is missing or inaccessible.
     */
    public static boolean readFields(ByteBuffer buffer, Object bytes, String fields, String[] names) {

        PacketHeader header = bytes instanceof PacketHeader ? (PacketHeader) bytes : null;

        // size is the total packet length, header and tail included; readBody derives the body
        // size from it.
        int bodyLen = readHeader(header, buffer);

        ByteBuffer bodyBuffer = readBody(bodyLen, buffer);

        // The body was already consumed above, so even with nothing to map, the tail byte is read
        // at the right position.
        if (names == null || names.length == 0) {
            readPgEnd(header, buffer);
            return true;
        }

        int length = names.length;

        for (int i = 0; i < length; i++) {
            try {
                Field field;
                if (names[i].length() == 0) {
                    field = null;
                } else {
                    field = bytes.getClass().getField(names[i]);
                }

                Object value = null;

                char c = fields.charAt(i);
                if (c == TYPE_BYTE) {
                    byte val = bodyBuffer.get();
                    if (field != null) {
                        field.setByte(bytes, (byte) val);
                    }
                } else if (c == TYPE_INT) {
                    int val = bodyBuffer.getInt();
                    if (field != null) {
                        field.setInt(bytes, val);
                    }
                } else if (c == TYPE_SHORT) {
                    short val = bodyBuffer.getShort();
                    if (field != null) {
                        field.setShort(bytes, (short) val);
                    }
                } else if (c == TYPE_LONG) {
                    long val = bodyBuffer.getLong();
                    if (field != null) {
                        field.setLong(bytes, val);
                    }
                } else if (c == TYPE_STRING) {

                    // The length counts the trailing terminator byte, so a length of 6 reads 5
                    // content bytes and the get() after the assignment skips the terminator. A
                    // length of 0 gives -1, and checkedLength throws.
                    int len = bodyBuffer.getInt();
                    byte[] arrayByte = new byte[checkedLength(len - 1, bodyBuffer)];
                    bodyBuffer.get(arrayByte); // 这样设置一次取哟
                    // new String uses the platform default charset.
                    value = new String(arrayByte);
                    if (field != null) {
                        field.set(bytes, value);
                    }
                    bodyBuffer.get();
                } else if (c == TYPE_BYTE_ARRAY) {
                    // Byte arrays use the same terminator-counted length as strings.
                    int len = bodyBuffer.getInt();
                    byte[] arrayByte = new byte[checkedLength(len - 1, bodyBuffer)];
                    bodyBuffer.get(arrayByte);
                    value = arrayByte;
                    if (field != null) {
                        field.set(bytes, value);
                    }
                    bodyBuffer.get();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                return false;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return false;
            }
        }

        // The tail byte follows the body in the outer buffer, not in the decrypted body buffer.
        readPgEnd(header, buffer);

        return true;
    }

    /**
     * Consumes exactly one byte even when header is null.
     */
    public static void readPgEnd(PacketHeader header, ByteBuffer buffer) {
        // Stores "0x" followed by ByteUtil's hex of the single tail byte.
        byte pgEnd_B = (byte) buffer.get();
        String value = "0x" + ByteUtil.toHexString(new byte[]{pgEnd_B});
        if (header != null) {
            header.pgEnd = value;
        }
    }

    /**
     * 整体解包
     */
    public static ByteBuffer unwrapPacket(ByteBuffer buffer) {
        // HeaderFlag 两个字节
        buffer.getShort();
        // 包长度
        int length = buffer.getInt();
        // Sequence 包序列号
        buffer.getInt();
        // 包类型
        buffer.get();
        // Command ID
        buffer.getInt();
        // 会话类型
        buffer.get();
        // 离线动作
        buffer.get();
        // 加密类型
        buffer.get();
        // 公钥版本
        buffer.getShort();
        // 超时
        buffer.getShort();
        // 源ID
        buffer.getLong();
        // 目标ID
        buffer.getLong();
        // 备用字节
        buffer.getShort();

        // 去掉 40 字节包头和 1 字节包尾
        byte[] bodyArray = new byte[checkedLength(length - 40 - 1, buffer)];
        // Only the size field is kept from the header, and the 41 bytes of framing are subtracted:
        // a size of 57 yields a 16-byte encrypted body. The tail byte is left unread in buffer.
        buffer.get(bodyArray, 0, bodyArray.length);

        // The returned buffer wraps the decrypted bytes and starts at position 0, apart from the
        // input buffer's position.
        byte[] arrayByte = AesCipher.decrypt(bodyArray);
        return ByteBuffer.wrap(arrayByte);
    }

    /**
     * 读取body Integer
     */
    public static int readBodyInt(ByteBuffer buffer) {
        // Unwraps the packet and returns the first int of the decrypted body.
        return unwrapPacket(buffer).getInt();
    }

    /**
     * Reads the 40 header bytes in the same order PacketWriter.buildHeader writes them and returns
     * the size field. Each value is also stored into header when one is given; otherwise it is
     * only consumed.
     */
    public static int readHeader(PacketHeader header, ByteBuffer buffer) {
        // headFlag （2B） 协议头标记（0xEA67）
        String headFlag = Integer.toHexString(buffer.getShort()).toUpperCase().replace("FFFF", "0x");
        if (header != null) {
            header.headFlag = headFlag;
        }

        // Size（4B） 协议包总长度
        int size = buffer.getInt();
        if (header != null) {
            header.size = size;
        }

        // Sequence（4B） 包序号
        int seq = buffer.getInt();
        if (header != null) {
            header.sequence = seq;
        }

        // PacketType （1B） 包类型
        byte type = buffer.get();
        if (header != null) {
            header.packetType = type;
        }

        // CommandID （4B）
        String cmdId = "0x00" + Integer.toHexString(buffer.getInt());
        if (header != null) {
            header.commandID = cmdId;
        }

        // sessionType （1B） 会话类型
        String key = "0x" + ByteUtil.toHexString(new byte[]{buffer.get()});
        if (header != null) {
            header.sessionType = key;
        }

        // offlineAct（1B） 离线动作
        String offAct = "0x" + ByteUtil.toHexString(new byte[]{buffer.get()});
        if (header != null) {
            header.offlineAct = offAct;
        }

        // cryptType （1B） 加密算法
        String cryptType = "0x" + ByteUtil.toHexString(new byte[]{buffer.get()});
        if (header != null) {
            header.cryptType = cryptType;
        }

        // pubKeyIndex （2B） 密钥版本
        short keyIndex = buffer.getShort();
        if (header != null) {
            header.pubKeyIndex = keyIndex;
        }

        // timeout （2B） 超时时间
        short timeout = buffer.getShort();
        if (header != null) {
            header.timeout = timeout;
        }

        // Source（8B） 包来源id
        long source = buffer.getLong();
        if (header != null) {
            header.source = source;
        }
        // Target （8B） 包目标id
        long target = buffer.getLong();
        if (header != null) {
            header.target = target;
        }
        // reserved （2B） 保留字段
        short reserved = buffer.getShort();
        if (header != null) {
            header.reserved = reserved;
        }

        return size;
    }

    /**
     * Expects size to be the full packet length, and subtracts 41 bytes for header and tail, so a
     * size of 41 yields an empty body. A size under 41, or one beyond the remaining bytes, throws
     * BufferUnderflowException.
     */
    public static ByteBuffer readBody(int size, ByteBuffer buffer) {

        // 40 字节包头，包尾一个字节
        byte[] bodyArray = new byte[checkedLength(size - 40 - 1, buffer)];

        buffer.get(bodyArray, 0, bodyArray.length);

        byte[] arrayByte = AesCipher.decrypt(bodyArray);

        return ByteBuffer.wrap(arrayByte);
    }

    /**
     * 读字符串
     */
    protected String readString(ByteBuffer buffer) {

        // 字符串长度
        if (buffer == null) return null;

        // The length includes the terminator. A length of 1 or less reads no content and returns
        // null, yet one terminator byte is still consumed. A length of 4 reads 3 bytes.
        int length = buffer.getInt();

        byte[] array = null;
        if (length > 1) {
            array = new byte[checkedLength(length - 1, buffer)];
            buffer.get(array);
        }
        buffer.get(); // 字符串 结束标

        if (array == null) {
            return null;
        }

        return new String(array);
    }

    /**
     * Rejects negative lengths, and lengths past the remaining bytes, before an array is
     * allocated; both are reported as BufferUnderflowException.
     */
    private static int checkedLength(int length, ByteBuffer buffer) {
        if (length < 0 || length > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        return length;
    }
}

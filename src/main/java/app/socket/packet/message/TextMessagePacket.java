/*
 * Encodes a text message into a packet body from a MessageHeader. The header takes its classId
 * from NetworkState and its localTime from the clock when the header is constructed, not when
 * getBody runs. Without a header, getBody returns null rather than an empty array.
 */
package app.socket.packet.message;

import android.text.TextUtils;

import com.gardenor.baseclass.socket.core.PacketWriter;

import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;

/**
 * 消息数据包
 */
public class TextMessagePacket extends PacketWriter {
    private MessageHeader header;

    public void setHeader(MessageHeader header) {
        this.header = header;
    }

    @Override
    public byte[] getBody() {
        if (header == null) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.allocate(header.computeSize());
        buffer.putLong(header.classId);
        buffer.putLong(header.localTime);
        buffer.put(header.reserved);
        buffer.putShort(header.typeCode);
        buffer.putShort(header.subType);
        String text = header.text;
        int textLength = TextUtils.isEmpty(text) ? 0 : text.getBytes().length;
        // The length field counts the terminator too. For example, text "hi" writes 3 here, then 2
        // text bytes and a 0, for a 28-byte body.
        buffer.putInt(textLength + 1);
        buffer.put((textLength <= 0 ? "" : text).getBytes());
        buffer.put((byte) 0);// ending
        return encrypt(buffer);
    }

    @Override
    public int getCommandId() {
        return 1245209;
    }

    public static class MessageHeader {
        public short subType;
        private long classId = NetworkState.getClassId();
        /**
         * 本地时间
         */
        private long localTime = System.currentTimeMillis();
        /**
         * 保留字段，传 0
         */
        private byte reserved = 0;
        public short typeCode;
        /**
         * utf-8 编码
         */
        public String text;

        public int computeSize() {
            int textLength = TextUtils.isEmpty(text) ? 0 : text.getBytes().length;
            // This must match getBody byte for byte: 21 fixed bytes, a 4-byte length, the text and
            // one terminator.
            return 8 + 8 + 1 + 2 + 2 + 4 + textLength + 1;
        }
    }
}

/*
 * Decodes a magic packet into a MagicResponseBean holding the class id, the sender uid, a one-byte
 * type and an optional text. It also fills receiverIds with the sender's own uid.
 */
package com.gardenor.baseclass.socket.material;

import com.gardenor.baseclass.socket.core.PacketHeader;
import com.gardenor.baseclass.socket.core.PacketReader;

import app.util.ByteUtil;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class SockMagicResponse extends PacketReader {

    public static class MagicResponseBean extends PacketHeader {
        public long classId;
        public long uid;
        public int type;
        public String content;
        public int starType;
        public long[] receiverIds;
    }

    @Override
    public MagicResponseBean parse(ByteBuffer buffer) {
        ByteBuffer buf = unwrapPacket(buffer);
        MagicResponseBean bean = new MagicResponseBean();
        bean.classId = buf.getLong();
        bean.uid = buf.getLong();
        // Only one byte is read for the type and widened to int, so byte values of 0x80 and above
        // become negative.
        bean.type = buf.get();
        int len = buf.getInt();
        // A length of 0 or less leaves content null. Otherwise len - 1 bytes are decoded, so a
        // length of 4 yields three bytes of text.
        if (len > 0) {
            if (len - 1 > buf.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] bytes = new byte[len - 1];
            buf.get(bytes);
            bean.content = ByteUtil.bytesToString(bytes);
        }
        // The array always has exactly one element, and it holds the sender uid.
        bean.receiverIds = new long[1];
        bean.receiverIds[0] = bean.uid;
        readPgEnd(bean, buffer);
        return bean;
    }

}

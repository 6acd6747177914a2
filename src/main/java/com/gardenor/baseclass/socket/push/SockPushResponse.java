/*
 * Decodes a push packet into a PushInfoBean. The layout is a one-byte type, four longs (UID, CID,
 * TID, BeginTime), then two length-prefixed texts, each followed by one skipped byte. A final
 * CourseTool byte closes the body. Each text length is checked against the remaining bytes before
 * its array is built.
 */
package com.gardenor.baseclass.socket.push;

import com.gardenor.baseclass.socket.core.PacketHeader;
import com.gardenor.baseclass.socket.core.PacketReader;

import app.util.ByteUtil;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class SockPushResponse extends PacketReader {
    
    
    /**
     * PUSH_TYPE_02 shares the value of PUSH_TYPE_01, so from PUSH_TYPE_03 onward each value is one
     * less than its suffix: PUSH_TYPE_13 is 12.
     */
    public interface PushType {
        int PUSH_TYPE_00 = 0;
        int PUSH_TYPE_01 = 1;
        int PUSH_TYPE_02 = PUSH_TYPE_01;
        int PUSH_TYPE_03 = 2;
        int PUSH_TYPE_04 = 3;
        int PUSH_TYPE_05 = 4;
        int PUSH_TYPE_06 = 5;
        int PUSH_TYPE_07 = 6;
        int PUSH_TYPE_08 = 7;
        int PUSH_TYPE_09 = 8;
        int PUSH_TYPE_10 = 9;
        int PUSH_TYPE_11 = 10;
        int PUSH_TYPE_12 = 11;
        int PUSH_TYPE_13 = 12;
    }

    public static class PushInfoBean extends PacketHeader {
        public byte Type;
        public long UID;
        public long CID;
        public long TID;
        public long BeginTime;
        public String CourseName;
        public String Other;
        public byte CourseTool;
    }

    @Override
    public PushInfoBean parse(ByteBuffer buffer) {
        ByteBuffer buf = unwrapPacket(buffer);
        PushInfoBean bean = new PushInfoBean();
        bean.Type              = buf.get();
        bean.UID               = buf.getLong();
        bean.CID               = buf.getLong();
        bean.TID              = buf.getLong();
        bean.BeginTime        = buf.getLong();
        // The prefixed length counts one more byte than the text, so a prefix of 8 gives a
        // seven-byte name. The extra byte is skipped at the next get().
        byte[] bsCourseName = new byte[checkedLength(buf, buf.getInt() - 1)];
        buf.get(bsCourseName);
        bean.CourseName = ByteUtil.bytesToString(bsCourseName);
        buf.get();
        byte[] bsOther = new byte[checkedLength(buf, buf.getInt() - 1)];
        buf.get(bsOther);
        bean.Other = ByteUtil.bytesToString(bsOther);

        // Skips the byte after Other so that CourseTool is read from the correct position.
        buf.get();
        bean.CourseTool        = buf.get();
        readPgEnd(bean, buffer);
        return bean;
    }

    /**
     * Rejects negative lengths and lengths beyond the remaining bytes. A prefix of 0 gives -1 here
     * and throws BufferUnderflowException.
     */
    private static int checkedLength(ByteBuffer buf, int len) {
        if (len < 0 || len > buf.remaining()) {
            throw new BufferUnderflowException();
        }
        return len;
    }

}

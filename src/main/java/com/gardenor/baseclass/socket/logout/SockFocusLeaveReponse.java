/*
 * Decodes the server's focus-leave packet into a FocusLeaveBean holding the class id and a reason
 * byte. The optional description text is read past but not kept, so description always ends up
 * empty.
 */
package com.gardenor.baseclass.socket.logout;

import com.gardenor.baseclass.socket.core.PacketHeader;
import com.gardenor.baseclass.socket.core.PacketReader;

import app.util.ByteUtil;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class SockFocusLeaveReponse extends PacketReader {

    public final static int REASON_NORMAL = 0;
    public final static int REASON_KICKED = 1;

    @Override
    public Object parse(ByteBuffer buffer) {
        ByteBuffer buf = unwrapPacket(buffer);
        FocusLeaveBean bean = new FocusLeaveBean();
        bean.classId = buf.getLong();
        bean.reason = buf.get();
        int len = buf.getInt();
        // The length field counts one byte more than is copied, so a value of 6 copies five bytes
        // and a value of 0 or 1 skips the read. The trailing byte is not consumed here.
        if (len > 1) {
            if (len - 1 > buf.remaining()) {
                throw new BufferUnderflowException();
            }
            byte[] bytes = new byte[len - 1];
            buf.get(bytes);
            // 描述内容只被读取解码，不保留
            ByteUtil.bytesToString(bytes);
        }
        bean.description = "";
        readPgEnd(bean, buffer);
        return bean;
    }

    public static class FocusLeaveBean extends PacketHeader {
        public long classId;
        public byte reason;
        public String description;
    }

}

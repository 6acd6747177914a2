/*
 * Decodes the older class notification layout. It reads the same sid, cid, courseId, member id and
 * name as ClassNotifyDecoder. After that it reads only sex and role: no rights, hand state, online
 * flag, index, custom data or time. Names use the same length-includes-terminator rule.
 */
package net.rendador;

import com.gardenor.baseclass.socket.core.PacketHeader;
import com.gardenor.baseclass.socket.core.PacketReader;
import com.gardenor.baseclass.socket.deprecated.ClassNotifyBean;
import com.gardenor.baseclass.socket.login.JoinClassResponseBean;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * 课堂通知，包含成员信息
 * 没有time、userCusData字段
 */
public class ClassNotifyLegacyDecoder extends PacketReader {

    @Override
    public Object parse(ByteBuffer buffer) {
        ClassNotifyBean bean = new ClassNotifyBean();
        int size = readHeader(bean, buffer);
        ByteBuffer data = readBody(size, buffer);

        bean.sid = data.getLong();
        bean.cid = data.getLong();
        bean.courseId = data.getLong();

        bean.member = new JoinClassResponseBean.Member();
        bean.member.userId = data.getLong();

        int nameLen = data.getInt();
        // A nameLen of 1 means an empty name: 0 bytes are read, then the terminator is skipped.
        byte[] name = readBytes(data, nameLen - 1);
        bean.member.name = new String(name);
        data.get(); // 跳过结束符
        
        bean.member.sex = data.get();
        // role is an 8-byte field truncated to its low byte.
        bean.member.role = (byte) data.getLong();

        readPgEnd(bean, buffer);
        return bean;
    }

    private static byte[] readBytes(ByteBuffer data, int length) {
        // Guards against negative or excess lengths. For example, nameLen 0 becomes -1 and throws.
        if (length < 0 || length > data.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] bytes = new byte[length];
        data.get(bytes);
        return bytes;
    }
}

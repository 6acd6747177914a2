/*
 * Decodes a class notification that carries one member. After the header it reads sid, cid,
 * courseId, the member's id, name, flags and index, a custom data string and a time, then calls
 * readPgEnd. Each string is prefixed by a length that counts its trailing 0 byte. The decoder
 * reads length-1 bytes and then skips the terminator.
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
 */
public class ClassNotifyDecoder extends PacketReader {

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
        // A nameLen of 6 reads 5 bytes. A nameLen of 0 gives -1, and readBytes throws
        // BufferUnderflowException.
        byte[] name = readBytes(data, nameLen - 1);
        // Decodes with the platform default charset.
        bean.member.name = new String(name);
        data.get(); // 跳过结束符
        
        bean.member.sex = data.get();
        bean.member.rights = data.get();
        // role occupies 8 bytes on the wire, but only the low byte is kept.
        bean.member.role = (byte) data.getLong();
        bean.member.handState = data.get();
        bean.member.onlineFlag = data.get();
        bean.member.index = data.getInt();

        int userCusDataLen = data.getInt();
        byte[] userCusData = readBytes(data, userCusDataLen - 1);
        bean.userCusData = new String(userCusData);
        data.get(); // 跳过结束符
        
        bean.time = data.getLong();

        readPgEnd(bean, buffer);
        return bean;
    }

    private static byte[] readBytes(ByteBuffer data, int length) {
        // Rejects a negative or oversized length before allocating, so a corrupt length fails fast
        // instead of allocating a huge array.
        if (length < 0 || length > data.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] bytes = new byte[length];
        data.get(bytes);
        return bytes;
    }
}

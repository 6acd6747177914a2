/*
 * Decodes an AV SDK message. It unwraps the packet body, reads classId and sourceUID as 8-byte
 * longs, then reads sdkId and rsp as one byte each. It finishes with readPgEnd on the outer
 * buffer.
 */
package net.av.decode;

import com.gardenor.baseclass.socket.core.PacketReader;
import com.gardenor.baseclass.socket.sdk.bean.AvSdkBean;

import java.nio.ByteBuffer;

/**
 * avsdk消息解码器
 */
public class AvSdkBeanDecoder extends PacketReader {

    @Override
    public AvSdkBean parse(ByteBuffer buffer) {
        ByteBuffer data = unwrapPacket(buffer);

        AvSdkBean bean = new AvSdkBean();
        bean.classId = data.getLong();
        bean.sourceUID = data.getLong();
        bean.sdkId = data.get();
        bean.rsp = data.get();

        readPgEnd(bean, buffer);
        return bean;
    }
}

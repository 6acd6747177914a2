/*
 * Decodes an AV SDK list message. After classId and sourceUID, a single count byte gives how many
 * SDK bytes follow in vecSDK.
 */
package net.av.decode;

import com.gardenor.baseclass.socket.core.PacketReader;
import com.gardenor.baseclass.socket.sdk.bean.AvSdkBean;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class AvSdkListBeanDecoder extends PacketReader {

    @Override
    public AvSdkBean parse(ByteBuffer buffer) {
        ByteBuffer data = unwrapPacket(buffer);

        AvSdkBean bean = new AvSdkBean();
        bean.classId = data.getLong();
        bean.sourceUID = data.getLong();
        bean.sDKNum = data.get();

        // The count comes from a signed byte, so a value of 0x80 or more is negative and rejected.
        // A count larger than the bytes left also throws. For example, a count of 5 with 3 bytes
        // remaining fails.
        if (bean.sDKNum < 0 || bean.sDKNum > data.remaining()) {
            throw new BufferUnderflowException();
        }

        if(null == bean.vecSDK){
            bean.vecSDK = new byte[bean.sDKNum];
        }

        // Reads exactly vecSDK.length bytes.
        data.get(bean.vecSDK);

        readPgEnd(bean, buffer);
        return bean;
    }
}

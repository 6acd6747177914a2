/*
 * Decodes a setting-notify packet into a CommonSettingNotifyBean. After unwrapPacket, it reads in
 * fixed order a class type byte, the cid and subCID longs, four ints, and then setArrayNum ints
 * into setArray. Null input gives null.
 */
package app.socket.packet;

import com.gardenor.baseclass.socket.bigclass.bean.CommonSettingNotifyBean;
import com.gardenor.baseclass.socket.core.PacketReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 特殊设置通知信令
 */
public class CommonSettingNotifyDecoder extends PacketReader {


    @Override
    public CommonSettingNotifyBean parse(ByteBuffer data) {
        if (data == null) {
            return null;
        }
        data = unwrapPacket(data);
        CommonSettingNotifyBean result = new CommonSettingNotifyBean();

        result.classType = data.get();// classType
        result.cid = data.getLong();  // cid
        result.subCID = data.getLong();// subcid
        result.txtMsgSize = data.getInt(); // 单条文本消息最大值
        result.txtMsgRate = data.getInt();
        result.set = data.getInt();
        result.setArrayNum = data.getInt();
        // The capacity is capped at what the buffer can still hold: a count of 1000 with 8 bytes
        // left gives 2. The loop still reads count ints, and reading past the end throws
        // BufferUnderflowException.
        result.setArray = new ArrayList<>(Math.max(0, Math.min(result.setArrayNum, data.remaining() / 4)));
        for (int i = 0; i < result.setArrayNum; i++) {
            result.setArray.add(data.getInt());
        }

        return result;

    }


}

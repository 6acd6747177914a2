/*
 * Decodes the setting response into a CommonSettingResponseBean. Its layout is the notify packet's
 * with a leading rspCode int. After unwrapPacket it reads classType, cid, subCID, four ints and
 * setArrayNum ints. Null input gives null.
 */
package app.socket.packet;

import com.gardenor.baseclass.socket.bigclass.bean.CommonSettingResponseBean;
import com.gardenor.baseclass.socket.core.PacketReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 特殊设置响应信令
 */
public class CommonSettingResponseDecoder extends PacketReader {


    @Override
    public CommonSettingResponseBean parse(ByteBuffer data) {
        if (data == null) {
            return null;
        }

        CommonSettingResponseBean result = new CommonSettingResponseBean();

        data = unwrapPacket(data);

        // rspCode comes first, so each later field sits four bytes further in than it does in the
        // notify packet.
        result.rspCode = data.getInt();
        result.classType = data.get();// classType
        result.cid = data.getLong();  // cid
        result.subCID = data.getLong();// subcid
        result.txtMsgSize = data.getInt(); // 单条文本消息最大值
        result.txtMsgRate = data.getInt();
        result.set = data.getInt();
        result.setArrayNum = data.getInt();
        // The capacity is capped as in the notify decoder; a negative count leaves the list empty
        // because the loop never runs.
        result.setArray = new ArrayList<>(Math.max(0, Math.min(result.setArrayNum, data.remaining() / 4)));
        for (int i = 0; i < result.setArrayNum; i++) {
            result.setArray.add(data.getInt());
        }

        return result;

    }

}

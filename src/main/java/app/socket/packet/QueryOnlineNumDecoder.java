/*
 * Decodes the online-count response. After unwrapPacket it reads rspCode, the class type, cid, the
 * total online count and a sub-class count. Then it reads that many 12-byte records through
 * parseSubClassInfo, and finally a trailing int. Null input gives null.
 */
package app.socket.packet;

import com.gardenor.baseclass.socket.bigclass.bean.QueryOnlineNumResponseBean;
import com.gardenor.baseclass.socket.core.PacketReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class QueryOnlineNumDecoder extends PacketReader {

    /**
     * Reads one record, a subCID long then its online count int, and advances the shared buffer,
     * so the records must be read in order.
     */
    private QueryOnlineNumResponseBean.SubClsNumInfo parseSubClassInfo(ByteBuffer data) {
        if (data == null) {
            return null;
        }
        QueryOnlineNumResponseBean.SubClsNumInfo info = new QueryOnlineNumResponseBean.SubClsNumInfo();
        info.subCID = data.getLong();
        info.onlineCount = data.getInt();
        return info;

    }

    @Override
    public QueryOnlineNumResponseBean parse(ByteBuffer data) {
        if (data == null) {
            return null;
        }

        data = unwrapPacket(data);

        QueryOnlineNumResponseBean result = new QueryOnlineNumResponseBean();

        result.rspCode = data.getInt();
        result.classType = data.get();
        result.cid = data.getLong();
        result.clsOnlineUserCount = data.getInt();
        result.subCIDNum = data.getInt();
        // Each record is 8 + 4 = 12 bytes, so capacity is capped at remaining / 12: a count of 3
        // with 40 bytes left (36 for the records plus the trailing int) gives 3.
        result.subClsNumInfos = new ArrayList<>(Math.max(0, Math.min(result.subCIDNum, data.remaining() / 12)));
        for (int i = 0; i < result.subCIDNum; i++) {
            QueryOnlineNumResponseBean.SubClsNumInfo info =
                    parseSubClassInfo(data);
            result.subClsNumInfos.add(info);
        }
        // The trailing int is read only after all the records, so its position depends on
        // subCIDNum being right.
        result.reserver = data.getInt();

        return result;
    }
}

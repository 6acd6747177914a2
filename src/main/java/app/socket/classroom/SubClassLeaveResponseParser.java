/*
 * Decodes the leave-result reply: rspCode, sid, cid, a counted list of sub-class ids, then
 * courseID. All reads advance the same buffer in order after unwrapping.
 */
package app.socket.classroom;

import com.gardenor.baseclass.socket.bigclass.bean.SubClassLeaveResponseBean;
import com.gardenor.baseclass.socket.core.PacketReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/* ======================================================
 * 退班结果数据
 * ==================================================== */
public class SubClassLeaveResponseParser extends PacketReader {
    /**
     * Limits the starting capacity to the remaining bytes divided by the entry size. For example,
     * a count of 1000000 with 40 bytes left at 8 bytes each gives 5.
     */
    private static int initialCapacity(int count, ByteBuffer src, int minEntrySize) {
        if (count <= 0) {
            return 0;
        }
        return Math.min(count, src.remaining() / minEntrySize);
    }

    @Override
    public SubClassLeaveResponseBean parse(ByteBuffer src) {
        if (src == null) {
            return null;
        }
        src = PacketReader.unwrapPacket(src);
        SubClassLeaveResponseBean bean = new SubClassLeaveResponseBean();
        bean.rspCode = src.getInt();
        bean.sid = src.getLong();
        bean.cid = src.getLong();
        bean.subCIDNum = src.getInt();
        bean.subCIDs = new ArrayList<>(initialCapacity(bean.subCIDNum, src, 8));
        // The loop still tries the full count, so a count larger than the data makes getLong throw
        // BufferUnderflowException.
        for (int i = 0; i < bean.subCIDNum; ++i) {
            bean.subCIDs.add(src.getLong());
        }
        bean.courseID = src.getLong();
        return bean;
    }
}

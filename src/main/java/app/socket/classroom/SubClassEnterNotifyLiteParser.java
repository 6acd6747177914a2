/*
 * Decodes the id-only form of a sub-class enter notice. After unwrapping, it reads five 8-byte
 * longs in order: sid, cid, subCID, courseID and uid, which is 40 bytes. Fields that only the full
 * parser fills stay at their defaults.
 */
package app.socket.classroom;

import com.gardenor.baseclass.socket.bigclass.bean.SubClassEnterNotifyBean;
import com.gardenor.baseclass.socket.core.PacketReader;

import java.nio.ByteBuffer;

/* ======================================================
 * 子课进班通知（仅含 ID 字段）
 * ==================================================== */
public class SubClassEnterNotifyLiteParser extends PacketReader {
    @Override
    public SubClassEnterNotifyBean parse(ByteBuffer src) {
        if (src == null) {
            return null;
        }
        src = PacketReader.unwrapPacket(src);
        SubClassEnterNotifyBean bean = new SubClassEnterNotifyBean();
        // If fewer than 40 bytes remain, getLong throws BufferUnderflowException, and no bean is
        // returned.
        bean.sid = src.getLong();
        bean.cid = src.getLong();
        bean.subCID = src.getLong();
        bean.courseID = src.getLong();
        bean.uid = src.getLong();
        return bean;
    }
}

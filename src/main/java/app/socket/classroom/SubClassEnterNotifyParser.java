/*
 * Decodes the full sub-class enter notice. It reads the same 40-byte prefix of five longs as the
 * id-only parser, then a length-prefixed user name via readString, then three single bytes.
 */
package app.socket.classroom;

import com.gardenor.baseclass.socket.bigclass.bean.SubClassEnterNotifyBean;
import com.gardenor.baseclass.socket.core.PacketReader;

import java.nio.ByteBuffer;

/* ======================================================
 * 子课进班通知（含用户名、身份、权限与客户端类型）
 * ==================================================== */
public class SubClassEnterNotifyParser extends PacketReader {
    @Override
    public SubClassEnterNotifyBean parse(ByteBuffer src) {
        if (src == null) {
            return null;
        }
        src = PacketReader.unwrapPacket(src);
        SubClassEnterNotifyBean bean = new SubClassEnterNotifyBean();
        bean.sid = src.getLong();
        bean.cid = src.getLong();
        bean.subCID = src.getLong();
        bean.courseID = src.getLong();
        bean.uid = src.getLong();
        bean.userName = readString(src);
        // The identity, right and client-type bytes are stored as signed Java bytes, not masked,
        // so a wire value of 200 reads back as -56.
        bean.userIdentity = src.get();
        bean.userRight = src.get();
        bean.clientType = src.get();
        return bean;
    }
}

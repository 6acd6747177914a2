/*
 * Decodes the enter-result reply. parse reads a header: rspCode, sid, cid, a counted list of
 * sub-class ids, courseID, status, ownerID, the ownerIn byte and ownerName. It then reads
 * subClsInfoNum SubClassInfo records through readSubClassInfo. Each record holds a subCID, a
 * counted users list and a counted members list. readUserEntry and readSubClassEntry read the same
 * layout (uid, nickname, role, client type, permission) into two different types. Every read
 * advances one shared buffer in sequence, so a wrong count shifts every field after it.
 */
package app.socket.classroom;

import com.gardenor.baseclass.socket.bigclass.bean.SubClassEnterResponseBean;
import com.gardenor.baseclass.socket.bigclass.bean.SubClassEnterResponseBean.MemberInfo;
import com.gardenor.baseclass.socket.bigclass.bean.SubClassEnterResponseBean.SubClassInfo;
import com.gardenor.baseclass.socket.bigclass.bean.SubClassEnterResponseBean.UserInfo;
import com.gardenor.baseclass.socket.core.PacketReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/* ======================================================
 * 进班结果应答数据
 * ==================================================== */
public class SubClassEnterResponseParser extends PacketReader {
    private UserInfo readUserEntry(ByteBuffer src) {
        if (src == null) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.uid = src.getLong();
        info.nickname = readString(src);
        info.role = src.get();
        info.clientType = src.get();
        info.permission = src.get();
        return info;
    }

    private MemberInfo readSubClassEntry(ByteBuffer src) {
        if (src == null) {
            return null;
        }
        MemberInfo info = new MemberInfo();
        info.uid = src.getLong();
        info.nickname = readString(src);
        info.role = src.get();
        info.clientType = src.get();
        info.permission = src.get();
        return info;
    }

    /**
     * Keeps a counted list's starting capacity within what the remaining bytes could hold. For
     * example, 50 records with 160 bytes left at 16 bytes each gives 10, and a count of zero or
     * less gives 0.
     */
    private static int initialCapacity(int count, ByteBuffer src, int minEntrySize) {
        if (count <= 0) {
            return 0;
        }
        return Math.min(count, src.remaining() / minEntrySize);
    }

    /**
     * src must be non-null. It is only reached from parse after the null check there.
     */
    private SubClassInfo readSubClassInfo(ByteBuffer src) {
        SubClassInfo info = new SubClassInfo();
        info.subCID = src.getLong();
        info.userNum = src.getInt();
        // 11 is the fixed part of one entry: 8-byte uid plus three single bytes, without the
        // nickname string.
        info.users = new ArrayList<>(initialCapacity(info.userNum, src, 11));
        for (int i = 0; i < info.userNum; ++i) {
            UserInfo ui = readUserEntry(src);
            info.users.add(ui);
        }
        // memberNum sits directly after the last user entry, so every user must be read before it.
        info.memberNum = src.getInt();
        info.members = new ArrayList<>(initialCapacity(info.memberNum, src, 11));
        for (int i = 0; i < info.memberNum; ++i) {
            MemberInfo mi = readSubClassEntry(src);
            info.members.add(mi);
        }
        return info;
    }

    @Override
    public SubClassEnterResponseBean parse(ByteBuffer src) {
        if (src == null) {
            return null;
        }
        src = PacketReader.unwrapPacket(src);
        SubClassEnterResponseBean bean = new SubClassEnterResponseBean();
        bean.rspCode = src.getInt();
        bean.sid = src.getLong();
        bean.cid = src.getLong();
        bean.subCIDNum = src.getInt();
        // 8 bytes per sub-class id.
        bean.subCIDs = new ArrayList<>(initialCapacity(bean.subCIDNum, src, 8));
        for (int i = 0; i < bean.subCIDNum; ++i) {
            bean.subCIDs.add(src.getLong());
        }
        bean.courseID = src.getLong();
        bean.status = src.getInt();
        bean.ownerID = src.getLong();
        bean.ownerIn = src.get();
        bean.ownerName = readString(src);
        bean.subClsInfoNum = src.getInt();
        // 16 is the fixed part of one SubClassInfo: 8-byte subCID plus two 4-byte counts.
        bean.subClsInfos = new ArrayList<>(initialCapacity(bean.subClsInfoNum, src, 16));
        for (int i = 0; i < bean.subClsInfoNum; ++i) {
            SubClassInfo info = readSubClassInfo(src);
            bean.subClsInfos.add(info);
        }
        return bean;
    }
}

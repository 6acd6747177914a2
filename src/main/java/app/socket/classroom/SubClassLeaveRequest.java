/*
 * Builds the encrypted body for the sub-class leave command. The layout is sid, cid, a 4-byte id
 * count, one long per sub-class id, and courseID. getBody returns null when setBody was never
 * given a body.
 */
package app.socket.classroom;

import static app.socket.protocol.ProtocolConstants.CMD_SUB_CLASS_LEAVE;

import com.gardenor.baseclass.socket.core.PacketWriter;

import app.util.ByteLists;

import java.nio.ByteBuffer;
import java.util.List;

public class SubClassLeaveRequest extends PacketWriter {
    /** 退班请求报文的消息体 */
    public static class LeaveBody {
        public long sid;
        public long cid;
        public List<Long> subCIDs;
        public long courseID;

        /**
         * Takes the id count as an argument, so getBody computes it once and uses it for both the
         * buffer size and the write loop. With 2 ids the size is 8+8+4+16+8 = 44.
         */
        public int sizeFor(int len) {
            return 8 + 8 + 4 + len * 8 + 8;
        }
    }

    private LeaveBody body;

    public void setBody(LeaveBody body) {
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        if (body == null) {
            return null;
        }
        int subCIDCount = ByteLists.size(body.subCIDs);
        // The allocation matches the writes below exactly, so adding a field means changing
        // sizeFor too.
        ByteBuffer buf = ByteBuffer.allocate(body.sizeFor(subCIDCount));
        buf.putLong(body.sid);
        buf.putLong(body.cid);
        buf.putInt(subCIDCount);
        for (int i = 0; i < subCIDCount; ++i) {
            buf.putLong(body.subCIDs.get(i));
        }
        buf.putLong(body.courseID);
        return PacketWriter.encrypt(buf);
    }

    @Override
    public int getCommandId() {
        return CMD_SUB_CLASS_LEAVE;
    }


}

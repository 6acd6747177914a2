/*
 * Builds the encrypted body for the sub-class enter command. The caller fills an EnterBody and
 * passes it to setBody. getBody then sizes a buffer with EnterBody.size, writes the fields in wire
 * order and hands the buffer to PacketWriter.encrypt. getBody returns null when no body was set.
 */
package app.socket.classroom;

import static app.socket.protocol.ProtocolConstants.CMD_SUB_CLASS_ENTER;

import com.gardenor.baseclass.socket.core.PacketWriter;

import net.calnovan.StringWireSize;
import app.util.ByteLists;

import java.nio.ByteBuffer;
import java.util.List;

public class SubClassEnterRequest extends PacketWriter {
    /** 进班请求报文的消息体 */
    public static class EnterBody {
        public long sid;
        public long cid;
        public List<Long> subCIDs;
        public long courseID;
        public String userName;
        public String nickname;

        public int size() {
            int len1 = StringWireSize.byteLength(userName);
            int len2 = StringWireSize.byteLength(nickname);
            // The sum is sid 8, cid 8, id count 4, 8 per sub-class id, courseID 8, then the two
            // string sizes. For 3 ids and strings of 10 and 6 bytes that is 8+8+4+24+8+10+6 = 68.
            return 8 + 8 + 4 + 8 * ByteLists.size(subCIDs) + 8 + len1 + len2;
        }
    }

    private EnterBody body;

    public void setBody(EnterBody body) {
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        if (body == null) {
            return null;
        }
        // The buffer has a fixed capacity, so the writes must not exceed size(). A put past the
        // end throws BufferOverflowException.
        ByteBuffer buf = ByteBuffer.allocate(body.size());
        buf.putLong(body.sid);
        buf.putLong(body.cid);
        int subCIDCount = ByteLists.size(body.subCIDs);
        // The count goes on the wire before the ids, and the loop writes exactly that many ids.
        buf.putInt(subCIDCount);
        for (int i = 0; i < subCIDCount; ++i) {
            buf.putLong(body.subCIDs.get(i));
        }
        buf.putLong(body.courseID);
        writeString(body.userName, buf);
        writeString(body.nickname, buf);
        return PacketWriter.encrypt(buf);
    }

    @Override
    public int getCommandId() {
        return CMD_SUB_CLASS_ENTER;
    }


}

/*
 * Builds the encrypted body of the sync-data request: four longs (sid, cid, subCID and courseID)
 * written into a 32-byte buffer. getCommandId returns a numeric id written directly in the method.
 */
package app.socket.classroom;

import com.gardenor.baseclass.socket.core.PacketWriter;

import java.nio.ByteBuffer;

public class SubClassSyncRequest extends PacketWriter {
    /** 同步数据请求报文的消息体：长度固定32字节 */
    public static class SyncBody {
        public long sid;
        public long cid;
        public long subCID;
        public long courseID;

        /**
         * The 32 is four longs of 8 bytes each. Adding a field needs both this size and a matching
         * put in getBody changed.
         */
        public int size() {
            return 32;
        }
    }

    private SyncBody body;

    public void setBody(SyncBody body) {
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        if (body == null) {
            return null;
        }
        ByteBuffer buf = ByteBuffer.allocate(body.size());
        buf.putLong(body.sid);
        buf.putLong(body.cid);
        buf.putLong(body.subCID);
        buf.putLong(body.courseID);
        return PacketWriter.encrypt(buf);
    }

    @Override
    public int getCommandId() {
        return 1253383;
    }


}

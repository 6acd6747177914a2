/*
 * Builds a notification body: a cid, the byte length of the notification text, the text itself and
 * a terminator, then a short count of target ids and the ids. NotifyData.parse reads these fields
 * from JSON. getBody calls computeSize first, and that call also refreshes textLength, so the
 * length written matches the bytes written.
 */
package app.socket.packet.book;

import android.text.TextUtils;

import com.gardenor.baseclass.socket.core.PacketWriter;

import app.json.wrapper.JsonWrapper;

import java.nio.ByteBuffer;

public class NotifyPacket extends PacketWriter {
    private NotifyData data;

    public void setData(NotifyData data) {
        this.data = data;
    }

    @Override
    public byte[] getBody() {
        if (data == null) {
            return new byte[0];
        }
        int bodyLength = data.computeSize();
        ByteBuffer buffer = ByteBuffer.allocate(bodyLength);
        buffer.putLong(data.cid);
        buffer.putInt(data.textLength);
        if (data.textLength > 0) {
            buffer.put(data.notifyData.getBytes());
        }
        buffer.put((byte) 0);// ending
        // targetCount drives the loop, so targetUids must hold at least that many ids. When parse
        // saw a count of zero, it leaves the array null and the loop does not run.
        buffer.putShort(data.targetCount);
        for (int i = 0; i < data.targetCount; i++) {
            buffer.putLong(data.targetUids[i]);
        }
        return encrypt(buffer);
    }

    @Override
    public int getCommandId() {
        return 1245424;
    }

    public static class NotifyData {
        private long cid;
        private int textLength;
        private String notifyData;
        private short targetCount;
        private long[] targetUids;

        public int computeSize() {
            textLength = TextUtils.isEmpty(notifyData) ? 0 : notifyData.getBytes().length;
            // Example: text of 5 bytes and 2 targets gives 4 + 5 + 1 + 8 + 2 + 16 = 36.
            return 4 + textLength + 1 + 8 + 2 + 8 * targetCount;
        }

        public void parse(JsonWrapper data) {
            cid = data.getLong(-1L, "CID");
            targetCount = (short) data.getInt(0, "targetUIDNum");
            if (targetCount > 0) {
                targetUids = data.getValue(long[].class, "targeUID");
            }
            notifyData = data.getString("notifyData");
            textLength = TextUtils.isEmpty(notifyData) ? 0 : notifyData.getBytes().length;
        }
    }
}

/*
 * Builds the encrypted body for command 0x132030. The body is a type byte, a cid long, an int
 * count with that many id longs, and then a status int, in ByteBuffer's default big-endian order.
 * getBody returns null when no Body has been set.
 */
package app.socket.packet;

import com.gardenor.baseclass.socket.core.PacketWriter;

import java.nio.ByteBuffer;
import java.util.List;

public class ClassSettingRequest extends PacketWriter {

    public static class Body {

        public byte type;
        public long cid;
        public int count;
        public List<Long> ids;
        public int status;

        /**
         * The size comes from count, not from ids: a count of 2 gives 1 + 8 + 4 + 16 + 4 = 33
         * bytes.
         */
        public int encodedLength() {
            return 1 + 8 + 4 + count*8+4;
        }
    }

    private Body body;

    public void setBody(Body body) {
        this.body = body;
    }

    @Override
    public byte[] getBody() {
        if (body == null) {
            return null;
        }
        ByteBuffer payload = ByteBuffer.allocate(body.encodedLength());
        payload.put(body.type);
        payload.putLong(body.cid);

        // A null ids list is written as a count of 0 with no entries.
        int size = body.ids == null ? 0 : body.ids.size();
        payload.putInt(size);
        for (int i = 0; i < size; i++) {
            payload.putLong(body.ids.get(i));
        }
        payload.putInt(body.status);
        return encrypt(payload);
    }

    @Override
    public int getCommandId() {
        return 0x132030;
    }



}

/*
 * Encodes the setting request for command 0x132028 as a 17-byte body (a type byte, then the cid
 * and subCid longs) and returns it through encrypt. getBody returns null when no Body is set.
 */
package app.socket.packet;

import com.gardenor.baseclass.socket.core.PacketWriter;

import java.nio.ByteBuffer;

/**
 * 特殊设置请求信令
 */
public class CommonSettingRequest extends PacketWriter {

    public static class Body {

        public byte type;
        public long cid; // 大班id
        public long subCid; // 小班id

        /**
         * 1 + 8 + 8 bytes, one term for each put in getBody.
         */
        public int encodedLength() {
            return 1 + 8 + 8;
        }
    }

    private Body request;

    public void setBody(Body body) {
        this.request = body;
    }

    @Override
    public byte[] getBody() {
        if (request == null) {
            return null;
        }
        ByteBuffer payload = ByteBuffer.allocate(request.encodedLength());
        payload.put(request.type);
        payload.putLong(request.cid);
        payload.putLong(request.subCid);
        return encrypt(payload);
    }

    @Override
    public int getCommandId() {
        return 0x132028;
    }

}

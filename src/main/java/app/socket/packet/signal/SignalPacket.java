/*
 * Encodes an SdkPayload as its seqId, a status byte, the payload's own length field, a byte count,
 * then the data and a terminator.
 */
package app.socket.packet.signal;

import com.gardenor.baseclass.socket.core.PacketWriter;
import com.gardenor.baseclass.socket.sdk.bean.SdkPayload;

import java.nio.ByteBuffer;

public class SignalPacket extends PacketWriter {
    public SdkPayload payload;

    @Override
    public byte[] getBody() {
        if (payload == null) {
            return new byte[0];
        }
        int payloadLength = payload.data == null ? 0 : payload.data.length;
        payloadLength += 1;
        // payloadLength includes the terminator. For example, 3 data bytes give 4, and the buffer
        // is 8 + 1 + 8 + 4 = 21 bytes. Null data still writes the terminator.
        ByteBuffer buffer = ByteBuffer.allocate(8 + 1 + 2 * 4 + payloadLength);
        buffer.putLong(payload.seqId);
        buffer.put((byte) payload.status);
        buffer.putInt(payload.length);
        buffer.putInt(payloadLength);
        if (payload.data != null) {
            buffer.put(payload.data);
        }
        buffer.put((byte) 0);// ending
        return encrypt(buffer);
    }

    @Override
    public int getCommandId() {
        return 1245460;
    }
}

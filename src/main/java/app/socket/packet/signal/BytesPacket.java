/*
 * Wraps SdkData bytes after its seqId and a one-byte length that counts the trailing terminator.
 */
package app.socket.packet.signal;

import com.gardenor.baseclass.socket.core.PacketWriter;
import com.gardenor.baseclass.socket.sdk.bean.SdkData;

import java.nio.ByteBuffer;

public class BytesPacket extends PacketWriter {
    public SdkData data;

    @Override
    public byte[] getBody() {
        // The buffer is sized from data.length, so data.data must hold exactly that many bytes.
        // The length byte keeps only the low 8 bits of length + 1.
        ByteBuffer buffer = ByteBuffer.allocate(8 + 1 + data.length + 1);
        buffer.putLong(data.seqId);
        buffer.put((byte) (data.length + 1));
        buffer.put(data.data);
        buffer.put((byte) 0);// ending
        return encrypt(buffer);
    }

    @Override
    public int getCommandId() {
        return 1245468;
    }
}

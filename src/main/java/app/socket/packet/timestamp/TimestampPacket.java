/*
 * Sends the timestamp set through setTimestamp as an 8-byte body. If it was never set, the field's
 * default of zero is sent.
 */
package app.socket.packet.timestamp;

import com.gardenor.baseclass.socket.core.PacketWriter;

import java.nio.ByteBuffer;

public class TimestampPacket extends PacketWriter {

    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public byte[] getBody() {
        ByteBuffer buffer = ByteBuffer.allocate(8); // timestamp: long
        buffer.putLong(timestamp);
        return encrypt(buffer);
    }

    @Override
    public int getCommandId() {
        return 1245472;
    }

}

/*
 * Sends a 10-byte control body: an 8-byte sessionId followed by mode and level, each narrowed to
 * one byte, so only their low 8 bits are sent.
 */
package app.socket.packet.signal;

import com.gardenor.baseclass.socket.core.PacketWriter;

import java.nio.ByteBuffer;

public class ControlPacket extends PacketWriter {
    public long sessionId;
    public int mode;
    public int level;

    @Override
    public byte[] getBody() {
        ByteBuffer buffer = ByteBuffer.allocate(8 + 1 + 1);
        buffer.putLong(sessionId);
        buffer.put((byte) mode);
        buffer.put((byte) level);
        return encrypt(buffer);
    }

    @Override
    public int getCommandId() {
        return 1245465;
    }
}

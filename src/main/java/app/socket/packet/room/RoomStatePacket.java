/*
 * Sends a room state change from one id to another. skipPayload moves a ByteBuffer past a
 * variable-length record without decoding it. It consumes one byte, two length-prefixed blocks, a
 * counted list of length-prefixed blocks and a counted run of single bytes, leaving the position
 * just after them.
 */
package app.socket.packet.room;

import com.gardenor.baseclass.socket.core.PacketWriter;

import e.j.b.e.network.NetworkState;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class RoomStatePacket extends PacketWriter {
    public long fromId;
    public long toId;
    public byte state;

    @Override
    public byte[] getBody() {
        // The body is 29 bytes: the class id, fromId and toId at 8 bytes each, the fixed int 1,
        // then the state byte.
        ByteBuffer buffer = ByteBuffer.allocate(29);
        buffer.putLong(NetworkState.getClassId());
        buffer.putLong(fromId);
        buffer.putLong(toId);
        buffer.putInt(1);
        buffer.put(state);
        return encrypt(buffer);
    }

    public static void skipPayload(ByteBuffer buffer) {
        buffer.get();
        int length;
        length = buffer.getInt();
        if (length > 0) {
            skipBytes(buffer, length);
        }
        length = buffer.getInt();
        if (length > 0) {
            skipBytes(buffer, length);
        }
        length = buffer.getInt();
        for (int i = 0; i < length; i++) {
            int dataLength = buffer.getInt();
            if (dataLength > 0) {
                skipBytes(buffer, dataLength);
            }
        }
        length = buffer.getInt();
        for (int i = 0; i < length; i++) {
            buffer.get();
        }
    }

    private static void skipBytes(ByteBuffer buffer, int length) {
        // The check runs before the position moves, so an overrun raises BufferUnderflowException,
        // as the relative gets do. Non-positive lengths never reach this method.
        if (length > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        buffer.position(buffer.position() + length);
    }

    @Override
    public int getCommandId() {
        return 1245218;
    }
}

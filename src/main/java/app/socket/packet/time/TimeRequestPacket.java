package app.socket.packet.time;

import com.gardenor.baseclass.socket.core.PacketWriter;

import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;

public class TimeRequestPacket extends PacketWriter {
    @Override
    public byte[] getBody() {
        // The body is only the 8-byte value from NetworkState.getClassId, with no other fields.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(NetworkState.getClassId());
        return encrypt(buffer);
    }

    @Override
    public int getCommandId() {
        return 1245531;
    }
}

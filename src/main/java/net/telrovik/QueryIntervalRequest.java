/*
 * Defines one outgoing packet for PacketWriter: a fixed command id and a four-byte body handed to
 * the inherited encrypt.
 */
package net.telrovik;

import com.gardenor.baseclass.socket.core.PacketWriter;

import java.nio.ByteBuffer;

public class QueryIntervalRequest extends PacketWriter {
    @Override
    public int getCommandId() {
        return 1245222;
    }

    @Override
    public byte[] getBody() {
        // The body is always a single 4-byte int with value zero.
        ByteBuffer request = ByteBuffer.allocate(4);
        request.putInt(0);

        return encrypt(request);
    }
}

/*
 * Builds a body that reports the service user id: a leading zero byte, the id as a
 * length-prefixed, zero-terminated decimal string, a zero int, a zero byte and an empty device-id
 * string. The result is passed to PacketWriter.encrypt.
 */
package com.gardenor.baseclass.socket.login;

import com.gardenor.baseclass.socket.core.PacketWriter;
import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;

/**
 * Desc:上报uid
 * <p>
 */
public class UidRequest extends PacketWriter {

    @Override
    public int getCommandId() {
        return 1114130;
    }

    @Override
    public byte[] getBody() {
        String uid = String.valueOf(NetworkState.getSvcUserId());
        byte[] uidBytes = uid.getBytes();
        String classDeviceID = "";
        byte[] classDeviceByte = classDeviceID.getBytes();
        // For a 5-digit uid such as 12345, this gives 1 + 10 + 4 + 1 + 5 = 21 bytes; the empty
        // device id still takes a length of 1 plus its terminator.
        int size = 1 + (4 + uidBytes.length + 1) + 4 + 1 + (4 + classDeviceByte.length + 1);
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.put((byte) 0);
        buffer.putInt(uidBytes.length + 1);
        buffer.put(uidBytes);
        buffer.put((byte) 0);
        buffer.putInt(0);
        buffer.put((byte) 0);
        buffer.putInt(classDeviceByte.length + 1);
        buffer.put(classDeviceByte);
        buffer.put((byte) 0);
        return PacketWriter.encrypt(buffer);
    }
}

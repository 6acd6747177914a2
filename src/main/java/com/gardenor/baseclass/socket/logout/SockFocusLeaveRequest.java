/*
 * Builds the 24-byte encrypted body of a focus-leave request under command 1245203.
 */
package com.gardenor.baseclass.socket.logout;

import com.gardenor.baseclass.socket.core.PacketWriter;

import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;

public class SockFocusLeaveRequest extends PacketWriter {

    @Override
    public int getCommandId() {
        return 1245203;
    }

    @Override
    public byte[] getBody() {
        // The current class id from NetworkState is written three times, which fills all 24 bytes.
        int len = 8 + 8 + 8;
        ByteBuffer bf = ByteBuffer.allocate(len);
        long classId = NetworkState.getClassId();
        bf.putLong(classId);
        bf.putLong(classId);
        bf.putLong(classId);
        return encrypt(bf);
    }
}

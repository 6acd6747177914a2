/*
 * Builds an encrypted class-info request under command 1245510 from a type, a class id and a
 * timestamp.
 */
package com.gardenor.baseclass.socket.material;

import com.gardenor.baseclass.socket.core.PacketWriter;

import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;

public class SockClassInfoRequest extends PacketWriter {

    public long classId;
    public long timestamp;
    public int type;

    public SockClassInfoRequest() {
        // The class id is captured once, when the object is built. The timestamp starts at 0 and
        // the type at the int default, 0.
        classId = NetworkState.getClassId();
        timestamp = 0;
    }

    @Override
    public int getCommandId() {
        return 1245510;
    }

    @Override
    public byte[] getBody() {
        // The body is 20 bytes, written in this order: type (4), classId (8), timestamp (8).
        int len = 4 + 8 + 8;
        ByteBuffer bf = ByteBuffer.allocate(len);
        bf.putInt(type);
        bf.putLong(classId);
        bf.putLong(timestamp);
        return encrypt(bf);
    }

}

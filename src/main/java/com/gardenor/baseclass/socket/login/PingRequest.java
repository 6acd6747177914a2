package com.gardenor.baseclass.socket.login;

import com.gardenor.baseclass.socket.core.PacketWriter;
import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;

/**
 * Desc:Ping请求
 * <p>
 */
public class PingRequest extends PacketWriter {

    @Override
    public int getCommandId() {
        return 1245202;
    }

    @Override
    public byte[] getBody() {
        // Three longs make 24 bytes; one getClassId value fills all three timestamp slots.
        ByteBuffer buffer = ByteBuffer.allocate(8 + 8 + 8);
        // 课桌类型时间戳
        long ts = NetworkState.getClassId();
        buffer.putLong(ts);
        // 客户端类型时间戳
        buffer.putLong(ts);
        // 服务器端类型时间戳
        buffer.putLong(ts);
        return PacketWriter.encrypt(buffer);
    }
}

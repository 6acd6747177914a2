/*
 * Builds the load-balance request: a fixed 14-byte body, all zero, encrypted by PacketWriter and
 * sent under the command id from getCommandId.
 */
package com.gardenor.baseclass.socket.login;

import com.gardenor.baseclass.socket.core.PacketWriter;

import java.nio.ByteBuffer;

/**
 * Desc:负载均衡请求
 * <p>
 */
public class LoadBalanceRequest extends PacketWriter {
    @Override
    public int getCommandId() {
        return 1048592;
    }

    @Override
    public byte[] getBody() {
        // Fixed 14 bytes: an int handle, two type bytes and a long id, all sent as zero.
        ByteBuffer buffer = ByteBuffer.allocate(4 + 1 + 1 + 8);
        // 运行期句柄：UINT32
        buffer.putInt(0);
        // 业务类型
        buffer.put((byte) 0);
        // The second of the two type bytes, also zero.
        buffer.put((byte) 0);
        // sid或者cid
        buffer.putLong(0);
        return PacketWriter.encrypt(buffer);
    }

}

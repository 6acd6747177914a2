/*
 * Builds an encrypted detailed network report under command 1245223. It reuses the rtt, upLoss and
 * downLoss inherited from SockReportStateRequest and appends a free-text message with a zero
 * terminator.
 */
package com.gardenor.baseclass.socket.report;

import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;

public class SockReportDetailRequest extends SockReportStateRequest {

    public String message;

    public SockReportDetailRequest() {
        super();
        message = "";
    }

    @Override
    public int getCommandId() {
        return 1245223;
    }

    @Override
    public byte[] getBody() {
        // 字节长度
        byte[] bytes = message.getBytes();
        // Uses the platform default charset. An empty message gives 8 + 5*4 + 0 + 1 = 29 bytes.
        int buffLen = 8 + 4 + 4 + 4 + 4 + 4 + bytes.length + 1;
        ByteBuffer bf = ByteBuffer.allocate(buffLen);

        long classId = NetworkState.getClassId();
        bf.putLong(classId);
        bf.putInt(rtt);
        bf.putInt(upLoss);
        bf.putInt(downLoss);
        // A zero is written in the fourth int slot, where the parent request writes errorCount.
        bf.putInt(0);
        // Unlike SockReportRequest, this length excludes the terminator: the message "ok" sends 2,
        // then two bytes, then a zero.
        bf.putInt(bytes.length); // 信息长度
        bf.put(bytes); // 信息内容
        bf.put((byte) 0); // 字符串结束符
        return encrypt(bf);
    }

    public void setDownLoss(int downLoss) {
        this.downLoss = downLoss;
    }
}

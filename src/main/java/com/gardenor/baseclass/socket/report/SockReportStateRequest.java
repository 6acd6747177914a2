/*
 * Builds an encrypted connection-state report under command 1114142. The report carries a state
 * byte, the current class id, and five ints: rtt, upLoss, downLoss, errorCount and retryCount.
 * SockReportDetailRequest extends it and reuses the same counters under its own layout.
 */
package com.gardenor.baseclass.socket.report;

import com.gardenor.baseclass.socket.core.PacketWriter;

import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;

public class SockReportStateRequest extends PacketWriter {

	public final static byte FLAG_SPACE = 0x20;
	public final static byte FLAG_SIGN = (byte)0x80;

	public byte state;
	/**
	 * Protected so SockReportDetailRequest can write rtt and upLoss into its own layout.
	 */
	protected int rtt;

	/**
	 * Like rtt, upLoss is set through its setter rather than assigned directly from outside the
	 * package.
	 */
	protected int upLoss;

	public int downLoss;
	public int errorCount;
	public int retryCount;

	/**
	 * rtt and upLoss are left at the int default of 0 until setRtt or setUpLoss is called.
	 */
	public SockReportStateRequest() {
		state = 0;
		downLoss = 0;
		errorCount = 0;
		retryCount = 0;
	}

	public void setUpLoss(int upLoss) {
		this.upLoss = upLoss;
	}

	public void setRtt(int rtt) {
		this.rtt = rtt;
	}

	@Override
	public int getCommandId() {
		return 1114142;
	}

	@Override
	public byte[] getBody() {
		// 字节长度
		int buffLen = 1 + 8 + 4 + 4 + 4 + 4 + 4;
		// The body is 1 + 8 + 5*4 = 29 bytes, sized exactly for the writes that follow.
		ByteBuffer bf = ByteBuffer.allocate(buffLen);
		bf.put(state);
		// The class id is read from NetworkState at send time, unlike the requests that capture it
		// in their constructors.
		long classId = NetworkState.getClassId();
		bf.putLong(classId);

		bf.putInt(rtt);
		bf.putInt(upLoss);
		bf.putInt(downLoss);
		bf.putInt(errorCount);
		bf.putInt(retryCount);
		return encrypt(bf);
	}

}

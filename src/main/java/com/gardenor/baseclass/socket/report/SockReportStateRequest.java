package com.gardenor.baseclass.socket.report;

import com.gardenor.baseclass.socket.core.PacketWriter;

import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;

public class SockReportStateRequest extends PacketWriter {

	private final static String TAG2 = "b";

	public final static byte FLAG_SPACE = 0x20;
	public final static byte FLAG_SIGN = (byte)0x80;

	public byte state;
	/**
	 * Protected so SockReportDetailRequest can write sessionId and pageIndex into its own layout.
	 */
	protected int sessionId;

	protected int pageIndex;

	public int elapsed;
	public int errorCount;
	public int retryCount;

	public SockReportStateRequest() {
		state = 0;
		elapsed = 0;
		errorCount = 0;
		retryCount = 0;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public int getCommandId() {
		return 1114142;
	}

	@Override
	public byte[] getBody() {
		// 字节长度
		int buffLen = 1 + 8 + 4 + 4 + 4 + 4 + 4;
		ByteBuffer bf = ByteBuffer.allocate(buffLen);
		bf.put(state);
		// classId is read anew at each getBody call.
		long classId = NetworkState.getTxRxMix();
		bf.putLong(classId);

		bf.putInt(sessionId);
		bf.putInt(pageIndex);
		bf.putInt(elapsed);
		bf.putInt(errorCount);
		bf.putInt(retryCount);
		return encrypt(bf);
	}

}

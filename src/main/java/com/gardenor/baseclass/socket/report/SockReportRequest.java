/*
 * Builds an encrypted report under command 1245505: class id, a length that includes the
 * terminator, the content in UTF-8, and a zero byte.
 */
package com.gardenor.baseclass.socket.report;

import android.text.TextUtils;

import com.gardenor.baseclass.socket.core.PacketWriter;

import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class SockReportRequest extends PacketWriter {

	public long classId;
	public String content;

	public SockReportRequest() {
		classId = NetworkState.getClassId();
		content = null;
	}

	@Override
	public int getCommandId() {
		return 1245505;
	}

	@Override
	public byte[] getBody() {
		// Null or empty content counts as zero bytes. The content "hi" gives contentLen 2, a
		// length field of 3 and a buffer of 8+4+2+1 = 15 bytes.
		int contentLen = TextUtils.isEmpty(content) ? 0 : content.getBytes(StandardCharsets.UTF_8).length;
		int buffLen = 8 + 4 + contentLen + 1;
		ByteBuffer bf = ByteBuffer.allocate(buffLen);
		bf.putLong(classId);
		bf.putInt(contentLen + 1);
		// The same UTF-8 encoding is used for sizing and writing, so the bytes exactly fill the
		// allocated buffer.
		bf.put(contentLen <= 0 ? "".getBytes(StandardCharsets.UTF_8) : content.getBytes(StandardCharsets.UTF_8));
		bf.put((byte) 0); // 加空白字符结束符
		return encrypt(bf);
	}

}

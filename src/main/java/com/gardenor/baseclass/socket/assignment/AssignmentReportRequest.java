/*
 * Writes a one-byte count, then each seq as a big-endian long, then encrypts; two seqs give 17
 * bytes, and null seqs give a lone 0.
 */
package com.gardenor.baseclass.socket.assignment;

import app.util.LogUtils;

import com.gardenor.baseclass.socket.core.PacketWriter;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Description: 上报已收到消息的seq
 * <p></p>
 */
public class AssignmentReportRequest extends PacketWriter {

	public List<Long> seqs;

	@Override
	public byte[] getBody() {
		int len = seqs == null ? 0 : seqs.size();
		ByteBuffer byteBuffer = ByteBuffer.allocate(len * 8 + 1);
		LogUtils.debug("devuser", "ReportNumRequest 游标位置：" + byteBuffer.position() + " 上报量：" + len);

		// 上报条数
		byteBuffer.put((byte) len);

		if (len > 0) {
			for (Long seq : seqs) {
				byteBuffer.putLong(seq);
				LogUtils.debug("devuser", "上报的序号：" + seq);
			}
		}
		return PacketWriter.encrypt(byteBuffer);
	}

	@Override
	public int getCommandId() {
		return 1638487;
	}
}

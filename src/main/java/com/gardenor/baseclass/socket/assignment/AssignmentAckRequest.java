package com.gardenor.baseclass.socket.assignment;

import com.gardenor.baseclass.socket.core.PacketWriter;

import java.nio.ByteBuffer;

/**
 * Description: 用于答案提交确认
 * <p></p>
 */
public class AssignmentAckRequest extends PacketWriter {

	@Override
	public byte[] getBody() {
		// A single-byte body, differing from AssignmentPullRequest only in this byte.
		ByteBuffer buffer = ByteBuffer.allocate(1);
		buffer.put((byte) -127);
		return PacketWriter.encrypt(buffer);
	}

	@Override
	public int getCommandId() {
		return 1245231;
	}
}

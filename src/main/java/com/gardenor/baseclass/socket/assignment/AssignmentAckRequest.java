/*
 * Builds a CMD_CLASS_REPORT packet whose one-byte body is CMD_ASSIGN_START (0x81), passed through
 * PacketWriter.encrypt; AssignmentPullRequest uses the same command with 0x82.
 */
package com.gardenor.baseclass.socket.assignment;

import static app.socket.protocol.ProtocolConstants.CMD_CLASS_REPORT;

import com.gardenor.baseclass.socket.core.PacketWriter;

import java.nio.ByteBuffer;

/**
 * Description: 用于答案提交确认
 * <p></p>
 */
public class AssignmentAckRequest extends PacketWriter {

	@Override
	public byte[] getBody() {
		ByteBuffer buffer = ByteBuffer.allocate(1);
		buffer.put((byte) CommandCode.CMD_ASSIGN_START);
		return PacketWriter.encrypt(buffer);
	}

	@Override
	public int getCommandId() {
		return CMD_CLASS_REPORT;
	}
}

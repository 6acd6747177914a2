/*
 * Sends CMD_CLASS_REPORT with one encrypted body byte, CMD_ASSIGN_END (0x82); only that byte
 * distinguishes it from AssignmentAckRequest's 0x81.
 */
package com.gardenor.baseclass.socket.assignment;

import static app.socket.protocol.ProtocolConstants.CMD_CLASS_REPORT;

import com.gardenor.baseclass.socket.core.PacketWriter;

import java.nio.ByteBuffer;

/**
 * Description: 测评检查最新数据
 * <p></p>
 */
public class AssignmentPullRequest extends PacketWriter {

	@Override
	public byte[] getBody() {
		ByteBuffer buffer = ByteBuffer.allocate(1);
		buffer.put((byte) CommandCode.CMD_ASSIGN_END);
		return PacketWriter.encrypt(buffer);
	}

	@Override
	public int getCommandId() {
		return CMD_CLASS_REPORT;
	}
}

/*
 * Heartbeat request: command id 1638488, with getBody returning null rather than an empty array.
 */
package com.gardenor.baseclass.socket.assignment;

import com.gardenor.baseclass.socket.core.PacketWriter;

/**
 * Description: 心跳
 * <p></p>
 */
public class AssignmentHeartbeatRequest extends PacketWriter {

	@Override
	public int getCommandId() {
		return 1638488;
	}

	@Override
	public byte[] getBody() {
		return null;
	}
}

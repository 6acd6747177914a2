/*
 * Builds the class-control report packet: the current class id, a fixed byte, the int 1 and a zero
 * byte, encrypted by PacketWriter and sent under CMD_CLASS_REPORT.
 */
package app.socket.heartbeat;

import static app.socket.protocol.ProtocolConstants.CMD_CLASS_REPORT;

import com.gardenor.baseclass.socket.core.PacketWriter;

import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;

/**
 * 上报控制教室信息
 */
public final class ClassControlReportRequest extends PacketWriter {
	@Override
	public byte[] getBody() {
		// 14 bytes: an 8-byte long, 1 byte, a 4-byte int and 1 byte.
		ByteBuffer protoBody = ByteBuffer.allocate(14);
		// The class id is read on every getBody, so each send carries the current class.
		long sid = NetworkState.getClassId();
		protoBody.putLong(sid);
		protoBody.put((byte) 146); // 0x92
		protoBody.putInt(1);
		protoBody.put((byte) 0);
		return PacketWriter.encrypt(protoBody);
	}

	@Override
	public int getCommandId() {
		return CMD_CLASS_REPORT;
	}
}

/*
 * Reuses TimestampPacket's 8-byte timestamp body under a different command id.
 */
package app.socket.packet.timestamp;

/**
 * 包体与 TimestampPacket 相同，命令号不同
 */
public class TimestampAckPacket extends TimestampPacket {
    @Override
    public int getCommandId() {
        return 1245473;
    }
}

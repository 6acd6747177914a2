/*
 * Heartbeat packet: the command id from getCommandId, with a null body.
 */
package com.gardenor.baseclass.socket.report;

import com.gardenor.baseclass.socket.core.PacketWriter;

public class SockHeartbeatRequest extends PacketWriter {
    
    public SockHeartbeatRequest() {

    }

    @Override
    public int getCommandId() {
        return 1114113;
    }

    @Override
    public byte[] getBody() {
        // No payload is built for this command.
        return null;
    }

}

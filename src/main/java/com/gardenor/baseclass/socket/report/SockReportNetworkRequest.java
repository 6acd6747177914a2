package com.gardenor.baseclass.socket.report;

import com.gardenor.baseclass.socket.core.PacketWriter;

public class SockReportNetworkRequest extends PacketWriter {
    
    public SockReportNetworkRequest() {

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

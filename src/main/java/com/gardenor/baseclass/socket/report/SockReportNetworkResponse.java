/*
 * Decodes a network-report reply into a ReportNetworkBean holding only a four-byte response code.
 */
package com.gardenor.baseclass.socket.report;

import com.gardenor.baseclass.socket.core.PacketHeader;
import com.gardenor.baseclass.socket.core.PacketReader;

import java.nio.ByteBuffer;

public class SockReportNetworkResponse extends PacketReader {
    
    public static class ReportNetworkBean extends PacketHeader {
        public int rspCode;
        
        @Override
        public String toString() {
            return "ReportNetworkBean [rspCode=" + rspCode + "]";
        }
    } 

    @Override
    public ReportNetworkBean parse(ByteBuffer buffer) {
        ByteBuffer buf = unwrapPacket(buffer);
        ReportNetworkBean bean = new ReportNetworkBean();
        // The entire body is this one int. readPgEnd then handles the rest of the original buffer.
        bean.rspCode = buf.getInt();
        readPgEnd(bean, buffer);
        return bean;
    }

}

/*
 * Holds one packet's decoded 40-byte header and its tail byte, as filled in by
 * PacketReader.readHeader and readPgEnd.
 */
package com.gardenor.baseclass.socket.core;

public class PacketHeader {
    // HeaderFlag 两个字节
    public String headFlag;
    public int size;
    public int sequence;
    public byte packetType;
    public String commandID;
    public String sessionType;
    public String offlineAct;
    public String cryptType;
    public short pubKeyIndex;
    public short timeout;
    public long source;
    public long target;
    public short reserved;
    public String pgEnd;
}

/*
 * Holds one decoded cursor-position packet, with a compact type string that describes its wire
 * layout.
 */
package com.gardenor.baseclass.socket.pencil;

import com.gardenor.baseclass.socket.core.PacketHeader;

public class CursorPosResponseBean extends PacketHeader{
	
	/**
	 * Its seven letters line up one to one with FIELD_NAMES and with the declared fields: two
	 * longs, one byte and four shorts.
	 */
	public final static String PARSE_TYPE = new StringBuilder()
			.append('l')
			.append('l')
			.append('b')
			.append('t')
			.append('t')
			.append('t')
			.append('t')
			.toString();
	
	/**
	 * The order here must match both PARSE_TYPE and the field declarations below.
	 */
	public final static String[] FIELD_NAMES = { 
			"cid",
			"sentTime",
			"PencilType",
			"pdfWidth",
			"x_offset",
			"pdfHeight",
			"y_offset" };
	
    public long cid;
    public long sentTime;
    public byte PencilType;
    public short pdfWidth;
    public short x_offset;
    public short pdfHeight;
    public short y_offset;
}

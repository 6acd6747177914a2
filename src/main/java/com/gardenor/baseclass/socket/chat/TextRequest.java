/*
 * Builds the body of a plain text chat request for the current class, with a fixed font option and
 * the time in seconds; setText replaces the default empty text.
 */
package com.gardenor.baseclass.socket.chat;

import com.gardenor.baseclass.socket.core.PacketWriter;

import e.j.b.e.network.NetworkState;

import java.nio.ByteBuffer;

public class TextRequest extends PacketWriter {
	
	private String text = "";

	public void setText(String text) {
		this.text = text;
	}
	
	@Override
	public int getCommandId() {
		return 1245206;
	}

	@Override
	public byte[] getBody() {
		byte[] ext = "ft=宋体|cr=0|hi=11|bd=0|it=0|ul=0".getBytes();
		byte[] message = text.getBytes();
		// Exact size: two 8-byte longs, two 4-byte length prefixes, both byte arrays and two zero
		// terminators; the lengths are byte counts, not character counts.
		ByteBuffer buffer = ByteBuffer.allocate(4 + 1 + ext.length + 4 + 1 + message.length + 8 + 8);
		buffer.putLong(NetworkState.getClassId());
		buffer.putLong(System.currentTimeMillis() / 1000);
		buffer.putInt(1 + ext.length);
		buffer.put(ext);
		buffer.put((byte)0);
		buffer.putInt(1 + message.length);
		buffer.put(message);
		buffer.put((byte)0);
		return encrypt(buffer);
	}
	
}

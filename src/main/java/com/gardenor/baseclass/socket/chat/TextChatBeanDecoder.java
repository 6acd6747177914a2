/*
 * Decodes a plain chat packet laid out as TextRequest writes it: the class id and send time, then
 * options and text. Each string has a length prefix that counts a trailing zero byte, and the
 * following get() skips that byte.
 */
package com.gardenor.baseclass.socket.chat;

import app.util.ByteUtil;

import com.gardenor.baseclass.socket.core.PacketReader;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class TextChatBeanDecoder extends PacketReader {

	@Override
	public TextChatBean parse(ByteBuffer buffer) {
		TextChatBean res = new TextChatBean();
		int size = readHeader(res, buffer);
		ByteBuffer packet = readBody(size, buffer);
		res.cid = packet.getLong();
		res.sentTime = packet.getLong();
		byte[] ext = readField(packet);
		res.options = ByteUtil.bytesToString(ext);
		packet.get();
		byte[] text = readField(packet);
		// new String here uses the platform default charset.
		res.content = new String(text);
		packet.get();
		res.buildText();
		readPgEnd(res, buffer);
		return res;
	}

	private static byte[] readField(ByteBuffer packet) {
		int len = packet.getInt() - 1;
		if (len < 0 || len > packet.remaining()) {
			throw new BufferUnderflowException();
		}
		byte[] data = new byte[len];
		packet.get(data);
		return data;
	}

}

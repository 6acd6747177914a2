/*
 * Decodes the richer chat packet, whose body has the field order ChatMsgRequest writes. It keeps
 * the class id, sender name, role flags, send time, options and text, then lets
 * TextChatBean.buildText split the text. Each string has a length prefix that counts a trailing
 * zero byte, and that byte is consumed by a separate get() after the field.
 */
package com.gardenor.baseclass.socket.chat;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class ExtendedTextChatDecoder extends TextChatBeanDecoder {

	@Override
	public TextChatBean parse(ByteBuffer buffer) {
		TextChatBean res = new TextChatBean();
		int size = readHeader(res, buffer);
		ByteBuffer packet = readBody(size, buffer);
		// 跳过前两个字节
		packet.get();
		packet.get();
		// 获取课程id，并跳过下一个id
		res.cid = packet.getLong();
		packet.getLong();
		// 获取消息接收人id，并跳过
		int count = packet.getInt();
		for (int i = 0; i < count; i++) {
			packet.getLong();
		}
		// 发送人的昵称
		byte[] senderbuff = readField(packet);
		res.sender = new String(senderbuff);
		// 0x00截断符
		packet.get();
		byte role = packet.get();
		res.isTeacher = role == (byte)0x01;
		// 老师助教标识 0x01（老师）｜0xB0（助教）
		res.isAssist = role == (byte) 0xB0;
		// 发送消息的时间
		res.sentTime = packet.getLong();
		// 消息前面的标识符
		byte[] ext = readField(packet);
		res.options = new String(ext);
		// 0x00截断符
		packet.get();
		// 消息的内容
		byte[] text = readField(packet);
		res.content = new String(text);
		packet.get();
		res.buildText();
		readPgEnd(res, buffer);
		return res;
	}

	/**
	 * A prefix of 6 reads 5 bytes and leaves the zero byte for the caller; a prefix of 0, or one
	 * larger than what remains, throws BufferUnderflowException.
	 */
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

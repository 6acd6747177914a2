/*
 * Decodes a batch of chat history: one class id, a record count, then for each record the sender
 * id, time, options and text. Each record becomes a TextChatBean that shares the class id and goes
 * through buildText. A count of 0 gives an empty list.
 */
package com.gardenor.baseclass.socket.chat;

import com.gardenor.baseclass.socket.core.PacketReader;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public class TextChatListDecoder extends PacketReader {

	@Override
	public List<TextChatBean> parse(ByteBuffer buffer) {
		ByteBuffer packet = unwrapPacket(buffer);
		List<TextChatBean> res = new LinkedList<TextChatBean>();
		long cid = packet.getLong();
		int count = packet.getInt();
		for (int i = 0; i < count; i++) {
			TextChatBean tcb = new TextChatBean();
			long senderid = packet.getLong();
			long time = packet.getLong();
			String ext = readString(packet);
			String content = readString(packet);
			tcb.cid = cid;
			tcb.options = ext;
			tcb.senderId = senderid;
			tcb.source = senderid;
			tcb.sentTime = time;
			tcb.content = content;
			tcb.buildText();
			res.add(tcb);
		}
		return res;
	}

}

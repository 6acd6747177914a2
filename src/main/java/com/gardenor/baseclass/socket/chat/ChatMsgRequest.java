/*
 * Serializes a ChatMsgBean into a chat request body; setMsgBean must come before getBody, which
 * returns null without a bean. getBody stamps the sender name, send time and font option onto the
 * bean, then writes the fields in the order ExtendedTextChatDecoder reads.
 */
package com.gardenor.baseclass.socket.chat;

import com.gardenor.baseclass.socket.bigclass.bean.ChatMsgBean;
import com.gardenor.baseclass.socket.core.PacketWriter;

import app.session.UserSession;

import java.nio.ByteBuffer;
import java.util.List;

public class ChatMsgRequest extends PacketWriter {

	private ChatMsgBean msgBean;
	
	public void setMsgBean(ChatMsgBean bean) {
		msgBean = bean;
	}
	
	@Override
	public int getCommandId() {
		return 1253381;
	}

	@Override
	public byte[] getBody() {
		if (msgBean == null) return null;
		msgBean.userName = UserSession.getTeacherName();
		// Stored in seconds, not milliseconds: 12,345 ms becomes 12.
		msgBean.sendTime = System.currentTimeMillis() / 1000;

		msgBean.option = "ft=宋体|cr=0|hi=11|bd=0|it=0|ul=0";
		// The buffer is sized only after the three assignments above, because totalByteNum
		// measures userName and option.
		ByteBuffer buffer = ByteBuffer.allocate(msgBean.totalByteNum());
		buffer.put(msgBean.classType);
		buffer.put(msgBean.sendType);
		buffer.putLong(msgBean.cid);
		buffer.putLong(msgBean.subCID);
		List<Long> uids = msgBean.sendUIDs;
		int count = (uids == null) ? 0 : uids.size();
		buffer.putInt(count);
		for (int i = 0; i < count; i++) {
			buffer.putLong(msgBean.sendUIDs.get(i));
		}
		writeString(msgBean.userName, buffer);
		buffer.put(msgBean.identity);
		buffer.putLong(msgBean.sendTime);
		writeString(msgBean.option, buffer);
		writeString(msgBean.text, buffer);
		return encrypt(buffer);
	}
	
}

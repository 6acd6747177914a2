/*
 * Carries one outgoing chat message; ChatMsgRequest fills the name, time and option, then writes
 * the fields in declaration order into a buffer sized by totalByteNum.
 */
package com.gardenor.baseclass.socket.bigclass.bean;

import com.gardenor.baseclass.socket.core.PacketHeader;

import net.calnovan.StringWireSize;
import app.util.ByteLists;

import java.util.List;

public class ChatMsgBean extends PacketHeader {

	public byte classType;	// 课程类型
	public byte sendType;	// 发送类型
	public long cid;	// 课程ID
	public long subCID;	// 子分组ID
	public List<Long> sendUIDs;	// 接收消息用户ID数组
	public String userName;	// 姓名
	public byte identity;	// 身份
	public long sendTime;	// 发送时间
	public String option;	// 选项
	public String text;	// 聊天内容

	/**
	 * Sums the widths in write order: two type bytes, two 8-byte ids, a 4-byte id count, 8 bytes
	 * per recipient, the +1 identity byte and the 8-byte send time.
	 */
	public int totalByteNum() {
		return 1+1+8 +8+4+ ByteLists.size(sendUIDs)*8 + 
			StringWireSize.byteLength(userName)+1 + 
			8 +  StringWireSize.byteLength(option) +
			StringWireSize.byteLength(text);
	}
}

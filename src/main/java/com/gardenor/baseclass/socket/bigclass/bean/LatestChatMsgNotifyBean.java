package com.gardenor.baseclass.socket.bigclass.bean;

import com.gardenor.baseclass.socket.chat.TextChatBean;
import com.gardenor.baseclass.socket.core.PacketHeader;

import java.util.List;

/**
 * bean class for latest message notification
 */
public class LatestChatMsgNotifyBean extends PacketHeader {
	public byte classType;		// 课程类型
	public long cid;		// 课程ID	
	public long subCID;		// 子分组ID标识
	public int msgCount;			// 消息条数	
	/**
	 * Decoded text chat entries. msgCount is held separately and is not checked against the list
	 * size.
	 */
	public List<TextChatBean> msgs;	// 聊天消息数组		
	
}

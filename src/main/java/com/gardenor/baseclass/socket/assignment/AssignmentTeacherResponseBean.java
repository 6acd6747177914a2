/*
 * Holds one parsed page from AssignmentHandler.parse: the hasMore flag, the item count, the items,
 * and their seqs copied in the same order for acknowledgement.
 */
package com.gardenor.baseclass.socket.assignment;

import com.gardenor.baseclass.socket.core.PacketHeader;

import java.util.List;

/**
 * Description: 拉取消息的响应数据
 * <p></p>
 */
public class AssignmentTeacherResponseBean extends PacketHeader {

	public byte hasMore;
	public byte msgNum;
	public List<Item> items;
	public List<Long> seqs;

	public String reserved;

	public static class Item {
		// byte 长度32个字节
		public long seq;
		public short msgType;
		public short subType;
		public int flags;
		public long sendTime;
		public long userId;
		public String content;
		public String extra;
	}
}

/*
 * Decodes pushed message pages and acts on them once a page arrives whose hasMore is not 1.
 * onMessage parses each packet into a header and items, adds the items to the static pendingItems,
 * and acknowledges their seqs via SocketManager2. It then either requests the next page, or scans
 * all collected items, posts to SocketManager2's handler and finally clears the list.
 */
package com.gardenor.baseclass.socket.assignment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.util.AppLogger;
import app.util.LogUtils;

import com.gardenor.baseclass.socket.core.PacketReader;
import com.gardenor.baseclass.socket.core.SocketManager2;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 测评
 * <p></p>
 */
public class AssignmentHandler extends PacketReader {

	// 暂存消息
	private static final List<AssignmentTeacherResponseBean.Item> pendingItems = new ArrayList<>();

	/**
	 * Returns null only for a null buffer; a truncated packet throws BufferUnderflowException
	 * instead, which onMessage catches.
	 */
	@Override
	public Object parse(ByteBuffer buffer) {
		if (buffer == null) {
			return null;
		}

		AssignmentTeacherResponseBean bean = new AssignmentTeacherResponseBean();

		ByteBuffer byteBuffer = PacketReader.unwrapPacket(buffer);
		// 4、hasmore——是否有更多消息(1个字节) hasmore字段，表示是否有更多消息，0 没有更多， 1有更多 (1个字节)
		bean.hasMore = byteBuffer.get();
		// 5、消息数量
		bean.msgNum = byteBuffer.get();
		bean.items = new ArrayList<>();
		bean.seqs = new ArrayList<>();
		LogUtils.debug("devuser", "消息数目：" + bean.msgNum);
		// msgNum is a signed byte, so a count above 127 reads as negative and no items are parsed.
		if (bean.msgNum > 0) {
			for (int i = 0; i < bean.msgNum; i++) {
				LogUtils.debug("devuser", "开始解析第N个消息：" + i);
				AssignmentTeacherResponseBean.Item item = parseItem(byteBuffer);
				bean.seqs.add(item.seq);
				bean.items.add(item);
			}
		}

		return bean;
	}

	/**
	 * Reads a fixed 32-byte header (8+2+2+4+8+8), then two length-prefixed strings, content and
	 * extra, where each length counts a trailing NUL byte.
	 */
	private AssignmentTeacherResponseBean.Item parseItem(ByteBuffer buffer) {
		AssignmentTeacherResponseBean.Item item = new AssignmentTeacherResponseBean.Item();
		// 8个字节—当前消息的seq
		item.seq = buffer.getLong();
		// 消息类型（2个字节）
		item.msgType = buffer.getShort();
		// 子类型（2个字节）
		item.subType = buffer.getShort();
		item.flags = buffer.getInt();
		item.sendTime = buffer.getLong();
		item.userId = buffer.getLong();
		// 消息内容长度（4个字节）
		int contentLengthValue = buffer.getInt();
		LogUtils.debug("devuser", "接受到的content的字节数：" + contentLengthValue + " 序列号：" + item.seq);
		if (contentLengthValue > 0) {
			checkRemaining(buffer, contentLengthValue);
			// A length of 6 reads 5 text bytes and then the NUL; a length of 0 or less leaves
			// content null. Decoding uses the platform default charset, UTF-8 on Android.
			byte[] contentBytes = new byte[contentLengthValue - 1];
			buffer.get(contentBytes);
			buffer.get(); // '\0'
			item.content = new String(contentBytes);
		}

		int extraLengthValue = buffer.getInt();
		if (extraLengthValue > 0) {
			checkRemaining(buffer, extraLengthValue);
			byte[] extraBytes = new byte[extraLengthValue - 1];
			buffer.get(extraBytes);
			buffer.get(); // '\0'
			item.extra = new String(extraBytes);
		}

		return item;
	}

	private static void checkRemaining(ByteBuffer buffer, int length) {
		if (length > buffer.remaining()) {
			throw new BufferUnderflowException();
		}
	}

	public void onMessage(ByteBuffer buffer, int command) {
		try {
			AssignmentHandler handler = new AssignmentHandler();
			AssignmentTeacherResponseBean bean = (AssignmentTeacherResponseBean) handler.parse(buffer);
			if (bean == null) {
				return;
			}

			// Items pile up across pages here. The hasMore return below skips the clear at the
			// end, so the list empties only after a last page or an exception.
			pendingItems.addAll(bean.items);

			// Report.
			SocketManager2.getInstance().reportReceivedPush(bean.seqs);

			if (bean.hasMore == 1) {
				SocketManager2.getInstance().loadMoreMessages();
				return;
			}

			Message message;
			// Handle chat and weak-net messages.
			Collections.reverse(pendingItems);
			for (AssignmentTeacherResponseBean.Item item : pendingItems) {
				message = null;
				if (item.msgType == MessageType.TYPE_CHAT) {
					JSONObject json = JSON.parseObject(item.content);
					if (json == null) continue;
					String type = json.getString("type");
					if (TextUtils.isEmpty(type) || !TextUtils.equals(type, "13")) {
						continue;
					}
					String other = json.getString("other");
					if (TextUtils.isEmpty(other)) continue;
					// Base64.decode throws IllegalArgumentException on bad input; the catch below
					// then drops the whole batch.
					byte[] bytes = Base64.decode(other, Base64.DEFAULT);
					if (bytes == null || bytes.length == 0) {
						continue;
					}
					String decodedString = new String(bytes);
					JSONObject jsonObject = JSON.parseObject(decodedString);
					if (jsonObject == null) continue;
					Integer datatype = jsonObject.getInteger("datatype");
					String datatext = jsonObject.getString("datatext");
					if (datatype == null) continue;
					// datatype 0 and 1 also report success or failure to SocketManager2, and 2
					// only posts. Any other value leaves message null and the loop goes on.
					if (datatype == 0 || datatype == 1 || datatype == 2) {
						message = Message.obtain();
						message.what = SocketManager2.MSG_ASSIGNMENT;
						message.arg1 = datatype;
						message.obj = datatext;
						if (datatype == 0) {
							SocketManager2.getInstance().reportChangeTeacherSuccess();
						} else if (datatype == 1) {
							SocketManager2.getInstance().reportChangeTeacherFail();
						}
					}
					if (message != null) {
						SocketManager2.getInstance().getHandler().sendMessage(message);
						break;
					}
				} else if (item.msgType == MessageType.TYPE_WEAK_NET) {
					handleWeakNet(item);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		pendingItems.clear();
	}

	private void handleWeakNet(AssignmentTeacherResponseBean.Item item) {
		AppLogger.logClass("handleWeakNetMessage content: " + item.content);
		JSONObject json = JSON.parseObject(item.content);
		if (json == null) return;
		Message message = Message.obtain();
		message.what = SocketManager2.MSG_WEAK_NET;
		Bundle bundle = new Bundle();
		// getIntValue gives 0 when course_type is absent.
		bundle.putInt("course_type", json.getIntValue("course_type"));
		message.setData(bundle);
		SocketManager2.getInstance().getHandler().sendMessage(message);
	}
}

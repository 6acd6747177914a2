/*
 * Holds a settings notice for a class or sub-group: limits on text message size and rate, a switch
 * field and an array of configuration values, with a toString that prints every field.
 */
package com.gardenor.baseclass.socket.bigclass.bean;

import com.gardenor.baseclass.socket.core.PacketHeader;

import java.util.List;

public class CommonSettingNotifyBean extends PacketHeader {

	public byte classType;		//课程类型
	public long cid;	// 课程ID	
	public long subCID;//子分组ID	
	public int txtMsgSize;//单条文本消息大小
	public int txtMsgRate; //文本消息发送速率
	public int set;//开关位设置
	public int setArrayNum;//数组元素个数
	public List<Integer> setArray;//配置项数组

	/**
	 * setArray prints through List.toString; setArrayNum is a separate field and nothing here ties
	 * it to the list size.
	 */
	@Override
	public String toString() {
		return "CommonSettingNotifyBean{" +
				"classType=" + classType +
				", cid=" + cid +
				", subCID=" + subCID +
				", txtMsgSize=" + txtMsgSize +
				", txtMsgRate=" + txtMsgRate +
				", set=" + set +
				", setArrayNum=" + setArrayNum +
				", setArray=" + setArray +
				'}';
	}
}

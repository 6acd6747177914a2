/*
 * Holds the reply to an online-count query: the class total plus one id and count pair per
 * sub-group.
 */
package com.gardenor.baseclass.socket.bigclass.bean;

import com.gardenor.baseclass.socket.core.PacketHeader;

import java.util.List;

public class QueryOnlineNumResponseBean extends PacketHeader {

	public byte classType;		//课程类型
	public long cid;		//课程ID	
	public int rspCode;		//响应值
	public int reserver;		//预留	
	public int clsOnlineUserCount;		//课程当前在线人数	
	public int subCIDNum;		//子分组数目	
	public List<SubClsNumInfo> subClsNumInfos; 

	/**
	 * One sub-group's id paired with its online count.
	 */
	public static class SubClsNumInfo {

		public long subCID;	//子分组ID标识
		public int onlineCount;	//子分组当前在线人数				
	}
}

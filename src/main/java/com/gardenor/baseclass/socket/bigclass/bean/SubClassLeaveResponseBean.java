/*
 * Holds the reply to leaving a sub-group: a response code, course and student ids, and a counted
 * list of sub-group ids.
 */
package com.gardenor.baseclass.socket.bigclass.bean;

import com.gardenor.baseclass.socket.core.PacketHeader;

import java.util.List;

public class SubClassLeaveResponseBean extends PacketHeader {

	public long cid;	//课程ID	
	public int rspCode;	//响应值
	public long courseID;	//课程记录ID		
	public long sid;	//学生ID	
	public int subCIDNum;	//子分组数目	
	public List<Long> subCIDs;
}

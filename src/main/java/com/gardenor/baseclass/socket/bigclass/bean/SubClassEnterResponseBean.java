package com.gardenor.baseclass.socket.bigclass.bean;

import com.gardenor.baseclass.socket.core.PacketHeader;

import java.util.List;

public class SubClassEnterResponseBean extends PacketHeader{
	public long cid;	//课程ID	
	public int rspCode;	//响应值
	public long courseID;	//课程记录ID	
	public long sid;	//学生ID	
	public int status;	//课程状态码
	public byte ownerIn;	//老师是否在教室内
	public long ownerID;	//老师用户ID	
	public String ownerName;	//老师姓名	
	public int subCIDNum;	//子分组数目	
	public List<Long> subCIDs;	//子分组ID数组		
	public int subClsInfoNum;	//子分组成员信息数组长度
	public List<SubClassInfo> subClsInfos;	//子分组成员信息数组

	/**
	 * MemberInfo and UserInfo have identical fields but stay distinct types, so a list of one
	 * cannot stand in for the other.
	 */
	public static class MemberInfo {

		public long uid;	//用户ID	
		public byte clientType;	//客户端类型
		public byte role;	//用户角色
		public byte permission;	//用户权限	 	
		public String nickname;	//用户昵称	
	}

	public static class UserInfo {

		public long uid;	//用户ID	
		public byte clientType;	//客户端类型
		public byte role;	//用户角色
		public byte permission;	//用户权限	 	
		public String nickname;	//用户昵称	
	}

	/**
	 * memberNum and userNum are stored apart from the lists they describe, and nothing here keeps
	 * them in step.
	 */
	public static class SubClassInfo {

		public long subCID;	//子分组ID标识	
		public int memberNum;	//该分组成员中的用户数	
		public List<MemberInfo> members;	//成员信息数组	
		public int userNum;	//该分组普通用户数	
		public List<UserInfo> users;//普通用户信息数组	

	}
}

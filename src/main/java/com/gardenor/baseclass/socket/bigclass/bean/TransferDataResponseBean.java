/*
 * Holds relayed data: the target class and sub-group, the source user, sub-group and type, a
 * broadcast type and two string payloads.
 */
package com.gardenor.baseclass.socket.bigclass.bean;

import com.gardenor.baseclass.socket.core.PacketHeader;

public class TransferDataResponseBean extends PacketHeader {

	public long	cid;	//课程ID	
	public long	subCID;	//教室ID
	public long	sourceUID;	//源数据用户UID	
	public long	sourceSubCID;	//源数据教室子分组ID	
	public short sourceType;	//源数据类型	
	public byte	broadcastType;	//广播类型
	public String strData;	//描述详细数据	
	public String extStrData;	//扩展数据

	public TransferDataResponseBean () {
		
	}
}

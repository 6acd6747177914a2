/*
 * Holds the fields of a connection-request response on top of PacketHeader's fields; it carries
 * data only, with no behaviour.
 */
package com.gardenor.baseclass.socket.connect;

import com.gardenor.baseclass.socket.core.PacketHeader;

import java.util.List;

/**
 * "连接请求"响应bean类
 */
public class ConnectionResponseBean extends PacketHeader {
	public int networkCommitInterval;
	public int SessionKeyLength;
	public List<Byte> sessionKey;
	public int rspCode;
	public String clientInternetIP;
	public String clientPilotTips = "";
	public String upgradeInfo;
}

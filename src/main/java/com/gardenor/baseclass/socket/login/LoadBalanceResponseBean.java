package com.gardenor.baseclass.socket.login;

import com.gardenor.baseclass.socket.core.PacketHeader;

import java.util.List;

/**
 * Desc:获取适合连接的服务器（服务器返回数据）
 * <p>
 */
public class LoadBalanceResponseBean extends PacketHeader {
    /**
     * 	返回码
     */
    public int rspCode;
    /**
     * IP的数目
     */
    public int ServerIPNum;
    /**
     * 访问服务器列表:服务器IP
     */
    public List<String> ServerIP;
    /**
     * 所有端口数目
     */
    public int PortNum;
    /**
     * 所有端口列表:服务器PORT
     */
    public List<Short> Port;
}

/*
 * Decodes a load-balance reply into a LoadBalanceResponseBean. After the response code, each
 * server entry holds four IPv4 address bytes and a counted list of 2-byte ports. readPgEnd then
 * finishes with the outer buffer.
 */
package com.gardenor.baseclass.socket.login;

import app.util.ByteUtil;
import com.gardenor.baseclass.socket.core.PacketReader;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Desc:获取对应的服务器返回数据的解析
 * <p>
 */
public class LoadBalanceResponseParser extends PacketReader {
    private static final String TAG = "LoadBalanceResponseParser";

    @Override
    public Object parse(ByteBuffer buffer) {
        LoadBalanceResponseBean resBean = new LoadBalanceResponseBean();
        int bodyLen = readHeader(resBean, buffer);
        ByteBuffer body = readBody(bodyLen, buffer);
        resBean.rspCode = body.getInt();
        int serverIpCount = body.getInt();
        // Each server entry takes at least 8 bytes (4 address bytes plus a 4-byte port count), so
        // the count is bounded by remaining / 8.
        if (serverIpCount < 0 || serverIpCount > body.remaining() / 8) {
            throw new BufferUnderflowException();
        }
        resBean.ServerIPNum = serverIpCount;
        List<String> ips = new ArrayList<>(serverIpCount);
        // Ports from all servers go into one list in read order. For example, servers with 2 and 1
        // ports give PortNum 3, and the list does not record which server a port came from.
        List<Short> ports = new LinkedList<>();
        int size = 0;
        for (int i = 0; i < serverIpCount; i++) {
            Byte ip1 = body.get();
            Byte ip2 = body.get();
            Byte ip3 = body.get();
            Byte ip4 = body.get();
            String ip = ByteUtil.toIpString(ip1, ip2, ip3, ip4);
            ips.add(ip);
            // 端口数量
            int num = body.getInt();
            size += num;
            for (int j = 0; j < num; j++) {
                // getShort is signed, so ports above 32767 appear as negative Short values.
                Short port = body.getShort();
                ports.add(port);
            }
        }
        resBean.ServerIP = ips;
        resBean.PortNum = size;
        resBean.Port = ports;
        readPgEnd(resBean, buffer);
        return resBean;
    }
}

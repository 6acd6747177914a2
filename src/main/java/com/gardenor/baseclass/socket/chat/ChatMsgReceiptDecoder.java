/*
 * Decodes a chat-message receipt in wire order but only logs its status, response code, sub-group
 * id and send type; parse returns null, so callers get no object back.
 */
package com.gardenor.baseclass.socket.chat;

import app.util.AppLogger;

import com.gardenor.baseclass.socket.core.PacketReader;

import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * 聊天消息回执
 */
public class ChatMsgReceiptDecoder extends PacketReader {

    @Override
    public Object parse(ByteBuffer buffer) {
        ByteBuffer packet = unwrapPacket(buffer);
        int repCode = packet.getInt();
        byte classType = packet.get();
        byte sendType = packet.get();
        packet.getLong();   // Cid
        long subCid = packet.getLong();
        // Each recipient id is 8 bytes and is skipped so the fields after it are read at the right
        // offset; a count of 0 skips none.
        int count = packet.getInt();
        for (int i = 0; i < count; i++) {
            // 这里解析 uid
            packet.getLong();
        }
        int samID = packet.getInt();
        byte status = packet.get(); // 接收状态
        long msgId = packet.getLong();
        long reserve = packet.getLong();
        AppLogger.logClass(String.format(Locale.CHINA,
                "大班课收到消息回执，Status=%s，repCode=%d, SubCID =%d, SendType=%d",
                status, repCode, subCid, sendType));
        return null;
    }

}

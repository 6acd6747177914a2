/*
 * Reads the body from unwrapPacket in the order the class comment lists, collects count queued
 * users and builds a HandsBean. Then readPgEnd gets the original buffer, not the body.
 */
package com.gardenor.baseclass.socket.openclass;

import com.gardenor.baseclass.socket.core.PacketReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 举手通知解析。Body: long classId, byte opType, long targetUID, int allowSpeakNum, byte micState,
 * int count, then count × (long uid, string name).
 */
public class HandsUpParser extends PacketReader {

    @Override
    public HandsBean parse(ByteBuffer buffer) {
        ByteBuffer body = unwrapPacket(buffer);
        long clsId = body.getLong();
        byte opType = body.get();
        long targetUID = body.getLong();
        int allowSpeakNum = body.getInt();
        byte micState = body.get();
        // count drives the loop: zero or negative gives an empty list; a count larger than the
        // data makes getLong throw BufferUnderflowException.
        int count = body.getInt();
        ArrayList<HandsUser> users = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            HandsUser user = new HandsUser();
            user.uid = body.getLong();
            user.name = readString(body);
            users.add(user);
        }
        // count becomes lineUserNum, and the int allowSpeakNum widens to the bean's long.
        HandsBean bean = new HandsBean(clsId, opType, targetUID, allowSpeakNum, count, users, micState);
        readPgEnd(bean, buffer);
        return bean;
    }
}

/*
 * One hand-raise notification as HandsUpParser builds it. The class id, operation type and queue
 * count are fixed at construction. The target user, speaking allowance, queue list and mic state
 * are public and can be changed.
 */
package com.gardenor.baseclass.socket.openclass;

import com.gardenor.baseclass.socket.core.PacketHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 举手通知：操作类型、目标用户、可发言人数与排队名单
 */
public class HandsBean extends PacketHeader {

    private final long clsId;
    private final byte opType;
    public long targetUID;
    /**
     * Held as a long, though the parser reads an int and widens it.
     */
    public long allowSpeakNum;
    /**
     * The count read from the packet; it is not kept in step if lineUsers changes later.
     */
    private final int lineUserNum;
    public List<HandsUser> lineUsers;
    public byte micState;

    public HandsBean(long clsId, byte opType, long targetUID, long allowSpeakNum, int lineUserNum,
                     ArrayList<HandsUser> lineUsers, byte micState) {
        this.clsId = clsId;
        this.opType = opType;
        this.targetUID = targetUID;
        this.allowSpeakNum = allowSpeakNum;
        this.lineUserNum = lineUserNum;
        this.lineUsers = lineUsers;
        this.micState = micState;
    }

    public long getClsId() {
        return clsId;
    }

    public byte getOpType() {
        return opType;
    }

    public int getLineUserNum() {
        return lineUserNum;
    }
}

/*
 * Plain data holder for a class notification packet: PacketHeader fields plus cid, courseId, sid,
 * userCusData text, one JoinClassResponseBean member and a time value.
 */
package com.gardenor.baseclass.socket.deprecated;

import com.gardenor.baseclass.socket.core.PacketHeader;
import com.gardenor.baseclass.socket.login.JoinClassResponseBean;

/**
 * Desc:上课通知数据包
 * <p>
 */
public class ClassNotifyBean extends PacketHeader {
    public long cid;
    public long courseId;
    public long sid;
    public String userCusData;
    public JoinClassResponseBean.Member member;
    public long time;
}

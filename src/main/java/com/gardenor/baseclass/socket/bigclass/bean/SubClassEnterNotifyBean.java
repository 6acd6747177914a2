/*
 * Holds a notice that a user entered a sub-group, with the user's id, client type, name, identity
 * and rights.
 */
package com.gardenor.baseclass.socket.bigclass.bean;

import com.gardenor.baseclass.socket.core.PacketHeader;

public class SubClassEnterNotifyBean extends PacketHeader {

    public long cid;                // 课程 CID
    public long subCID;                // 教室 ID
    public long uid;
    public byte clientType;
    public String userName;
    public long courseID;
    public long sid;
    public byte userIdentity;
    public byte userRight;
}

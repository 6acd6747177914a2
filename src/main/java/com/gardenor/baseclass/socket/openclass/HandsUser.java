/*
 * One queued user: id and name, as HandsUpParser reads them.
 */
package com.gardenor.baseclass.socket.openclass;

/**
 * 举手排队中的用户
 */
public class HandsUser {

    public long uid;
    public String name;
}

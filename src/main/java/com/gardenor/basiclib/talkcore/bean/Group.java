/*
 * Serializable data holder for a student group: an id and a display name.
 */
package com.gardenor.basiclib.talkcore.bean;

import java.io.Serializable;

/**
 * 学生所在的分组
 */
public class Group implements Serializable {
    public String groupId;
    public String groupName;
}

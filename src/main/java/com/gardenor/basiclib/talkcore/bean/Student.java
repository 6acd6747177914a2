/*
 * Serializable student record; parent refers to its Group, so serializing a student also writes
 * out the group.
 */
package com.gardenor.basiclib.talkcore.bean;

import java.io.Serializable;

/**
 * 课堂中的学生
 */
public class Student implements Serializable {
    public String userId;
    public String uid;
    public String name;
    public String avatar;
    public int star;
    public int role;
    public Group parent;
}

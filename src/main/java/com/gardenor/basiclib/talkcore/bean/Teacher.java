/*
 * Serializable plain record for a teacher; all fields are public and unchecked.
 */
package com.gardenor.basiclib.talkcore.bean;

import java.io.Serializable;

/**
 * 课堂中的老师
 */
public class Teacher implements Serializable {
    public long id;
    public String name;
    public boolean isTeacher;
    public int role;
    public String cusData;
}

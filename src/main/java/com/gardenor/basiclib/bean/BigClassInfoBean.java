/*
 * Data holder for a sub-classroom: an id plus a nested teacher record holding a picture string.
 */
package com.gardenor.basiclib.bean;

/**
 * 大班课子教室信息
 */
public class BigClassInfoBean {
    public long subClassId;
    public TeaInfoBean teaInfoBean;

    /** 子教室老师信息 */
    public static class TeaInfoBean {
        public String teaPic;
    }
}

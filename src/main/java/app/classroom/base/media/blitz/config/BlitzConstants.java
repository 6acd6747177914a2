/*
 * Groups the integer codes of the Blitz media layer into three nested interfaces: ErrorCodes in
 * the 30000 range, MediaCodes mostly in the 10000 range and EventCodes in the 20000 range, with
 * each constant named after its own value. Fields declared in an interface are implicitly public,
 * static and final, so the modifiers written here change nothing. Every value is a compile-time
 * constant that Java copies into the classes that read it, so changing one means rebuilding those
 * classes, not just this file.
 */
package app.classroom.base.media.blitz.config;

public interface BlitzConstants {

    /**
     * Five consecutive codes, 30001 to 30005.
     */
    public interface ErrorCodes {
        public static final int CODE_30001 = 30001;
        public static final int CODE_30002 = 30002;
        public static final int CODE_30003 = 30003;
        public static final int CODE_30004 = 30004;
        public static final int CODE_30005 = 30005;
    }

    /**
     * Runs from 10001 to 10013, except CODE_1008, whose value is 1008 as its name says.
     */
    public interface MediaCodes {
        public static final int CODE_10001 = 10001;
        public static final int CODE_10002 = 10002;
        public static final int CODE_10003 = 10003;
        public static final int CODE_10004 = 10004;
        public static final int CODE_10005 = 10005;
        public static final int CODE_10006 = 10006;
        public static final int CODE_10007 = 10007;
        public static final int CODE_1008 = 1008;
        public static final int CODE_10009 = 10009;
        public static final int CODE_10010 = 10010;
        public static final int CODE_10011 = 10011;
        public static final int CODE_10012 = 10012;
        public static final int CODE_10013 = 10013;
    }

    /**
     * Consecutive from 20001 to 20034, then smaller groups: 20050 and 20051, 20060 and 20061,
     * 20071 to 20073, and 20075.
     */
    public interface EventCodes {
        public static final int CODE_20001 = 20001;
        public static final int CODE_20002 = 20002;
        public static final int CODE_20003 = 20003;
        public static final int CODE_20004 = 20004;
        public static final int CODE_20005 = 20005;
        public static final int CODE_20006 = 20006;
        public static final int CODE_20007 = 20007;
        public static final int CODE_20008 = 20008;
        public static final int CODE_20009 = 20009;
        public static final int CODE_20010 = 20010;
        public static final int CODE_20011 = 20011;
        public static final int CODE_20012 = 20012;
        public static final int CODE_20013 = 20013;
        public static final int CODE_20014 = 20014;
        public static final int CODE_20015 = 20015;
        public static final int CODE_20016 = 20016;
        public static final int CODE_20017 = 20017;
        public static final int CODE_20018 = 20018;
        public static final int CODE_20019 = 20019;
        public static final int CODE_20020 = 20020;
        public static final int CODE_20021 = 20021;
        public static final int CODE_20022 = 20022;
        public static final int CODE_20023 = 20023;
        public static final int CODE_20024 = 20024;
        public static final int CODE_20025 = 20025;
        public static final int CODE_20026 = 20026;
        public static final int CODE_20027 = 20027;
        public static final int CODE_20028 = 20028;
        public static final int CODE_20029 = 20029;
        public static final int CODE_20030 = 20030;
        public static final int CODE_20031 = 20031;
        public static final int CODE_20032 = 20032;
        public static final int CODE_20033 = 20033;
        public static final int CODE_20034 = 20034;
        public static final int CODE_20050 = 20050;
        public static final int CODE_20051 = 20051;
        public static final int CODE_20060 = 20060;
        public static final int CODE_20061 = 20061;
        public static final int CODE_20071 = 20071;
        public static final int CODE_20072 = 20072;
        public static final int CODE_20073 = 20073;
        public static final int CODE_20075 = 20075;
        /**
         * Holds the same value as CODE_20075, so the two names are interchangeable and cannot both
         * be case labels in one switch, because Java rejects duplicate labels.
         */
        public static final int CODE_20075_ALT = 20075;
    }
}

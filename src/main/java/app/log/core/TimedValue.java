/*
 * Pairs a time formatted as HH:mm:ss with a value kept as a string; the constructor casts the
 * float to int, dropping the fraction, so 12.9f becomes "12" and -3.7f becomes "-3".
 */
package app.log.core;

import app.util.DateUtil;

public class TimedValue {

    /**
     * 时间，格式为 HH:mm:ss
     */
    private String time;

    /**
     * 数值，取整后的字符串
     */
    private String value;


    public TimedValue(long timeMillis, float newValue) {
        this.time = DateUtil.formatMillis(timeMillis, "HH:mm:ss");
        this.value = String.valueOf((int) newValue);
    }


    public String getValue() {
        return value;
    }

    public String getTime() {
        return time;
    }

    public void setValue(String newValue) {
        value = newValue;
    }

    public void setTime(String newtime) {
        this.time = newtime;
    }
}

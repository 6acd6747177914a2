/*
 * Holds a numeric result code with an optional message and payload; each constructor sets only the
 * fields it takes and leaves the rest null.
 */
package com.gardenor.basiclib.bean;

public class ResultBean {
    public int    code;
    public String message;
    public Object data;

    public ResultBean(int code) {
        this.code = code;
    }

    public ResultBean(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public ResultBean(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}

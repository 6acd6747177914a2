/*
 * Response holder whose isSuccess is true only when code equals 200.
 */
package app.log.net;

public class LogResponse {

    // 状态码，200代表成功
    public int code;

    // 状态信息
    public String message;

    public boolean isSuccess() {
        return this.code == 200;
    }

}

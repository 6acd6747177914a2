package web.listener;

/**
 * 用于监听网页事件回调
 */
public interface WebEventListener {

    /**
     * 发送到页面
     *
     * @param type 消息类型
     * @param data json数据
     */
    void sendToJs(String type, String data);

    /**
     * 收到页面消息
     *
     * @param type 消息类型
     * @param data json数据
     */
    void receiveFromJs(String type, String data);

    /**
     * 打印消息
     *
     * @param data 日志消息
     */
    void logMessage(String data);
}

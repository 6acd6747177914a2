/*
 * String keys, each naming one log category.
 */
package app.log.net;

public interface LogKeys {

    String KEY_PATH = "kpath";

    String KEY_DEV_INFO = "devinfo";
    String KEY_SVC = "svc";
    String KEY_MY_PAGE = "mypage";
}

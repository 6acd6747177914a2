package blitz.wrapper;

/**
 * Events are only built inside this package. EVENT_RESERVED has no case in onSdkProxyEvent, so it
 * is ignored.
 */
public class SdkEvent {

    public static final int EVENT_LOGIN = 3001;
    public static final int EVENT_ENTER_CHANNEL = 3002;
    public static final int EVENT_LEAVE = 3003;
    public static final int EVENT_USER_INFO = 3004;
    public static final int EVENT_USER_LINKED = 3005;
    public static final int EVENT_LOCAL_VIEW = 3006;
    public static final int EVENT_REMOTE_VIEW = 3007;
    public static final int EVENT_ERROR = 3008;
    public static final int EVENT_NOTIFY = 3009;
    public static final int EVENT_RESERVED = 3010;
    public static final int EVENT_DEVICE = 3011;
    public static final int EVENT_STATE = 3012;
    public static final int EVENT_DATA = 3013;

    public int code;
    public Object payload;

    SdkEvent(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

}

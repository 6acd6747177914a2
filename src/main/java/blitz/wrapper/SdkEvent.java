/*
 * Message posted on EventBus and handled by BlitzSdkWrapper.onSdkProxyEvent. code selects one of
 * the EVENT_ constants, and payload holds an object whose type depends on the code, such as an
 * Integer state or an ArrayMap of fields.
 */
package blitz.wrapper;

public class SdkEvent {

    public static final int EVENT_LOGIN = 3001;
    public static final int EVENT_ENTER_CHANNEL = 3002;
    public static final int EVENT_LEAVE = 3003;
    public static final int EVENT_VOICE_LEVEL = 3004;
    public static final int EVENT_USER_LINKED = 3005;
    public static final int EVENT_RENDER_STARTED = 3006;
    public static final int EVENT_RENDER_STOPPED = 3007;
    public static final int EVENT_PREVIEW_STARTED = 3008;
    public static final int EVENT_PREVIEW_STOPPED = 3009;
    /**
     * No case in onSdkProxyEvent handles this code, so such an event is ignored.
     */
    public static final int EVENT_RESERVED = 3010;
    public static final int EVENT_FIRST_PICTURE = 3011;
    public static final int EVENT_SKIN_DETECT = 3012;
    public static final int EVENT_SPEED_MONITOR = 3013;

    public int code;
    public Object payload;

    /**
     * Package-private, so code outside this package creates one only through
     * BlitzSdkWrapper.postEnterResult.
     */
    SdkEvent(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

}

/*
 * Builds the report event maps. Every map starts from event(), which adds the action and the
 * appointment id current at that moment. SDK events also add sdk_type and sdk_version. Times are
 * epoch milliseconds as strings. init fills the common device parameters once the Application
 * exists, and getCommonParams returns that same live map.
 */
package app.log.core.report;

import android.app.Application;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

import app.log.core.LogEventKeys;
import e.j.b.e.network.NetworkState;

/**
 * 上报事件构建：每个方法返回一个交给 LogManager.send 的事件 map
 */
public final class ReportMessages {

    /**
     * Static and shared: getCommonParams hands out this instance itself, and a second init
     * overwrites the same three keys.
     */
    private static final Map<String, String> COMMON_PARAMS = new HashMap<>();

    /**
     * Set when the class loads and set again by init.
     */
    private static String deviceName = Build.MANUFACTURER + " " + Build.MODEL;

    /** The parameters added to every event; filled by init. */
    public static Map<String, String> getCommonParams() {
        return COMMON_PARAMS;
    }

    public static void init(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        COMMON_PARAMS.put(LogEventKeys.CPU_CORES_NUM, String.valueOf(Runtime.getRuntime().availableProcessors()));
        // Width by height in pixels; for example, 1080 and 2340 give "1080x2340".
        COMMON_PARAMS.put(LogEventKeys.RESOLUTION, metrics.widthPixels + "x" + metrics.heightPixels);
        // xdpi and ydpi are floats, so 440 by 440 dpi reads "440.0x440.0".
        COMMON_PARAMS.put(LogEventKeys.PHYSICS_SIZE, metrics.xdpi + "x" + metrics.ydpi);
    }

    public static String getDeviceName() {
        return deviceName;
    }

    /** 开始连接 svc */
    public static Map<String, String> forConnecting() {
        Map<String, String> map = event("svc_connect");
        map.put(LogEventKeys.APP_SVC_ENTER_TIME, now());
        return map;
    }

    /** svc 登录或进入课堂的结果：1 成功，0 失败 */
    public static Map<String, String> forStatus(int status) {
        Map<String, String> map = event("svc_status");
        map.put(LogEventKeys.APP_SVC_ENTERED_TIME, now());
        map.put(LogEventKeys.APP_SVC_ENTER_RESULT, String.valueOf(status));
        return map;
    }

    /** 退出 svc */
    public static Map<String, String> forLogout() {
        Map<String, String> map = event("svc_logout");
        map.put(LogEventKeys.APP_SVC_EXIT_TIME, now());
        return map;
    }

    public static Map<String, String> toastShowEvent() {
        return event("toast_show");
    }

    public static Map<String, String> toastCancelEvent() {
        return event("toast_cancel");
    }

    /** 登录音视频 SDK */
    public static Map<String, String> loginReport(int sdkType, String sdkVersion) {
        Map<String, String> map = sdkEvent("acme_login", sdkType, sdkVersion);
        map.put(LogEventKeys.APP_ACME_ENTER_TIME, now());
        return map;
    }

    /** 进入音视频频道的结果 */
    public static Map<String, String> enterReport(int state, int sdkType, String sdkVersion, int mode) {
        Map<String, String> map = sdkEvent("acme_enter", sdkType, sdkVersion);
        map.put(LogEventKeys.APP_ACME_ENTERED_TIME, now());
        map.put(LogEventKeys.APP_ACME_ENTER_RESULT, String.valueOf(state));
        // "sdk_mode" is written as a literal key, not a LogEventKeys constant.
        map.put("sdk_mode", String.valueOf(mode));
        return map;
    }

    /** 离开音视频频道 */
    public static Map<String, String> leaveReport() {
        Map<String, String> map = event("acme_leave");
        map.put(LogEventKeys.APP_ACME_EXIT_TIME, now());
        return map;
    }

    /** 音视频 SDK 初始化结果 */
    public static Map<String, String> build(int code, int stage, String sdkVersion, int sdkType) {
        // SDK init result: code and stage are stored as decimal strings next to the SDK fields.
        Map<String, String> map = sdkEvent("acme_init", sdkType, sdkVersion);
        map.put("code", String.valueOf(code));
        map.put("stage", String.valueOf(stage));
        return map;
    }

    private static Map<String, String> sdkEvent(String action, int sdkType, String sdkVersion) {
        Map<String, String> map = event(action);
        map.put("sdk_type", String.valueOf(sdkType));
        // A null sdkVersion is stored as a null value; HashMap allows that.
        map.put("sdk_version", sdkVersion);
        return map;
    }

    private static Map<String, String> event(String action) {
        Map<String, String> map = new HashMap<>();
        map.put(LogEventKeys.EVENT_ACTION, action);
        // Read when the map is built, so an event carries the appointment current at that time,
        // not when it is sent.
        map.put(LogEventKeys.APP_APPOINT_ID, NetworkState.getAppointId());
        return map;
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }
}

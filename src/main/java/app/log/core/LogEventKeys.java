/*
 * String keys for the fields placed in reported log maps, such as resource usage, device details,
 * user and course ids, and times of app, room and loading events.
 */
package app.log.core;

/**
 * 通用事件列表： 一些上报字段的key
 */
public class LogEventKeys {
    public static final String EVENT_ACTION = "event_action";
    public static final String APP_MEMORY_USAGE = "app_memory_usage";
    public static final String SYSTEM_MEMORY_USAGE = "system_memory_usage";
    public static final String APP_CPU_USAGE = "app_cpu_usage";
    public static final String SYSTEM_CPU_USAGE = "system_cpu_usage";
    /**
     * Filled in by LogManager.addFrameRates from the registered frame rate provider.
     */
    public static final String APP_FRAME_RATES = "app_frame_rates";
    public static final String APP_NET_TYPE = "app_netType";
    public static final String APP_INSTRUCTION = "app_instruction";
    public static final String WIFI_LEVEL = "wifi_level";
    public static final String CPU_CORES_NUM = "cpu_cores_num";
    public static final String CPU_FREQUENCY = "cpu_frequency";
    public static final String RESOLUTION = "resolution";
    public static final String PHYSICS_SIZE = "physics_size";
    /**
     * APP_TYPE, APP_DEVICE_NAME and APP_USER_ID are written into every map sent through
     * LogManager.send by addCommonFields.
     */
    public static final String APP_TYPE = "app_type";
    public static final String APP_DEVICE_NAME = "app_device_name";
    /**
     * Its value comes from NetworkState.userId.
     */
    public static final String APP_USER_ID = "app_userId";
    public static final String APP_COURSE_ID = "app_courseId";
    public static final String APP_APPOINT_ID = "app_appointId";
    public static final String APP_ENTER_BACKGROUND_TIME = "app_enterBackground_time";// 进入后台的时间
    public static final String APP_ENTER_FOREGROUND_TIME = "app_enterForeground_time";// 进入前台的时间
    public static final String APP_ENTER_ROOM_TIME = "app_enterRoom_time";// 进入教室的时间
    public static final String APP_EXIT_ROOM_TIME = "app_exitRoom_time";// 退出教室的时间
    public static final String APP_SVC_ENTER_TIME = "app_svc_enter_time";// SVC进入前时间
    public static final String APP_SVC_ENTERED_TIME = "app_svc_entered_time";
    public static final String APP_SVC_ENTER_RESULT = "app_svc_enter_result";
    public static final String APP_SVC_EXIT_TIME = "app_svc_exit_time";
    /**
     * Mirrors the four SVC keys above for a second stage.
     */
    public static final String APP_ACME_ENTER_TIME = "app_acme_enter_time";// Acme进入前时间
    public static final String APP_ACME_ENTERED_TIME = "app_acme_entered_time";
    public static final String APP_ACME_ENTER_RESULT = "app_acme_enter_result";
    public static final String APP_ACME_EXIT_TIME = "app_acme_exit_time";
    public static final String APP_LOADING_START_TIME = "app_loading_start_time";
    public static final String APP_LOADING_END_TIME = "app_loading_end_time";
}

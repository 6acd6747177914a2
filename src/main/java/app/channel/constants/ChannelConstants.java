/*
 * Defines the channel name and the method names shared by both ends. The Dart side must use the
 * same strings, and each value must stay unique because TeacherMethodHandler dispatches on them
 * with a switch. Interface fields are implicitly public static final compile-time constants, which
 * lets them serve as case labels.
 */
package app.channel.constants;

public interface ChannelConstants {
    /**
     * Flutter与Android 交互的 MethodChannel名称
     */
    String CHANNEL = "ph.gardenor.teacher";

    /**
     * 是否有通知权限
     */
    String METHOD_HAS_PUSH_PERMISSION = "hasPushPermission";

    /**
     * 打开通知权限
     */
    String METHOD_OPEN_PUSH_PERMISSION = "openPushPermission";

    /**
     * 获取应用缓存路径
     */
    String METHOD_GET_CACHE_DIR = "getCacheDir";

    /**
     * 应用是否在前台
     */
    String METHOD_IS_APP_FOREGROUND = "isAppForeground";

    /**
     * 获取当前内存和CPU数据
     */
    String METHOD_GET_MEM_AND_CPU_INFO = "getMemAndCPUInfo";

    /**
     * 进入课堂
     */
    String METHOD_ENTER_CLASS_ROOM = "enterClassRoom";

    /**
     * 设备检测
     */
    String METHOD_DEVICES_DETECTING = "devicesDetecting";

    /**
     * 打开教材
     */
    String METHOD_OPEN_TEXT_BOOK_PREVIEW = "openTextBookPreview";

    /**
     * 初始化用户信息
     */
    String METHOD_INIT_USER_INFO = "initUserInfo";

    /**
     * 清空用户信息
     */
    String METHOD_CLEAR_USER_INFO = "clearUserInfo";

    /**
     * 开始网络检测
     */
    String METHOD_NETWORK_DETECTION_START = "network_detection_start";

    /**
     * 结束网络检测
     */
    String METHOD_NETWORK_DETECTION_STOP = "network_detection_stop";

    /**
     * This and the next two names have no case in TeacherMethodHandler's switch, so an incoming
     * call using any of them gets a not-implemented reply.
     */
    String METHOD_ON_EVENT = "onEvent";

    String METHOD_CLASS_FILTER = "class_filter";

    String METHOD_ON_CUSTOM = "onCustom";

    /**
     * 获取星数据
     */
    String METHOD_GET_STAR = "get_star";

    /**
     * 同步星数据
     */
    String METHOD_SYNC_STAR = "sync_star";

    /**
     * 刷新课堂详情
     */
    String METHOD_REFRESH_CLASS_DETAIL = "refresh_class_detail";

    /**
     * 通知 AC 强制使用PDF方式展示
     */
    String METHOD_AC_FORCE_USE_PDF = "ac_force_use_pdf";

    /**
     * 获取 Facebook 用户信息
     */
    String METHOD_GET_FACEBOOK_USER_INFO = "get_facebook_userInfo";

    /**
     * 上报网络状态
     */
    String METHOD_NATIVE_REPORT_NETWORK_STATUS = "native_report_network_status";
}

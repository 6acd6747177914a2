package app.socket.packet.pair;

/**
 * 消息 key 定义类
 */
public class PacketKeys {

    /**
     * Keys ending in an underscore are prefixes; the last constant is a complete key.
     */
    public static final String HAND_UP_PREFIX = "handup_"; // 举手提示前缀
    public static final String PEN_COLOR_PREFIX = "penColor_"; // 笔颜色值前缀
    public static final String VIDEO_DISABLED_FLAG_PREFIX = "videoDisabledFlag_"; // 屏蔽学生视频权限的前缀
    public static final String MIC_DISABLED_BY_TEA_FLAG_PREFIX = "micDisabledByTeaFlag_"; // 是否禁止学生上麦或被老师移下麦的前缀
    public static final String H5_CHANGE_BOOK_DATA = "h5ChangebookData"; // h5 课件更换数据的 key
}

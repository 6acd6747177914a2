package e.j.b.e.constants;

public interface AppConstants {

    String APP_NAME = "shangke";

    int LEVEL_FIVE = 5;

    /**
     * The "key" of a key message's bundle: what its value is about.
     */
    int KEY_HAND_UP = 1303;

    int KEY_MIC_DISABLED = 1304;

    int KEY_VIDEO_DISABLED = 1305;

    int KEY_PUSH = 1307;

    int KEY_COLOR = 1308;

    int KEY_COURSE_AREA = 1314;

    int CODE_1316 = 1316;

    int KEY_INTERACTIVE = 1317;
}

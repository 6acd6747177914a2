package e.j.b.e.constants;

public interface AppConstants {

    String APP_NAME = "shangke";

    int LEVEL_FIVE = 5;

    /**
     * Each CODE_ constant's value equals the number in its name.
     */
    int CODE_1303 = 1303;

    int CODE_1304 = 1304;

    int CODE_1305 = 1305;

    int CODE_1307 = 1307;

    int CODE_1308 = 1308;

    int CODE_1314 = 1314;

    int CODE_1316 = 1316;

    int CODE_1317 = 1317;
}

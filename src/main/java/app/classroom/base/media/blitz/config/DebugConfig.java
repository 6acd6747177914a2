/*
 * Reads debug settings through PrefsHelper, stored as preferences under keys prefixed with
 * flutter.: a debug-model flag, a Blitz LBS override and three URLs.
 */
package app.classroom.base.media.blitz.config;

import app.util.PrefsHelper;

public class DebugConfig {
    private static final String KEY_BLITZ = "flutter.debug_blitz";
    private static final String KEY_H5_CONTROLLER = "flutter.debug_h5controller";
    private static final String KEY_H5_COURSE = "flutter.debug_h5course";
    private static final String KEY_MODEL = "flutter.debug_model";
    private static final String KEY_SVC = "flutter.debug_svc";

    public static boolean isDebugModel() {
        return PrefsHelper.getBoolean(KEY_MODEL);
    }

    public static String getBlitzLbs() {
        // Only the LBS override is gated by the debug flag; the three URL getters return the
        // stored value whatever the flag says.
        if (!isDebugModel()) {
            return "";
        }
        return PrefsHelper.getString(KEY_BLITZ);
    }

    public static String getSvcUrl() {
        return PrefsHelper.getString(KEY_SVC);
    }

    public static String getH5CourseUrl() {
        return PrefsHelper.getString(KEY_H5_COURSE);
    }

    public static String getH5ControllerUrl() {
        return PrefsHelper.getString(KEY_H5_CONTROLLER);
    }
}

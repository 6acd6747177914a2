package e.j.b.e.network;

import blitz.wrapper.TeaUidUtil;
import app.util.ParseUtils;

public class NetworkState {

    public volatile static String userId = "";

    public volatile static int currentPage;

    /**
     * Each field is volatile on its own, but pairs read together, as in the mixes below, are not
     * read atomically.
     */
    public static volatile boolean inClass;

    private static volatile long appointId;

    private static volatile long classType;

    private static volatile long subClassId;

    /**
     * Starts at 1, not 0, until setUserType is called.
     */
    private static volatile long userType = 1L;

    private static volatile String courseId = "";

    public static void setCourseId(final String courseId) {
        NetworkState.courseId = courseId;
    }

    public static void setAppointId(final long appointId) {
        NetworkState.appointId = appointId;
    }

    // classType shifted into the top byte, combined with subClassId
    public static long getSubClassId() {
        // The shift keeps only the low 8 bits of classType, in bits 56..63. The OR merges them with
        // any high bits of subClassId. For example, classType 3 gives 0x0300000000000000.
        return subClassId | classType << 56;
    }

    public static void setUserType(final long userType) {
        NetworkState.userType = userType;
    }

    public static String getAppointId() {
        return String.valueOf(appointId);
    }

    public static long getClassType() {
        return classType;
    }

    public static String getCourseId() {
        return courseId;
    }

    public static long getChannelId() {
        // With a shift of 27, any appointId bits at 27 or above overlap classType and are ORed
        // together.
        return appointId | classType << 27;
    }

    public static long getClassId() {
        return appointId | classType << 56;
    }

    public static void setClassType(final long classType) {
        NetworkState.classType = classType;
    }

    public static long getSvcUserId() {
        // Returns the packed value from packUid, not the stored userType.
        return TeaUidUtil.packUid(ParseUtils.parseLongOr(userId, 0L), userType);
    }

    public static void setSubClassId(long subClassId) {
        NetworkState.subClassId = subClassId;
    }

    public static int supportH5Book = 1;

    public static byte[] sdkTypes = {8, 12};
}

/*
 * Keeps an in-memory copy of the signed-in user's identity values (user id, group id and type,
 * client id, access token, teacher name and picture), which are stored in the shared preferences
 * that PrefsHelper reads. Each getter treats an empty or null cached field as not loaded, reads
 * the matching key, and keeps the result, so a value that is stored as empty is read again on
 * every call. The user id is cached in NetworkState.userId rather than in a field here.
 * PrefsHelper needs AppInfo.init to have run, so no getter may be called before it. clearCache and
 * reloadAll change only the cache, never the stored preferences.
 */
package app.session;

import android.text.TextUtils;

import e.j.b.e.network.NetworkState;
import app.util.PrefsHelper;

/**
 * User session management
 */
public final class UserSession {

    /**
     * Storge user infomation properties
     */
    private static final String USER_ID_KEY = "flutter.userId";
    /**
     * Every key is read as a string except USER_ID_KEY, which getUserId reads as a long.
     */
    private static final String GROUP_ID_KEY = "flutter.groupId";
    private static final String GROUP_TYPE_KEY = "flutter.groupType";
    private static final String CLIENT_ID_KEY = "flutter.client_id";
    private static final String ACCESS_TOKEN_KEY = "flutter.accessToken";
    private static final String TEACHER_NAME_KEY = "flutter.teacherName";
    private static final String TEACHER_PIC_KEY = "flutter.teacherPic";

    /**
     * Starts as null; TextUtils.isEmpty treats null like empty, so the first getTeacherName call
     * loads the value from preferences.
     */
    private static volatile String teacherName;// 老师名字
    private static volatile String teacherPic = "";// 老师头像

    private static String accessToken = ""; //访问授权
    private static String groupId = "";     //班级id
    private static String groupType = "";
    private static volatile String clientId = "";//clientid

    /**
     * Set Teacher picture.
     * @param teacherPic picture of Teacher.
     */
    public static void setTeacherPic(String teacherPic) {
        // Only the cache changes and the stored value stays; setting an empty value makes the next
        // getter read the stored value again.
        UserSession.teacherPic = teacherPic;
    }

    /**
     * Set Teacher name.
     * @param teacherName name of Teacher
     */
    public static void setTeacherName(String teacherName) {
        // Same cache-only rule as setTeacherPic: preferences are not written.
        UserSession.teacherName = teacherName;
    }

    /**
     * Get group id of user from cache or preference.
     * @return Group ID.
     */
    @Deprecated
    public static String getGroupId() {
        if(TextUtils.isEmpty(groupId)){
            groupId = PrefsHelper.getString(GROUP_ID_KEY);
        }
        return groupId;
    }

    /**
     * Get group type of user from cache or preference.
     * @return Group type.
     */
    @Deprecated
    public static String getGroupType() {
        if(TextUtils.isEmpty(groupType)){
            groupType = PrefsHelper.getString(GROUP_TYPE_KEY);
        }
        return groupType;
    }

    /**
     * Get accessToken of user.
     * @return Access token.
     */
    @Deprecated
    public static String getAccessToken() {
        if(TextUtils.isEmpty(accessToken)){
            accessToken = PrefsHelper.getString(ACCESS_TOKEN_KEY);
        }
        return accessToken;
    }

    /**
     * Get profile picture of user from cache or preference..
     * @return Picture Path.
     */
    public static String getTeacherPic() {
        if(TextUtils.isEmpty(teacherPic)){
            teacherPic = PrefsHelper.getString(TEACHER_PIC_KEY);
        }
        return teacherPic;
    }

    /**
     * Get Client ID.
     * @return Client id.
     */
    @Deprecated
    public static String getClientId() {
        if(TextUtils.isEmpty(clientId)){
            clientId = PrefsHelper.getString(CLIENT_ID_KEY);
        }
        return clientId;
    }

    /**
     * Get Userid
     * @return User id.
     */
    @Deprecated
    public static String getUserId() {
        // A stored 0, which is also the default when the key is missing, counts as no user: the
        // method returns empty without caching, so later calls read preferences again. A stored 42
        // becomes "42" and is cached.
        if(TextUtils.isEmpty(NetworkState.userId)){
            long userId = PrefsHelper.getLong(USER_ID_KEY);
            if(userId==0){
                return "";
            }
            NetworkState.userId = String.valueOf(userId);
        }
        return NetworkState.userId;
    }

    /**
     * Get teacher name from cache or preference.
     * @return name.
     */
    public static String getTeacherName() {
        if(TextUtils.isEmpty(teacherName)){
            teacherName = PrefsHelper.getString(TEACHER_NAME_KEY);
        }
        return teacherName;
    }

    /**
     * Get all infomation and store to cache of properties.
     */
    public static void reloadAll(){
        // Clearing first forces every getter below to read preferences; their return values are
        // dropped, because only the caching side effect matters.
        clearCache();
        getUserId();
        getGroupId();
        getGroupType();
        getClientId();
        getAccessToken();
        getTeacherName();
        getTeacherPic();
    }

    /**
     * Clear cache.
     */
    public static void clearCache(){
        // Empty strings rather than null, though either one makes each getter's isEmpty check
        // reload the value.
        NetworkState.userId = "";
        accessToken = "";
        groupId = "";
        groupType = "";
        clientId = "";
        teacherName = "";
        teacherPic = "";
    }
}

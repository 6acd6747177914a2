/*
 * Stores and checks a type in the top 8 bits of a 64-bit numeric uid: packUid ORs the type in, and
 * isTeaUid shifts it out and compares it with the TeaTypes values.
 */
package blitz.wrapper;

import android.text.TextUtils;

import app.util.AppLogger;
import app.util.ParseUtils;

/**
 * uid 类型识别工具
 */

public final class TeaUidUtil {

    public static boolean isTeaUid(String uid) {
        AppLogger.log("blitz", "isTea uid:" + uid);
        if (TextUtils.isEmpty(uid)) return false;
        // A parsed value of 0, whether it comes from the text or from the fallback, returns false.
        long value = ParseUtils.parseLongOr(uid, 0);
        if (value == 0) return false;
        // 高 8 位为用户类型
        int type = (int) (value >> 56);
        AppLogger.log("blitz", "isTea type:" + type);
        return type == TeaTypes.TEA_TYPE_ONE
                || type == TeaTypes.TEA_TYPE_SEVEN
                || type == TeaTypes.TEA_TYPE_FOUR
                || type == TeaTypes.TEA_TYPE_SIX;
    }

    // uid 算法
    public static long packUid(long uid, long type) {
        // Expects uid to fit in the low 56 bits and type in 8 bits; larger values overlap and
        // change the decoded type.
        return uid | (type << 56);
    }

}

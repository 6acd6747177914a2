package battery.optimization;

import android.os.Build;

/**
 * Lowercases Build.BRAND and compares it with fixed names. isHuawei also accepts "honor". A null
 * brand matches nothing.
 */
public final class VendorBrandChecker {

    public static boolean isXiaomi() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("xiaomi");
    }

    public static boolean isVivo() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("vivo");
    }

    public static boolean isOppo() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("oppo");
    }
    public static boolean isSamsung() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().equals("samsung");
    }

    public static boolean isHuawei() {
        return Build.BRAND != null && (Build.BRAND.toLowerCase().equals("huawei") || Build.BRAND.toLowerCase().equals("honor"));
    }
}

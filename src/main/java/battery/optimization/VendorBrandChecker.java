/*
 * Compares the lowercase form of Build.BRAND, taken under Locale.ROOT, against fixed brand
 * strings; a null brand makes every check false.
 */
package battery.optimization;

import android.os.Build;

import java.util.Locale;

public final class VendorBrandChecker {

    public static boolean isXiaomi() {
        return Build.BRAND != null && Build.BRAND.toLowerCase(Locale.ROOT).equals("xiaomi");
    }

    public static boolean isVivo() {
        return Build.BRAND != null && Build.BRAND.toLowerCase(Locale.ROOT).equals("vivo");
    }

    public static boolean isOppo() {
        return Build.BRAND != null && Build.BRAND.toLowerCase(Locale.ROOT).equals("oppo");
    }
    public static boolean isSamsung() {
        return Build.BRAND != null && Build.BRAND.toLowerCase(Locale.ROOT).equals("samsung");
    }

    public static boolean isHuawei() {
        // This check accepts either of two brand strings.
        return Build.BRAND != null && (Build.BRAND.toLowerCase(Locale.ROOT).equals("huawei") || Build.BRAND.toLowerCase(Locale.ROOT).equals("honor"));
    }
}

/*
 * Picks an auto-start settings activity by brand, checking Xiaomi, Huawei, Oppo, Vivo and Samsung
 * in that order; the first match wins. hasSelfStartingSetting only says a brand matched; it
 * doesn't check that the page is installed. openSelfStartingSetting tries that page and falls back
 * to this app's details page.
 */
package battery.optimization;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the vendor's auto-start (self-starting) settings page; VendorBrandChecker picks the vendor.
 * Other vendors, or a vendor page that can't be opened, get this app's details settings.
 */
public final class SelfStartSettings {

    public static boolean hasSelfStartingSetting() {
        return vendorComponent() != null;
    }

    public static void openSelfStartingSetting(Context context) {
        ComponentName component = vendorComponent();
        if (component != null) {
            try {
                // NEW_TASK lets any Context, not only an Activity, start the page.
                context.startActivity(new Intent().setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            } catch (Exception ignored) {
                // the page is not on this device
            }
        }
        // Reached for unknown brands and when the vendor page failed to start. The "package" URI
        // names this app's own package.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Returns null for any other brand, which makes hasSelfStartingSetting false.
     */
    private static ComponentName vendorComponent() {
        if (VendorBrandChecker.isXiaomi()) {
            return new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        }
        if (VendorBrandChecker.isHuawei()) {
            return new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        }
        if (VendorBrandChecker.isOppo()) {
            return new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        }
        if (VendorBrandChecker.isVivo()) {
            return new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        }
        if (VendorBrandChecker.isSamsung()) {
            return new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity");
        }
        return null;
    }
}

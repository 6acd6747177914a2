/*
 * Static helpers answering app-status questions from an activity: whether notifications are
 * enabled, opening the notification settings, the cache path, and whether the app's process is in
 * the foreground. Each helper checks for a null activity first. The Boolean helpers return null in
 * that case and false or true otherwise, so callers can tell a missing activity from a negative
 * answer.
 */
package com.gardenor.basiclib.plugin.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import java.util.List;

/**
 * 应用状态：通知权限、缓存目录、前后台
 */
public final class AppStatusUtil {

    /** null when there is no activity to ask. */
    public static Boolean hasPushPermission(Activity activity) {
        if (activity == null) {
            return null;
        }
        // Boxed result: the method returns null only when there is no activity, never when
        // notifications are off.
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }

    /** Opens this app's notification settings. */
    public static void openPushPermission(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent;
        // From Android O (API 26) the notification page opens directly with the package extra;
        // older versions fall back to the app details page addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        // Started from an activity, so no NEW_TASK flag is needed.
        activity.startActivity(intent);
    }

    /** The app's cache folder, or null without an activity. */
    public static String getCacheDir(Activity activity) {
        if (activity == null || activity.getCacheDir() == null) {
            return null;
        }
        return activity.getCacheDir().getAbsolutePath();
    }

    /** Whether this app's process runs in the foreground; null without an activity. */
    public static Boolean isAppForeground(Activity activity) {
        if (activity == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager and a null process list both end as false, not null, so null
        // still means only that the activity was missing.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named exactly after the package counts; processes with a suffixed
            // name, such as pkg:remote, never match.
            if (info.processName.equals(activity.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND gives true; a visible process or a foreground service
                // has a different importance and gives false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // No process with the package's name also gives false.
        return false;
    }
}

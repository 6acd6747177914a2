/*
 * Holds static device and app facts (version name, screen size in pixels and inches, brand, model,
 * storage and RAM totals) that init fills once from a Context, plus standalone checks for
 * debuggability, the main process, the manufacturer and the CPU frequency. init also stores the
 * application context that getAppContext returns. PrefsHelper and the App-suffixed helpers in
 * ScreenUtil dereference that context, so init must run before them or they throw a
 * NullPointerException. The public fields keep their defaults until init runs.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 用于存放应用相关信息
 */
public class AppInfo {

    private static final String TAG = "AppInfo";

    public static final String platform = "android";
    public static volatile String versionName = "";
    public static final String channel = "googlePlay";
    public static String manufacturer;
    public static String device = "";
    public static float screenWidth;
    public static float screenHeight;

    public static String extraInfo = "";

    public static String totalStorage;//外部储存空间
    public static String totalRam;//内存

    // 屏幕尺寸
    public static String screenSize;
    // 机型
    public static String model;
    // 屏幕尺寸 单位英寸
    public static double screenInches;
    /**
     * Holds the application context rather than an Activity, so the static reference does not keep
     * a screen alive; it stays null until init runs with a non-null context.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 获得外部存储空间大小
     */
    public static String getStorageSize(Context context) {
        // Total size is the block size times the block count of the external storage volume, for
        // example 4096 × 1,000,000 = 4,096,000,000 bytes, which is then passed to
        // FileSizeUtils.formatSize.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return FileSizeUtils.formatSize(context, blockSize * totalBlocks);
    }


    /**
     * 获取本地软件版本号
     */
    public static String getVersionName(Context ctx) {
        String versionName = "";
        try {
            // If the package lookup fails, the error is logged and the empty string is returned.
            versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils.error(TAG, "获取本地应用版本号出错的原因为： " + e.toString());
        }
        return versionName;
    }

    /**
     * 应用初始化
     */
    public static void init(Context context) {
        // A null context leaves every field at its default and appContext null.
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();

        versionName = getVersionName(appContext);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width is the shorter side and height the longer, so both stay the same in either
        // orientation; a 2400×1080 landscape display gives width 1080 and height 2400.
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        screenInches = ScreenUtil.getScreenInches(context);
        final String BRAND = android.os.Build.BRAND;
        // The brand is preferred, and the manufacturer is used only when the brand is empty.
        manufacturer = TextUtils.isEmpty(BRAND)? Build.MANUFACTURER : BRAND;
        // Longer side first, for example "2400_1080"; the int casts drop any fraction.
        screenSize = (int)screenHeight + "_" + (int)screenWidth;
        model = Build.MODEL;
        device = Build.DEVICE;
        totalStorage = getStorageSize(context);
        totalRam = getTotalRam(context);
        LogUtils.error("AppUtil","w :" + screenWidth +" h:" + screenHeight);
    }

    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Tests the FLAG_DEBUGGABLE bit of the installed app's flags; if the package lookup
            // fails, it returns false.
            debuggable = (0 != (pinfo.applicationInfo.flags&ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (PackageManager.NameNotFoundException e) {
        }
        return debuggable;
    }

    /**
     * 当前进程是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        Context appContext = context.getApplicationContext();

        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();

        String mainProcessName = appContext.getPackageName();
        int myPid = android.os.Process.myPid();
        // True only when a running process has this process id and is named exactly like the
        // package; a process with any other name gives false.
        for (ActivityManager.RunningAppProcessInfo info : appProcessInfoList) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取系统总内存
     * @param context 可传入应用程序上下文。
     * @return 系统总内存
     */
    public static String getTotalRam(Context context){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return FileSizeUtils.formatSize(context, memoryInfo.totalMem);
    }

    /**
     * 判断手机是否是华为设备.
     * @return true 表示为华为 false表示不是。
     */
    public static boolean isHuawei() {

        String manufacturer = Build.MANUFACTURER;

        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }

        // Lowercasing makes the substring match ignore case; an empty or null manufacturer has
        // already returned false.
        manufacturer = manufacturer.toLowerCase();
        return manufacturer.contains( "huawei");
    }

    /**
     * 获取 cpu 最大频率
     * @return success : cpu  MaxFreq : 如果获取失败返回“ N/A ”
     */
    public static String getCpuMaxFreq() {
        String result = "";
        ProcessBuilder cmd;
        try {
            // Reads the first CPU's maximum frequency file through a cat subprocess, appending the
            // output in 24-byte chunks, and trim removes surrounding whitespace; only an
            // IOException gives "N/A".
            String[] args = { "/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];

            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();

        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }

        return result.trim();
    }


}

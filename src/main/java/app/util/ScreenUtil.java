/*
 * Converts between dp, sp and pixels, reports display size, density and layout class, and shows or
 * hides the soft keyboard. The conversion methods take a Context, while the App-suffixed variants
 * use AppInfo.getAppContext and therefore need AppInfo.init first. getWindowManager caches the
 * first WindowManager it gets in a static field and reuses it for every later context. The density
 * lookups return fixed defaults when the window manager call throws.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

/**
 * 屏幕工具类
 */
public class ScreenUtil {

    private static WindowManager windowManager;

    public static int dpToPx(Context context,float dpValue) {
        float f = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number: 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * f + 0.5F);
    }
    public static int pxToDp(Context context,float pxValue) {
        float f = context.getResources().getDisplayMetrics().density;
        // 100 px at density 3 gives 33.3 + 0.5, which truncates to 33 dp.
        return (int) (pxValue / f + 0.5F);
    }


    public static int pxToSp(Context context,float pxValue) {
        // scaledDensity includes the user's font size setting, so sp results change with it.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int spToPx(Context context,float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static float getDensity(Context context) {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager(context).getDefaultDisplay().getMetrics(displaymetrics);
            return displaymetrics.density;
        }catch (Throwable e) {
            e.printStackTrace();
        }
        // Returns 1.0 only if the display query throws.
        return 1.0f;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static WindowManager getWindowManager(Context context) {
        // The first context's window manager is kept for every later call, whatever context is
        // passed then.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        return windowManager;
    }

    /**
     * 判断是否有虚拟按键(NavigationBar)
     * @return true 有 false 无
     */
    public static boolean hasNavigationBar(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("参数不能为空");
        }
        Resources res = context.getResources();
        // Looks up the framework's config_showNavigationBar boolean by name; id 0 means the
        // resource is absent, which counts as no navigation bar.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavBar = false;
        if (resourceId != 0) {
            hasNavBar = res.getBoolean(resourceId);
        }

        return hasNavBar;
    }

    /**
     * 设备是否是平板设备
     */
    public static boolean isTablet(Context context) {
        // Masks out the size class of screenLayout, so large and xlarge both count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取densityDpi
     */
    public static int getDensityDpi(Context context) {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager(context).getDefaultDisplay().getMetrics(displaymetrics);
            return displaymetrics.densityDpi;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Returns 320 only if the display query throws.
        return 320;
    }

    public static int pxToDpApp(float pxValue) {
        float f = AppInfo.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / f + 0.5F);
    }

    public static int pxToSpApp(float pxValue) {
        float fontScale = AppInfo.getAppContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics needs API 17; on older versions the app-visible metrics are used instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

    /**
     * 获取NavigationBar高度
     */
    public static int getNavigationBarHeight(Context context) {
        // -1 means there is no navigation bar or no height resource; the IllegalArgumentException
        // thrown for a null context is caught and also gives -1.
        int result = -1;
        try {
            if (hasNavigationBar(context)) {
                int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId != 0) {
                    return context.getResources().getDimensionPixelSize(resourceId);
                }
            }
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static double getScreenInches(@NonNull Context context) {
        DisplayMetrics metrics;
        int width_pixel, height_pixel;

        // Both the window manager and the metrics come from the application context.
        context = context.getApplicationContext();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        // 屏幕实际尺寸，单位像素，水平方向
        width_pixel = point.x;
        // 屏幕实际尺寸，单位像素，垂直方向
        height_pixel = point.y;
        metrics = context.getResources().getDisplayMetrics();
        // 屏幕尺寸
        double screenInches = Math.sqrt(Math.pow(width_pixel / metrics.xdpi, 2)
                + Math.pow(height_pixel / metrics.ydpi, 2));
        // The diagonal uses the real pixel size over each axis's dpi: 1080/400 = 2.7 and 2400/400
        // = 6 give about 6.58, and rounding ×10 then /10 yields 6.6.
        screenInches = Math.round(screenInches * 10);

        return screenInches / 10;
    }

    public static int dpToPxApp(float dpValue) {
        float f = AppInfo.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * f + 0.5F);
    }

    /**
     * 是否竖向模式
     */
    public static boolean isPortrait() {
        Configuration configuration = AppInfo.getAppContext().getResources().getConfiguration();
        // Only portrait gives true; landscape and undefined both give false.
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void showSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 makes a plain show request; the view should hold input focus for it to take
        // effect.
        imm.showSoftInput(view, 0);
    }

    /**
     * 隐藏软件盘
     * @param activity 源activity
     */
    public static void hideSoftInput(Activity activity) {
        // Hides the keyboard only when the window's soft input mode is not state-hidden, using the
        // decor view's token so that the request targets the whole window.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 软键盘状态不为隐藏时才关闭
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 隐藏软件盘
     * @param activity 源activity
     * @param view 当前获取焦点的view
     */
    public static void hideSoftInputView(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so the view should be attached to the window whose
        // keyboard is to close.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int spToPxApp(float spValue) {
        float fontScale = AppInfo.getAppContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

}

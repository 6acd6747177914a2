/*
 * Colors, dims or clears the Android status bar and adjusts views around it. Activity and no-alpha
 * entry points delegate to the Window methods, filling in DEFAULT_ALPHA. Each coloring path first
 * sets window flags by API level: from Lollipop it clears the translucent flag, draws bar
 * backgrounds and makes the bar transparent, while on KitKat it sets the translucent flag. It then
 * places fake views in the decor view, found again by id so that repeat calls reuse them: a
 * colored bar view and a black overlay whose opacity is the alpha. Other helpers read bar heights
 * from system dimens, pad views and clear fitsSystemWindows.
 */
package e.j.b.e.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import ph.gardenor.classroom.R;

public class StatusBarUtil {

    /**
     * Shared default for overloads without an alpha; 0.2 becomes an overlay alpha byte of
     * (int)(0.2 * 255) = 51.
     */
    private static float DEFAULT_ALPHA = 0.2f;

    public static void setColor(Activity activity, @ColorInt int colorDic) {
        setColorWithAlpha(activity, colorDic, DEFAULT_ALPHA);
    }

    public static void setTranslucent(Activity activity) {
        setTranslucentAlpha(activity, DEFAULT_ALPHA);
    }

    public static void setStatusBarTranslucent(Window window) {
        // From M the icons switch to dark and the overlay is made fully clear (alpha 0); earlier
        // versions get the default 0.2 black overlay instead.
        if (supportsLightStatusBar()) {
            setLightStatusBarWindow(window, true);
            setTranslucentWindowAlpha(window, 0.0f);
        } else {
            setTranslucentWindow(window);
        }
    }

    public static void setTransparentStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // Assigns the visibility instead of ORing into it, so earlier flags, the
            // light-status-bar bit included, are dropped; the light flag below must come after
            // this line.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (supportsLightStatusBar()) {
            setLightStatusBarWindow(window, true);
        }
    }

    public static void setColorWithAlpha(Activity activity, @ColorInt int colorDic, @FloatRange(from = 0.0D, to = 1.0D) float alpha) {
        setWindowColorWithAlpha(activity.getWindow(), colorDic, alpha);
    }

    public static void setTranslucentWindow(Window window) {
        setTranslucentWindowAlpha(window, DEFAULT_ALPHA);
    }

    public static void setWindowColor(Window window, @ColorInt int colorDic) {
        setWindowColorWithAlpha(window, colorDic, DEFAULT_ALPHA);
    }

    /**
     * Unlike setTransparentStatusBar, reads the current visibility and flips only the
     * light-status-bar bit, keeping other flags. It also clears the translucent flag and makes the
     * bar transparent. The flag needs API 23, which setLightStatusBarWindow checks.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setLightStatusBar(Window window, boolean light) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int vis = window.getDecorView().getSystemUiVisibility();
        if (light) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(vis);
    }

    /**
     * Below KitKat nothing happens. Otherwise the content root is set to fit system windows, then
     * a colored bar view and the black overlay are appended to the decor view. The overlay comes
     * last, so it draws over the color: with alpha 0.2 the color shows under 20% black.
     */
    public static void setWindowColorWithAlpha(Window window, @ColorInt int colorDic, @FloatRange(from = 0.0D, to = 1.0D) float alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        ViewGroup contentView = window.getDecorView().findViewById(android.R.id.content);
        // The content root is null when no content view has been set yet; the fake views are still
        // added.
        View rootView = contentView.getChildAt(0);
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, true);
        }
        addStatusBarViewSimple(decorView, colorDic, true);
        addTranslucentView(decorView, alpha);
    }

    /**
     * getIdentifier returns 0 when the system dimen is not found, and the method then returns 0;
     * otherwise the height is in pixels.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void applyStatusBarPadding(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Top padding grows by the bar height on each call, so two calls add it twice.
            view.setPadding(view.getPaddingLeft(), getStatusBarHeight(context) + view.getPaddingTop(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, @ColorInt int colorDic) {
        setColorForDrawerLayoutAlpha(activity, drawerLayout, colorDic, DEFAULT_ALPHA);
    }

    /**
     * Expects the drawer layout's first two children to be ViewGroups: child 0 is treated as the
     * content and child 1 is cast too, so any other kind throws ClassCastException.
     */
    public static void setColorForDrawerLayoutAlpha(Activity activity, DrawerLayout drawerLayout, @ColorInt int colorDic, @FloatRange(from = 0.0D, to = 1.0D) float alpha) {
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        ViewGroup drawerLayoutContent = (ViewGroup) drawerLayout.getChildAt(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // From Lollipop the drawer layout paints its own status bar background in the given
            // color, and the fullscreen and stable flags are ORed into the existing ones so the
            // layout extends under the bar.
            drawerLayout.setStatusBarBackgroundColor(colorDic);
            int vis = window.getDecorView().getSystemUiVisibility();
            vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            vis |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(vis);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // A true last argument inserts a newly created bar view at index 0, beneath the decor
        // view's other children; an existing bar view keeps its place and only gets the new color.
        addStatusBarView(decorView, colorDic, true, true);
        addTranslucentView(decorView, alpha);
        // Only the content child fits system windows; the drawer layout and child 1 do not, so
        // neither is padded for the bar.
        drawerLayout.setFitsSystemWindows(false);
        drawerLayoutContent.setFitsSystemWindows(true);
        ((ViewGroup) drawerLayout.getChildAt(1)).setFitsSystemWindows(false);
    }

    public static void setTranslucentAlpha(Activity activity, @FloatRange(from = 0.0D, to = 1.0D) float alpha) {
        setTranslucentWindowAlpha(activity.getWindow(), alpha);
    }

    /**
     * Sets flags as in the colored path, but adds only the black overlay and no colored bar view;
     * with alpha 0 the overlay is argb(0,0,0,0), fully clear.
     */
    public static void setTranslucentWindowAlpha(Window window, @FloatRange(from = 0.0D, to = 1.0D) float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int vis = window.getDecorView().getSystemUiVisibility();
            vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            vis |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(vis);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        ViewGroup contentView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
        View mChildView = contentView.getChildAt(0);
        int statusBarHeight = getStatusBarHeight(window.getContext());
        if (mChildView != null) {
            // The cast requires FrameLayout.LayoutParams on the content root; any other params
            // type throws ClassCastException.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
            ViewCompat.setFitsSystemWindows(mChildView, true);
            // The margin is set, not added, so repeat calls leave it at minus the bar height,
            // unlike the padding helpers, which accumulate.
            lp.topMargin = -statusBarHeight;
            mChildView.setLayoutParams(lp);
        }
        addTranslucentView(decorView, alpha);
    }

    public static void setLightStatusBarActivity(Activity activity, boolean light) {
        setLightStatusBarWindow(activity.getWindow(), light);
    }

    public static void setLightStatusBarWindow(Window window, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightStatusBar(window, light);
        }
    }

    /**
     * Finds the bar view by id and creates it only once, full width (-1 is MATCH_PARENT) and one
     * status bar high, and its height is never updated later. Color and visibility are applied on
     * every call, with the alpha flag choosing VISIBLE or GONE; both callers here pass true.
     */
    private static void addStatusBarView(ViewGroup decorView, @ColorInt int colorDic, boolean alpha, boolean isChild) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View fakeStatusBarView = decorView.findViewById(R.id.statusbar_view);
            if (fakeStatusBarView == null) {
                fakeStatusBarView = new View(decorView.getContext());
                fakeStatusBarView.setId(R.id.statusbar_view);
                ViewGroup.LayoutParams params =
                        new ViewGroup.LayoutParams(-1, getStatusBarHeight(decorView.getContext()));
                if (isChild) {
                    decorView.addView(fakeStatusBarView, 0, params);
                } else {
                    decorView.addView(fakeStatusBarView, params);
                }
            }
            fakeStatusBarView.setBackgroundColor(colorDic);
            fakeStatusBarView.setVisibility(alpha ? View.VISIBLE : View.GONE);
        }
    }

    private static void addStatusBarViewSimple(ViewGroup decorView, @ColorInt int colorDic, boolean alpha) {
        addStatusBarView(decorView, colorDic, alpha, false);
    }

    private static void addTranslucentView(ViewGroup decorView, @FloatRange(from = 0.0D, to = 1.0D) float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View fakeTranslucentView = decorView.findViewById(R.id.translucent_view);
            if (fakeTranslucentView == null) {
                fakeTranslucentView = new View(decorView.getContext());
                fakeTranslucentView.setId(R.id.translucent_view);
                decorView.addView(fakeTranslucentView,
                        new ViewGroup.LayoutParams(-1, getStatusBarHeight(decorView.getContext())));
            }
            // The alpha fraction is scaled to 0-255 and truncated over black RGB: 0.2 gives 51,
            // 0.5 gives 127 and 1.0 gives 255.
            fakeTranslucentView.setBackgroundColor(Color.argb((int) (alpha * 255.0F), 0, 0, 0));
        }
    }

    /**
     * 获得虚拟按键的高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Returns 0 when the device reports a permanent menu key or a hardware back key. Otherwise
        // it reads the system dimen, with no check for a 0 identifier, for which
        // getDimensionPixelSize throws Resources.NotFoundException.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasMenuKey && !hasBackKey) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            return resources.getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }

    /**
     * 将视图的高度和顶部内边距各增加状态栏的高度
     */
    public static void setNavigationBarPadding(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A fixed height and the top padding both grow by the bar height, so the content area
            // keeps its size; match-parent and wrap-content heights stay. Repeat calls add again.
            if (view.getLayoutParams().height >= 0)
                view.getLayoutParams().height = view.getLayoutParams().height + getStatusBarHeight(context);
            view.setPadding(view.getPaddingLeft(), getStatusBarHeight(context) + view.getPaddingTop(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void makeActivityTranslucent(Activity activity) {
        makeWindowTranslucent(activity.getWindow());
    }

    public static void makeWindowTranslucent(Window window) {
        // Starts at the content frame's children, so the frame itself keeps its setting; window
        // flags are not touched.
        resetChildFitsSystemWindows(((ViewGroup) window.getDecorView().findViewById(android.R.id.content)));
    }

    public static void resetChildFitsSystemWindows(ViewGroup viewGroup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The child count is read once, and the loop neither adds nor removes children. Below
            // KitKat nothing is reset.
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = viewGroup.getChildAt(i);
                // Containers are reset as well as leaf views, and descended into.
                if (ViewCompat.getFitsSystemWindows(childView)) {
                    ViewCompat.setFitsSystemWindows(childView, false);
                }
                if (childView instanceof ViewGroup) {
                    resetChildFitsSystemWindows((ViewGroup) childView);
                }
            }
        }
    }

    /**
     * True from API 23 (M), the level the light-status-bar flag needs; setStatusBarTranslucent and
     * setTransparentStatusBar branch on it.
     */
    public static boolean supportsLightStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}

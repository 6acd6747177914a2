/*
 * Checks the type and link state of the active network. Each check asks the system for the current
 * active network, so its answer reflects that moment.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** 网络状态工具类 */
public final class NetworkUtils
{
    /** True when the active network is connected. */
    public static boolean isConnected(Context context)
    {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    /** True when the active network is a connected wifi. */
    public static boolean isWifi(Context context)
    {
        // isConnected runs first, so the type is only read once a connected network was seen.
        return isConnected(context) && getActiveInfo(context).getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** True when the active network is a connected mobile network. */
    public static boolean isMobile(Context context)
    {
        return isConnected(context) && getActiveInfo(context).getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo getActiveInfo(Context context)
    {
        // A null context, or no connectivity service, gives null, so every check answers false.
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}

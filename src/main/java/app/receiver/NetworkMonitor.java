package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import app.util.NetworkUtils;
import app.util.WeakSet;

public class NetworkMonitor {
    /**
     * Codes passed to onNetworkChanged. The receiver here only reports DISCONNECTED, MOBILE or
     * WIFI.
     */
    public final static int NETWORK_DISCONNECTED = 0;                           // 没有网络连接
    public final static int NETWORK_UNKNOWN = -1;
    public final static int NETWORK_MOBILE = 1;
    public final static int NETWORK_WIFI = 2;

    private NetworkChangeReceiver receiver;
    private WeakSet<NetworkListener> listeners;

    /**
     * Adds the listener and registers for connectivity changes. Because that broadcast is sticky,
     * listeners get the current state soon after registering.
     */
    public void register(Context context, NetworkListener listener) {
        addListener(listener);
        if (receiver == null) {
            receiver = new NetworkChangeReceiver();
        }
        receiver.setListeners(listeners);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, intentFilter);
    }

    public void unregister(Context context, NetworkListener listener) {
        removeListener(listener);
        // The shared receiver goes only with the last listener.
        if (receiver == null || listeners.size() > 0) {
            return;
        }
        // Detaching the set means any broadcast still in flight reaches no listener. A later
        // register makes a new receiver.
        receiver.setListeners(null);
        context.unregisterReceiver(receiver);
        receiver = null;
    }


    private void removeListener(NetworkListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    private void addListener(NetworkListener listener) {
        if (null == listeners) {
            listeners = new WeakSet<>();
        }
        listeners.add(listener);
    }


    public interface NetworkListener {
        void onNetworkChanged(int state);
    }

    /**
     * Maps each connectivity change to one state code and sends it to every listener.
     */
    private static class NetworkChangeReceiver extends BroadcastReceiver {

        private final static String TAG = "NetWorkReceiver";

        private WeakSet<NetworkListener> listeners;

        public void setListeners(WeakSet<NetworkListener> listeners) {
            this.listeners = listeners;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than the connectivity change is ignored.
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                int state = NETWORK_DISCONNECTED;
                // Mobile is checked first, so it wins if both checks are true. If neither is
                // true, the state stays DISCONNECTED.
                if (NetworkUtils.isMobile(context)) {
                    state = NETWORK_MOBILE;
                } else if (NetworkUtils.isWifi(context)) {
                    state = NETWORK_WIFI;
                }
                if (listeners != null && listeners.size() > 0) {
                    for (NetworkListener listener : listeners) {
                        if (listener != null) {
                            listener.onNetworkChanged(state);
                        }
                    }
                }
            }
        }
    }
}

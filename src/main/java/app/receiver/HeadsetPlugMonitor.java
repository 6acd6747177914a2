/*
 * Relays headset plug and unplug broadcasts to a set of listeners. register adds a listener to a
 * WeakSet and registers one shared HeadsetPlugReceiver on the activity. onReceive passes the
 * intent's state extra to each listener in that set. The monitor and the receiver hold the same
 * set object, so a listener added later is seen without handing the set over again. unregister
 * drops the receiver once the set is empty.
 */
package app.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.util.WeakSet;

/**
 * 耳机插入与拨出
 */
public final class HeadsetPlugMonitor {


    private HeadsetPlugReceiver receiver;
    private WeakSet<HeadsetListener> listeners;


    public void register(Activity activity, HeadsetListener listener) {
        addListener(listener);
        // One receiver serves every listener; a new one is made only after the last unregister has
        // nulled it.
        if (null == receiver) {
            receiver = new HeadsetPlugReceiver();
        }
        receiver.setListeners(listeners);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        activity.registerReceiver(receiver, intentFilter);
    }

    /**
     * Removes the listener; the shared receiver is unregistered with the last one. Does nothing
     * more if register was never called.
     */
    public void unregister(Activity activity, HeadsetListener listener) {
        removeListener(listener);
        // A non-null receiver means register has run, so listeners is also non-null here.
        if (null == receiver || listeners.size() > 0) {
            return;
        }
        activity.unregisterReceiver(receiver);
        receiver = null;
    }

    private void removeListener(HeadsetListener listener) {
        if (null == listeners) {
            return;
        }
        listeners.remove(listener);
    }

    private void addListener(HeadsetListener listener) {
        if (null == listeners) {
            listeners = new WeakSet<>();
        }
        listeners.add(listener);
    }


    public interface HeadsetListener {
        void onStateChanged(int state);
    }

    private static class HeadsetPlugReceiver extends BroadcastReceiver {

        private final static String TAG = "HeadsetPlugReceiver";

        private WeakSet<HeadsetListener> listeners;

        public void setListeners(WeakSet<HeadsetListener> listeners) {
            this.listeners = listeners;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a state extra are skipped, so the 0 default below is never used;
            // for this action, 0 means unplugged and 1 means plugged.
            if (!intent.hasExtra("state")) {
                return;
            }
            int state = intent.getIntExtra("state", 0);
            if (listeners != null && listeners.size() > 0) {
                for (HeadsetListener headsetListener : listeners) {
                    // Null entries in the set are skipped rather than called.
                    if (headsetListener != null) {
                        headsetListener.onStateChanged(state);
                    }
                }
            }
        }
    }
}

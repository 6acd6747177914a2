/*
 * Holds the shared handling for two download callbacks. A state change is only logged with its
 * state and key, and a stopped download is passed on as a cancel.
 */
package app.dispatch;

import app.download.DownloadTask;
import app.util.LogUtils;

/**
 * The shared handling of the two optional download callbacks.
 */
public final class EventDispatch {

    private static final String TAG = "EventDispatch";

    /** A state change is only logged. */
    public static void dispatchStateChanged(EventListener listener, DownloadTask task) {
        LogUtils.info(TAG, "download state " + task.state + ": " + task.getKey());
    }

    /** A stopped download ends like a cancelled one. */
    public static void dispatchStopped(EventListener listener, DownloadTask task) {
        // onStopped is never reached here: the listener sees a stopped task through onCancelled.
        listener.onCancelled(task);
    }
}

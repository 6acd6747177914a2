/*
 * Moves log maps off the caller's thread: write posts each non-null map as a Message to a handler
 * bound to a dedicated HandlerThread, and handleMessage forwards it to the inherited dispatcher
 * with useNativePart false. The thread is started in the constructor before initHandler runs,
 * because getLooper needs a started thread.
 */
package app.log.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.Map;

public class AsyncLogSink extends BaseLogger implements LogSink {

    private HandlerThread thread;
    private Handler handler;

    public AsyncLogSink(LogConfig config) {
        super(config);
        thread = new HandlerThread("log_thread");
        thread.start();
        initHandler();
    }

    @Override
    public void write(Map<String, String> map, String... args) {
        if (map == null) {
            return;
        }

        Message msg = Message.obtain();
        // The map itself is queued, not copied, so changes the caller makes after write may be
        // seen on the log thread.
        msg.obj = map;
        handler.sendMessage(msg);
    }

    private void initHandler() {
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.obj == null) {
                    return;
                }
                Map<String, String> map = (Map<String, String>) msg.obj;
                dispatcher.dispatch(map, false);

            }
        };
    }


}

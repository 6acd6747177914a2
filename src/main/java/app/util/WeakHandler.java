package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A simple implementation of handler, which use WeakReference to save the
 * message listener.
 */
public class WeakHandler extends Handler
{
    /**
     * Weak, so queued messages don't keep the listener alive. Messages arriving after it is
     * collected are dropped.
     */
    WeakReference<MessageListener> listenerRef;

    /**
     * @param listener The listener to handle all messages. Use WeakReference to
     *            save this instance.
     */
    public WeakHandler(MessageListener listener)
    {
        // Handler's no-arg constructor uses the current thread's Looper and fails on a thread
        // without one.
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * @param listener The listener to handle all messages. Use WeakReference to
     *            save this instance.
     */
    public WeakHandler(Looper looper, MessageListener listener)
    {
        // An explicit looper lets this be built on any thread.
        super(looper);
        this.listenerRef = new WeakReference<MessageListener>(listener);
    }

    @Override
    public void handleMessage(Message msg)
    {
        final MessageListener listener = listenerRef.get();
        if (listener != null && msg != null)
        {
            listener.onMessage(msg);
        }
    }

    /**
     * Receives the messages handled by a WeakHandler.
     */
    public static interface MessageListener
    {
        public void onMessage(Message message);
    }
}

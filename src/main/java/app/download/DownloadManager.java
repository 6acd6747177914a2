/*
 * Runs PDF downloads on a pool of three threads and passes their lifecycle events on to registered
 * listeners. start keys each task by its URL in the tasks map and submits a DownloadRunnable.
 * Callbacks such as onRunning and onFailed post Messages through the WeakHandler, and onMessage
 * sends each one to every listener. The end-of-download callbacks remove the task from the map,
 * and all of them except onComplete delete its file. That file sits in the cache's pdf directory,
 * under a name hashed from the URL's path.
 */
package app.download;

import android.os.Message;
import android.util.Log;

import app.dispatch.EventDispatch;
import app.dispatch.EventListener;
import app.ui.reminder.DeepLinkParser;
import app.util.AppInfo;
import app.util.Md5Utils;
import app.util.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager implements WeakHandler.MessageListener, EventListener {
    private static final String TAG = "DownloadManager";
    /**
     * Message codes carried in Message.what and switched on in onMessage; there is no code 4, and
     * stopped downloads reuse MSG_CANCELLED.
     */
    private static final int MSG_COMPLETE = 0;
    private static final int MSG_FAILED = 1;
    private static final int MSG_CANCELLED = 2;
    public static final int MSG_RUNNING = 3;
    private static final int MSG_PREPARE = 5;
    private static DownloadManager instance;
    /**
     * Holds an entry from start until an end-of-download callback removes it; start checks it so
     * the same URL is not submitted twice.
     */
    private final Map<String, DownloadTask> tasks;
    private ExecutorService executor;
    private final List<EventListener> listeners;
    private final WeakHandler handler;

    private DownloadManager() {
        tasks = new HashMap<>();
        listeners = new ArrayList<>();
        handler = new WeakHandler(this);

        // The field has no initializer, so this test always passes: at most three downloads run at
        // once and the rest wait in the pool's queue.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }
    }

    public static DownloadManager getInstance() {
        // The unlocked test skips the lock once the instance exists; the second test stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) instance = new DownloadManager();
            }
        }
        return instance;
    }

    private DownloadTask createTask(String url) {
        // The file name already ends in .pdf from buildFileName; the task also gets ".pdf" as its
        // extension and an empty suffix.
        String dirPath = getDownloadDir(), filePath = buildFileName(url);
        return new DownloadTask(url, dirPath, filePath, ".pdf", "");
    }

    private void deleteFile(String url) {
        File file = getFile(url);
        // File.delete returns false instead of throwing when nothing exists, so a task that never
        // wrote a file only logs del=false.
        boolean del = file.delete();
        Log.d(TAG, url + ",del=" + del);
    }

    public void cancel(String key) {
        DownloadTask task = tasks.get(key);
        // Keys that were never started, or whose task a callback has already removed, are ignored.
        if (task == null) return;

        // The task stays in tasks here; only the callbacks below remove it.
        task.canceled = true;
        // A running task keeps its file here. Cancel only sets the flag, and the file is
        // deleted later in the cancellation callback.
        if (task.state != DownloadRunnable.STATE_RUNNING) deleteFile(key);
    }

    public DownloadTask newTask(String url) {
        return createTask(url);
    }

    @Override
    public void onRunning(DownloadTask task) {
        Message message = Message.obtain();
        message.what = MSG_RUNNING;
        message.obj = task;
        handler.sendMessage(message);
    }

    @Override
    public void onCancelled(DownloadTask task) {
        Message message = Message.obtain();
        message.what = MSG_CANCELLED;
        message.obj = task;
        // Cleanup happens before the post, so listeners reached through onMessage find the task
        // already gone from tasks.
        deleteFile(task.getKey());
        tasks.remove(task.getKey());
        handler.sendMessage(message);
    }

    @Override
    public void onStopped(DownloadTask task) {
        Message message = Message.obtain();
        // Handled exactly like onCancelled, so listeners cannot tell a stop from a cancel.
        message.what = MSG_CANCELLED;
        message.obj = task;
        deleteFile(task.getKey());
        tasks.remove(task.getKey());
        handler.sendMessage(message);
    }

    @Override
    public void onFailed(DownloadTask task) {
        Message message = Message.obtain();
        message.what = MSG_FAILED;
        message.obj = task;
        deleteFile(task.getKey());
        tasks.remove(task.getKey());
        handler.sendMessage(message);
    }

    @Override
    public void onComplete(DownloadTask task) {
        Message message = Message.obtain();
        message.what = MSG_COMPLETE;
        message.obj = task;
        // The only callback that keeps the file, which is the finished PDF at getFile(url).
        tasks.remove(task.getKey());
        handler.sendMessage(message);
    }

    @Override
    public void onStateChanged(DownloadTask task) {

        // Unlike the other callbacks, this skips the handler and passes this manager and the task
        // straight to EventDispatch.
        EventDispatch.dispatchStateChanged(this, task);
    }

    @Override
    public void onPrepare(DownloadTask task) {
        Message message = Message.obtain();
        message.what = MSG_PREPARE;
        message.obj = task;
        handler.sendMessage(message);
    }

    private static String buildFileName(String url) {
        DeepLinkParser linkParser = new DeepLinkParser(url);
        // Only the path that DeepLinkParser returns is hashed, so two URLs with the same path
        // share one file.
        return String.format("%s.pdf", Md5Utils.md5Hex(linkParser.getPath()));
    }

    /**
     * Uses the same directory and name rule as createTask, so it matches where a task for this URL
     * is aimed.
     */
    public static File getFile(String url) {
        String dirPath = getDownloadDir(), fileName = buildFileName(url);
        return new File(dirPath, fileName);
    }

    public void start(String url) {
        // A second start for a URL already in tasks submits nothing and only posts MSG_PREPARE
        // with a new task that was never submitted.
        DownloadTask task = tasks.get(url);
        if (task == null) {
            task = createTask(url);
            // Any onChanged call on the task arrives at onStateChanged.
            task.listener = this::onStateChanged;
            tasks.put(url, task);
            executor.execute(new DownloadRunnable(task));
        } else {
            // Already downloading: only notify listeners with a fresh task
            this.onPrepare(createTask(url));
        }
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    private static String getDownloadDir() {
        // Builds the cache dir plus the separator plus pdf; this method does not create the
        // directory.
        return String.format("%s%s%s", AppInfo.getAppContext().getCacheDir().getPath(), File.separator, "pdf");
    }

    public void addListener(EventListener listener) {
        // Duplicates are refused by equals, so one registration means one call per message.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void onMessage(Message message) {
        // Every non-null listener is called in registration order; a what outside the five codes
        // reaches none.
        DownloadTask task = (DownloadTask) message.obj;
        for (EventListener l : listeners) {
            if (l == null) continue;
            switch (message.what) {
                case MSG_COMPLETE:
                    Log.d("DownloadManager", "下载完成");
                    l.onComplete(task);
                    break;
                case MSG_FAILED:
                    l.onFailed(task);
                    break;
                case MSG_CANCELLED:
                    l.onCancelled(task);
                    break;
                case MSG_RUNNING:
                    l.onRunning(task);
                    break;
                case MSG_PREPARE:
                    l.onPrepare(task);
                    break;
            }
        }
    }

    public void shutdown() {
        // shutdownNow interrupts running workers and drops queued downloads; the pool is created
        // only in the constructor.
        executor.shutdownNow();
    }
}

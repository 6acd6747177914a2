/*
 * Streams one task's HTTP body to dirPath/fileName in 8 KB chunks, adding to downloadedBytes and
 * calling the manager's onRunning after each chunk. The order of calls is: onPrepare, the task
 * listener's onChanged once the response is good, onRunning per chunk, then one of onComplete,
 * onFailed or onCancelled.
 */
package app.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one task's URL into its file, keeping the task's counters and state up to date and
 * reporting to the DownloadManager. State: 1 downloading, 2 done, 3 failed, 4 cancelled.
 */
public class DownloadRunnable implements Runnable {

    public static final int STATE_RUNNING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CANCELLED = 4;

    /**
     * One client is shared by every runnable: 15 s to connect, 30 s between reads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    private final DownloadTask task;

    public DownloadRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DownloadManager manager = DownloadManager.getInstance();
        File dir = new File(task.getDirPath());
        dir.mkdirs();
        manager.onPrepare(task);
        // Kept on the task so that cancel() can abort the same call.
        task.call = CLIENT.newCall(new Request.Builder().url(task.getKey()).get().build());
        try (Response response = task.call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // A non-2xx reply, or one with no body, stores its HTTP code before the task is
                // failed.
                task.errorCode = response.code();
                fail(manager);
                return;
            }
            // OkHttp reports -1 here when the length is unknown.
            task.totalBytes = body.contentLength();
            task.state = STATE_RUNNING;
            // state changes go through the task's listener, set by DownloadManager.start
            if (task.listener != null) task.listener.onChanged(task);
            try (InputStream in = body.byteStream();
                 OutputStream out = new FileOutputStream(new File(dir, task.getFileName()))) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    // A cancel is checked once per chunk, so at most one more chunk is written;
                    // the partial file stays on disk.
                    if (task.canceled) {
                        cancel();
                        return;
                    }
                    out.write(buffer, 0, n);
                    task.downloadedBytes += n;
                    manager.onRunning(task);
                }
            }
            task.state = STATE_DONE;
            manager.onComplete(task);
        } catch (IOException e) {
            // A canceled call makes execute or read throw, so the flag tells a cancel apart from a
            // network fault, which gets errorCode -1.
            if (task.canceled) {
                cancel();
            } else {
                task.errorCode = -1;
                fail(manager);
            }
        }
    }

    private void fail(DownloadManager manager) {
        task.state = STATE_FAILED;
        manager.onFailed(task);
    }

    private void cancel() {
        task.state = STATE_CANCELLED;
        task.call.cancel();
        DownloadManager.getInstance().onCancelled(task);
    }
}

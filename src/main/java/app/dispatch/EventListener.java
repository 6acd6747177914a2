/*
 * Callbacks for each stage of a download task. Each callback gets the task itself, so it can read
 * the task's state and counters.
 */
package app.dispatch;

import app.download.DownloadTask;

/**
 * 下载任务回调
 */
public interface EventListener {

    void onPrepare(DownloadTask task);

    void onRunning(DownloadTask task);

    void onComplete(DownloadTask task);

    void onFailed(DownloadTask task);

    void onCancelled(DownloadTask task);

    void onStopped(DownloadTask task);

    void onStateChanged(DownloadTask task);
}

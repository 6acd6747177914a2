/*
 * Holds one download's URL key, target directory and file name, all fixed when the task is built.
 * It also keeps mutable progress counters, state and error code, a cancel flag, the OkHttp Call
 * and a change Listener. Two tasks are equal when their keys match.
 */
package app.download;

import android.text.TextUtils;

import okhttp3.Call;

public class DownloadTask {

    private final String key;
    public long downloadedBytes, totalBytes;

    public int errorCode, state;

    private final String fileName, dirPath;

    public Listener listener;

    /**
     * volatile so that a true written by cancel on one thread is seen by any other thread that
     * reads it.
     */
    public volatile boolean canceled;

    public String suffix, extension;

    public Call call;

    public DownloadTask(String url, String dirPath, String fileNamePath, String fileExtension, String fileSuffix) {
        key = url;
        this.dirPath = dirPath;
        fileName = fileNamePath;
        extension = fileExtension;
        suffix = fileSuffix;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (super.equals(o)) {
            return true;
        }
        if (o instanceof DownloadTask) {
            // TextUtils.equals treats two null keys as equal and never throws on null.
            return TextUtils.equals(key, ((DownloadTask) o).key);
        }
        return false;
    }

    public interface Listener {
        void onChanged(DownloadTask t);
    }
}

/*
 * Holds a download's status and typed result. The constructor sets only those two, so file stays
 * null and total and downloaded stay 0 until assigned.
 */
package com.gardenor.baseclass.ui.bean;

import java.io.File;

/**
 * 下载事件：状态、结果，以及进度或完成的文件
 */
public class DownloadEvent<T> {
    public final DownloadState status;
    public final T result;
    public File file;
    public long total;
    public long downloaded;

    public DownloadEvent(DownloadState status, T result) {
        this.status = status;
        this.result = result;
    }
}

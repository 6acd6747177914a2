/*
 * Wraps the DownloadManager singleton for PDF downloads and PdfTasks for opening and closing PDF
 * documents, so callers reach neither directly. download registers the caller's listener on the
 * singleton, and cancelTask unregisters it. openPdf reports back through a BackgroundTask
 * callback.
 */
package com.gardenor.baseclass.ui.pdfdownload;

import android.util.Log;

import com.gardenor.basiclib.pdfcore.PdfTasks;

import app.util.BackgroundTask;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.dispatch.EventListener;

import java.io.File;

public class PdfManager {

    /**
     * A file already on disk is reported finished at once through onComplete, and the listener is
     * then never registered.
     */
    public void download(String url, EventListener listener) {
        File file = DownloadManager.getFile(url);
        if (file.exists()) {
            DownloadTask task = DownloadManager.getInstance().newTask(url);
            listener.onComplete(task);
        } else {
            DownloadManager.getInstance().addListener(listener);
            DownloadManager.getInstance().start(url);
        }
    }

    /**
     * Cancels the download for this URL, then detaches the listener from DownloadManager.
     */
    public void cancelTask(String url, EventListener listener) {
        DownloadManager.getInstance().cancel(url);
        DownloadManager.getInstance().removeListener(listener);
    }

    public void openPdf(File file, BackgroundTask.ResultCallback callback) {
        Log.d("PDFManager", "DownloadRepo.tryOpenPdf");
        // The file is opened asynchronously with the default task type, using its absolute path,
        // and the result is delivered to callback.
        PdfTasks.openPdfAsync(callback, BackgroundTask.DEFAULT_TYPE, file.getAbsolutePath());
    }

    public void release() {
        PdfTasks.closeDocumentAsync();
    }

}

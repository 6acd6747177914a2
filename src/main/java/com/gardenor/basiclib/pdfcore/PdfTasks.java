/*
 * Runs PdfManager work on BackgroundTask workers: opening a file and measuring its pages, closing
 * one page, and releasing the document. Each task body holds the shared LOCK, so the tasks never
 * touch the singleton at the same time. The open task returns a PdfInfo to the callback given to
 * openPdfAsync. Static helpers check that a cached PDF exists and is large enough.
 */
package com.gardenor.basiclib.pdfcore;

import android.graphics.PointF;
import android.util.Log;

import com.gardenor.basiclib.baseui.util.PromptManager;

import app.util.AppInfo;
import app.util.AppLogger;
import app.util.BackgroundTask;
import app.util.FileSizeUtil;

import java.io.File;

public class PdfTasks {
    /**
     * Guards every PdfManager call made from these tasks, since PdfManager itself has no locking.
     */
    static final Object LOCK = new Object();

    /**
     * The task id and callback are passed to BackgroundTask, which delivers the PdfInfo result;
     * the path is set before execute.
     */
    public static void openPdfAsync(BackgroundTask.ResultCallback callback, int taskId,
                                    String pdf) {
        Log.d("PDFManager", "PDFManager.tryOpenPdf");
        OpenPdfTask task = new OpenPdfTask(callback, taskId);
        task.filePath = pdf;
        task.execute();
    }

    /**
     * 校验PDF是否存在且大小有效
     *
     * @param pdf pdf缓存文件
     * @return 是否有效
     */
    public static boolean checkPdfValid(File pdf) {
        // isFileValid may already have deleted the file by the time the toast is shown.
        boolean res = isFileValid(pdf);
        if (!res) {
            // 打开PDF失败，弹出toast
            PromptManager.showToast("pdf文件损坏，请重新下载");
        }
        return res;
    }

    public static void closeDocumentAsync() {
        new CloseDocumentTask().execute();
    }

    public static void closePageAsync(int pageIndex) {
        new ClosePageTask(pageIndex).execute();
    }

    private static class ClosePageTask extends BackgroundTask<Void, Void, Void> {
        final int pageIndex;

        public ClosePageTask(int pageIndex) {
            super();
            this.pageIndex = pageIndex;
        }

        @Override
        protected Void doInBackground(Void[] params) {
            // Holding LOCK keeps a page close from running in the middle of an open or a release
            // on another worker.
            synchronized (LOCK) {
                PdfManager.getInstance().closePage(pageIndex);
                return null;
            }
        }
    }

    private static boolean alwaysValid() {
        return true;
    }

    private static class CloseDocumentTask extends BackgroundTask<Void, Void, Void> {

        public CloseDocumentTask() {
        }

        @Override
        protected Void doInBackground(Void[] params) {
            synchronized (LOCK) {
                PdfManager.getInstance().release();
                return null;
            }
        }
    }

    private static class OpenPdfTask extends BackgroundTask<Void, Void, PdfInfo> {
        public String filePath;

        public OpenPdfTask(BackgroundTask.ResultCallback callback, int taskId) {
            super(taskId, callback);
        }

        @Override
        protected PdfInfo doInBackground(Void[] params) {
            Log.d("PDFManager", "doInBackground");
            // The whole open-and-measure sequence holds LOCK, so a close queued in the meantime
            // waits until the PdfInfo is complete.
            synchronized (LOCK) {
                PdfInfo info = new PdfInfo();
                info.filePath = filePath;
                // Any exception is caught below and the PdfInfo is still returned with its path
                // set and possibly zero sizes, so callers must check isValid rather than null.
                try {
                    PdfManager manager = PdfManager.getInstance();
                    manager.openDocument(AppInfo.getAppContext(), this.filePath);
                    info.totalPageNum = manager.getPageCount();
                    int pageIndex = 0;
                    // Probes pages in order until one has a positive size: with 10 pages it tries
                    // at most pages 0, 1 and 2, and with 2 pages only 0 and 1.
                    while (true) {
                        manager.getPageCount();
                        PointF sizeF = manager.getPageSize(pageIndex);
                        // Point sizes are truncated, so 595.3 becomes 595, and a page under one
                        // point in either dimension counts as invalid.
                        info.pageWidth = (int) sizeF.x;
                        info.pageHeight = (int) sizeF.y;
                        if (info.isValid()) {
                            AppLogger.logClass("page size:" + info.pageWidth + ","
                                    + info.pageHeight + "," + info.totalPageNum);
                            Log.d("PDFManager", "pdfInfo=" + info.toString());
                            break;
                        } else {
                            AppLogger.logClass("get page size error:" + pageIndex + " pageNum : " +
                                    ","
                                    + info.totalPageNum);
                            Log.d("PDFManager", "page size error");
                        }
                        pageIndex++;
                        // 最多尝试3页
                        if (pageIndex >= 3 || pageIndex >= info.totalPageNum) {
                            break;
                        }
                    }
                    // 第一页出错时，也尝试下第二页获取大小
                } catch (Exception e) {
                    Log.d("PDFManager", "open pdf error");
                    AppLogger.logClass("open pdf error:" + e.toString());
                }
                return info;
            }
        }
    }

    public static boolean isFileValid(File pdf) {
        if (pdf != null && pdf.exists()) {
            // A file that getSizeInUnit reports below 11 in unit 2 is deleted and reported
            // invalid. A null or missing file is invalid and nothing is deleted.
            if (FileSizeUtil.getSizeInUnit(pdf.getAbsolutePath(), 2) < 11) {
                pdf.delete();
                return false;
            }
            return true;
        }
        return false;
    }
}

/*
 * Wraps one Pdfium document behind a process-wide singleton. openDocument opens a file read-only
 * and caches its page count, openPage clamps an index and records that page's size in points,
 * renderPage draws a page into a bitmap, and release closes the document and resets all cached
 * state. Opening a different path releases the previous document first. None of these methods
 * lock; PdfTasks serializes its calls through a shared lock.
 */
package com.gardenor.basiclib.pdfcore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import app.util.AppLogger;

import java.io.File;
import java.io.FileNotFoundException;

public final class PdfManager {
    private static final String TAG = "PdfManager";
    private static volatile PdfManager instance;
    private PdfiumCore pdfiumCore;
    private PdfDocument pdfDocument;
    private float pageWidth;
    private float pageHeight;
    /**
     * currentPage and pageCount use -1 for "not set yet", and release puts both back to -1.
     */
    private int currentPage = -1;
    private int pageCount = -1;
    private boolean isOpen;
    private String filePath;

    private PdfManager() {
    }

    /**
     * Returns 0 when nothing is open, and getPageCount then keeps that 0 until the next release.
     */
    private int queryPageCount() {
        if (pdfiumCore != null && pdfDocument != null) {
            return pdfiumCore.getPageCount(pdfDocument);
        }
        return 0;
    }

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static PdfManager getInstance() {
        if (instance == null) {
            synchronized (PdfManager.class) {
                if (instance == null) {
                    instance = new PdfManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null context returns silently without opening anything, and the same path while a document
     * is open is a no-op. After a failure isOpen stays false, so a later call with the same path
     * tries again.
     */
    public void openDocument(Context context, String path) throws Exception {
        if (context == null) {
            return;
        }
        File pdf = new File(path);
        if (!pdf.exists()) {
            AppLogger.logClass("file is not exist");
            throw new FileNotFoundException("file is not exist");
        } else if (isOpen && TextUtils.equals(path, filePath)) {
            AppLogger.log(TAG, "已经打开相同文件，不再打开");
        } else {
            // another file replaces the open one: close it and forget its page count
            release();
            filePath = path;
            try {
                ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY);
                pdfiumCore = new PdfiumCore(context);
                pdfDocument = pdfiumCore.newDocument(descriptor);
                isOpen = true;
                // Fills the page-count cache now, while the document is known to be open.
                getPageCount();
            } catch (Exception e) {
                AppLogger.log(TAG, "open pdf file failed!");
                throw new Exception("open pdf file failed!");
            }
        }
    }

    /**
     * Opens the clamped page and returns its width and height in points. With no document open it
     * returns the last stored size, which is 0 by 0 after release.
     */
    public PointF getPageSize(int pageIndex) {
        openPage(pageIndex);
        AppLogger.log(TAG, "getPageSize:pageWidth=" + this.pageWidth + ",pageHeight="
                + this.pageHeight);
        return new PointF(this.pageWidth, this.pageHeight);
    }

    private void openPage(int pageIndex) {
        if (isOpen) {
            // Out-of-range indexes are clamped rather than rejected: with 5 pages, 9 becomes 4 and
            // -2 becomes 0.
            if (pageIndex > this.pageCount - 1) {
                pageIndex = this.pageCount - 1;
            } else if (pageIndex < 0) {
                pageIndex = 0;
            }
            currentPage = pageIndex;
            pdfiumCore.openPage(pdfDocument, pageIndex);
            this.pageWidth = pdfiumCore.getPageWidthPoint(pdfDocument, pageIndex);
            this.pageHeight = pdfiumCore.getPageHeightPoint(pdfDocument, pageIndex);
        }
    }

    public void release() {
        AppLogger.log(TAG, "onDestroy");
        if (isOpen && pdfiumCore != null && pdfDocument != null) {
            pdfiumCore.closeDocument(pdfDocument);
        }
        currentPage = -1;
        pageCount = -1;
        pageWidth = 0;
        pageHeight = 0;
        isOpen = false;
        pdfiumCore = null;
        pdfDocument = null;
        filePath = null;
    }

    public int getPageCount() {
        if (pageCount < 0) {
            pageCount = queryPageCount();
        }
        return pageCount;
    }

    /**
     * Draws the page from origin 0,0, scaled to drawWidth by drawHeight. Any exception is logged
     * and swallowed, so callers get no error signal.
     */
    public void renderPage(int pageIndex, Bitmap bitmap, int drawWidth, int drawHeight, int startX,
                           int startY, int sourceWidth, int sourceHeight) {
        try {
            openPage(pageIndex);
            pdfiumCore.renderPageBitmap(pdfDocument, bitmap, pageIndex, 0, 0, drawWidth,
                    drawHeight);
            AppLogger.log(TAG, "drawPage page = " + pageIndex);
        } catch (Exception e) {
            AppLogger.logClass("pdf drawpage :" + e.getMessage());
        }
    }

    /**
     * Skips the native call when no document is held, but still logs.
     */
    public void closePage(int pageIndex) {
        if (pdfDocument != null && pdfiumCore != null) {
            pdfiumCore.closePage(pdfDocument, pageIndex);
        }
        AppLogger.log("PDFManager", "destroyPage page = " + pageIndex);
    }
}

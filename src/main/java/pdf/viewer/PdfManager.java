/*
 * Keeps at most one PDF document open for the whole process through a lazily created singleton,
 * and uses PdfiumCore to read page sizes and render pages. open loads a file and caches its page
 * count. getPageSize and renderPage first load the requested page, clamped into range, and close
 * releases the document and resets every field. Only instance creation is synchronized; the other
 * methods read and write the shared fields without locking.
 */
package pdf.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileNotFoundException;

public final class PdfManager {
    private PdfDocument pdfDocument;
    private String filePath;
    private boolean opened;
    private PdfiumCore pdfiumCore;
    /**
     * A value of -1 in currentPage and pageCount means not yet known; close sets both back to -1.
     */
    private int currentPage = -1;
    private int pageCount = -1;
    private float pageWidth;
    private float pageHeight;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PdfManager instance;

    private PdfManager() {
    }

    public static PdfManager getInstance() {
        if (instance == null) {
            synchronized(PdfManager.class) {
                if (instance == null) {
                    instance = new PdfManager();
                }
            }
        }

        return instance;
    }

    /**
     * A null context makes this a silent no-op. Reopening the path that is already open does
     * nothing; opening another path closes the open one first.
     */
    public void open(Context context, String filePath) throws Exception {
        if (context != null) {
            File file = new File(filePath);
            if (!file.exists()) {
                throw new FileNotFoundException("file is not exist");
            } else {
                if (!this.opened || !TextUtils.equals(filePath, this.filePath)) {
                    // another file replaces the open one: close it and forget its page count
                    this.close();
                    this.filePath = filePath;

                    try {
                        ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                        this.pdfiumCore = new PdfiumCore(context);
                        this.pdfDocument = this.pdfiumCore.newDocument(fileDescriptor);
                        this.opened = true;
                        // Counts the pages now, while pageCount is still -1 after close, so later
                        // calls get the cached value.
                        this.getPageCount();
                    } catch (Exception e) {
                        // Any failure here is rethrown as a generic Exception without its cause;
                        // filePath is already set but opened stays false, so isOpenFor reports
                        // false.
                        throw new Exception("open pdf file failed!");
                    }
                }

            }
        }
    }

    public boolean isOpen() {
        return this.opened;
    }

    public PointF getPageSize(int pageIndex) {
        this.openPage(pageIndex);
        return new PointF(this.pageWidth, this.pageHeight);
    }

    public void close() {
        if (this.opened && this.pdfiumCore != null && this.pdfDocument != null) {
            this.pdfiumCore.closeDocument(this.pdfDocument);
        }

        this.currentPage = -1;
        this.pageCount = -1;
        this.pageWidth = 0.0F;
        this.pageHeight = 0.0F;
        this.opened = false;
        this.pdfiumCore = null;
        this.pdfDocument = null;
        this.filePath = null;
    }

    public boolean isOpenFor(String filePath) {
        return this.opened && TextUtils.equals(this.filePath, filePath);
    }

    public int getPageCount() {
        // Pages are counted once per open document; with no document, countPages gives 0, which is
        // then cached until the next close.
        if (this.pageCount < 0) {
            this.pageCount = this.countPages();
        }

        return this.pageCount;
    }

    private int countPages() {
        return this.pdfiumCore != null && this.pdfDocument != null ? this.pdfiumCore.getPageCount(this.pdfDocument) : 0;
    }

    private void openPage(int page) {
        if (this.opened) {
            // Clamps the index into range: with 10 pages, 12 becomes 9 and -3 becomes 0. When
            // nothing is open, the page and size fields keep their old values.
            if (page > this.pageCount - 1) {
                page = this.pageCount - 1;
            } else if (page < 0) {
                page = 0;
            }

            this.currentPage = page;
            this.pdfiumCore.openPage(this.pdfDocument, page);
            this.pageWidth = this.pdfiumCore.getPageWidthPoint(this.pdfDocument, page);
            this.pageHeight = this.pdfiumCore.getPageHeightPoint(this.pdfDocument, page);
        }

    }

    public void renderPage(int page, Bitmap bitmap, int width, int height, int viewSizeW, int viewSizeH, int bitmapSizeW, int bitmapSizeH) {
        // Any exception from loading or rendering the page is caught and ignored, leaving the
        // bitmap as it was.
        try {
            this.openPage(page);
            this.pdfiumCore.renderPageBitmap(this.pdfDocument, bitmap, page, 0, 0, width, height);
        } catch (Exception e) {
        }

    }

    public void closePage(int page) {
        // Does nothing when no document is loaded.
        if (this.pdfDocument != null && this.pdfiumCore != null) {
            this.pdfiumCore.closePage(this.pdfDocument, page);
        }

    }
}

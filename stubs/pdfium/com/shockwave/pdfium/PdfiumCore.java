/*
 * Stand-in for the Pdfium PDF renderer (native, not usable here): page count and page sizes are
 * read from the PDF file itself with PDFBox; pages are rendered plainly (white, with their number).
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.FileInputStream;
import java.io.IOException;

public class PdfiumCore {

    public PdfiumCore(Context context) {
    }

    /** Reads the PDF the descriptor points at; a file that is no PDF throws IOException. */
    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        byte[] bytes;
        try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            bytes = in.readAllBytes();
        }
        try (PDDocument document = Loader.loadPDF(bytes)) {
            int count = document.getNumberOfPages();
            float[] widths = new float[count];
            float[] heights = new float[count];
            for (int i = 0; i < count; i++) {
                PDRectangle box = document.getPage(i).getMediaBox();
                widths[i] = box.getWidth();
                heights[i] = box.getHeight();
            }
            return new PdfDocument(widths, heights);
        } finally {
            // The descriptor is closed at once, where Pdfium keeps it with the document and closes
            // it in closeDocument.
            fd.close();
        }
    }

    public int getPageCount(PdfDocument doc) {
        return doc.widths.length;
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        doc.openPages.put(pageIndex, true);
        // This gives back the page index, where Pdfium gives back a native page pointer.
        return pageIndex;
    }

    public void closePage(PdfDocument doc, int pageIndex) {
        doc.openPages.delete(pageIndex);
    }

    public int getPageWidthPoint(PdfDocument doc, int pageIndex) {
        return (int) doc.widths[pageIndex];
    }

    public int getPageHeightPoint(PdfDocument doc, int pageIndex) {
        return (int) doc.heights[pageIndex];
    }

    /** A white page with its number, in the given area of the bitmap. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY) {
        // This draws a white sheet with the page number, not the page's content as Pdfium renders
        // it.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(startX, startY, startX + drawSizeX, startY + drawSizeY, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Math.max(12, drawSizeY / 20f));
        canvas.drawText(String.valueOf(pageIndex + 1), startX + drawSizeX / 2f, startY + drawSizeY / 2f, paint);
    }

    public void closeDocument(PdfDocument doc) {
        doc.openPages.clear();
    }
}

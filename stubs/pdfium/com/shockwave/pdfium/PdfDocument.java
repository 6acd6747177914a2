/*
 * Stand-in for the Pdfium PDF renderer (native, not usable here): page count and page sizes are
 * read from the PDF file itself with PDFBox; pages are rendered plainly (white, with their number).
 */
package com.shockwave.pdfium;

import android.util.SparseBooleanArray;

/** An open PDF: the size, in points, of each page, and which pages are open. */
public class PdfDocument {
    final float[] widths;
    final float[] heights;
    /**
     * Pdfium keeps native page pointers here; this stub keeps only flags.
     */
    final SparseBooleanArray openPages = new SparseBooleanArray();

    PdfDocument(float[] widths, float[] heights) {
        this.widths = widths;
        this.heights = heights;
    }
}

/*
 * Stand-in for the Pdfium PDF renderer (native, not usable here): page count and page sizes are
 * read from the PDF file itself with PDFBox; pages are rendered plainly (white, with their number).
 */
package com.shockwave.pdfium.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

/** A scrolling column of the PDF's pages, each rendered by PdfiumCore at the view's width. */
public class PDFView extends ScrollView {
    private final LinearLayout pages;
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public final class Configurator {
        private final File file;
        private int defaultPage;
        private int spacing;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /**
         * The flag is ignored in this stub, where the library draws annotations when it is true.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public void load() {
            PdfiumCore core = new PdfiumCore(getContext());
            try {
                PdfDocument document = core.newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                pageCount = core.getPageCount(document);
                int width = Math.max(1, getResources().getDisplayMetrics().widthPixels);
                for (int i = 0; i < pageCount; i++) {
                    int height = Math.max(1, width * core.getPageHeightPoint(document, i)
                            / Math.max(1, core.getPageWidthPoint(document, i)));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    core.renderPageBitmap(document, bitmap, i, 0, 0, width, height);
                    ImageView page = new ImageView(getContext());
                    page.setImageBitmap(bitmap);
                    page.setPadding(0, 0, 0, spacing);
                    pages.addView(page);
                }
                core.closeDocument(document);
                if (defaultPage > 0 && defaultPage < pageCount) {
                    post(() -> scrollTo(0, pages.getChildAt(defaultPage).getTop()));
                }
            } catch (IOException e) {
                pageCount = 0;
            }
        }
    }
}

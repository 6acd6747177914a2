/*
 * Carries the result of opening a PDF: its path, its page count and the size of the first page
 * that measured positive. PdfTasks fills it in on a worker thread and callers read it afterwards.
 */
package com.gardenor.basiclib.pdfcore;

import android.text.TextUtils;

import java.io.File;

public class PdfInfo {
    // pdf文件路径
    public String filePath;
    // 总的页数
    public volatile int totalPageNum;
    // 每页的宽度
    public volatile int pageWidth;
    // 每页的高度
    public volatile int pageHeight;

    public void deleteFile() {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * True only when both dimensions are positive; the page count is not checked.
     */
    public boolean isValid() {
        return pageHeight > 0 && pageWidth > 0;
    }

    @Override
    public String toString() {
        return "PDFInfo{" +
                "mPdfPath='" + filePath + '\'' +
                ", mTotalPageNum=" + totalPageNum +
                ", mPdfPageWidth=" + pageWidth +
                ", mPdfPageHeight=" + pageHeight +
                '}';
    }
}

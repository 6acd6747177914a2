/*
 * Copies an Android asset into a file in the cache directory by streaming it through copy, then
 * returns that file.
 */
package com.shockwave.pdfium.pdfviewer.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * Reads 1024-byte chunks until read returns -1. The nested finally closes output even if
     * closing input throws.
     */
    public static void copy(InputStream input, File output) throws IOException {
        OutputStream os = null;
        try {
            os = new FileOutputStream(output);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = input.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } finally {
                if (os != null) {
                    os.close();
                }
            }
        }
    }

    public static File fileFromAsset(Context context, String assetName) throws IOException {
        // For example, asset docs/a.pdf becomes docs/a.pdf-pdfview.pdf under the cache directory.
        File outFile = new File(context.getCacheDir(), assetName + "-pdfview.pdf");

        // A slash means a subfolder, so the matching cache folders are created first.
        if (assetName.contains("/")) {
            outFile.getParentFile().mkdirs();
        }

        copy(context.getAssets().open(assetName), outFile);
        return outFile;
    }
}

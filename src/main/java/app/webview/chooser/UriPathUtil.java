/*
 * Resolves a content Uri to a local file path by trying three sources in turn: the images table
 * row named by the document id, the Uri's own data column, and finally the Uri's path. A candidate
 * counts only if the file exists.
 */
package app.webview.chooser;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * 采用 sdk 提供的方法获取路径
 */
public class UriPathUtil {

    /**
     * Reads the first column of the first row. A missing column or any failure yields null, and
     * the cursor is closed in every case.
     */
    private static String queryDataColumn(Cursor cursor, String[] columns) {
        try {
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndex(columns[0]);
                return isValidPath(cursor.getString(index));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) cursor.close();
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /**
     * Returns the path itself when it is non-empty and the file exists, otherwise null.
     */
    private static String isValidPath(String path) {
        try {
            if (!TextUtils.isEmpty(path) && new File(path).exists()) return path;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getPath(ContentResolver contentResolver, Uri uri) {
        if (uri == null) return null;

        final String[] columns = new String[]{MediaStore.Images.Media.DATA};

        try {
            // A document id such as "image:42" yields 42 as the _id to look up. Non-document Uris
            // throw here and fall through to the next attempt.
            String[] array = DocumentsContract.getDocumentId(uri).split(":");
            if (array != null && array.length > 1) {
                String[] selectionArgs = new String[]{array[1]};
                Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "_id=?", selectionArgs, null);
                String path = queryDataColumn(cursor, columns);
                if (path != null) return path;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            Cursor cursor = contentResolver.query(uri, columns, null, null, null);
            String path = queryDataColumn(cursor, columns);
            if (path != null) return path;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return isValidPath(uri.getPath());
    }

}

/*
 * Standalone file helpers: forcing a stream to disk, decoding a downscaled bitmap, deleting a
 * directory tree, zipping files and copying an asset out. Checked I/O exceptions are caught inside
 * the helpers, which report them through a return value or a printed stack trace.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils
{
    
    /**
     * Forces the stream's written data to the device; a null stream counts as success, and false
     * means only that sync threw.
     */
    public static boolean syncQuietly(FileOutputStream fos)
    {
        boolean ok = true;
        if (fos != null)
        {
            try
            {
                fos.getFD().sync();
            }
            catch (IOException e)
            {
                ok = false;
            }
        }

        return ok;
    }

    private static int computeInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Uses the smaller of the two rounded ratios so the sampled image stays near or above the
        // requested size in both dimensions: 4000x3000 for 1000x1000 gives ratios 4 and 3, so 3.
        if (height > reqHeight || width > reqWidth)
        {
            final int heightRatio = Math.round((float) height/ (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
    
    public static Bitmap decodeSampledBitmap(String pathName,int reqWidth, int reqHeight)
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the dimensions into options, without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        options.inSampleSize = computeInSampleSize(options, reqWidth,reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }
    
    public static void deleteRecursively(File file)
    {
        if (file != null && file.exists())
        {
            // Children go first because File.delete fails on a directory that is not empty.
            if (file.isDirectory())
            {
                for (File childFile : file.listFiles())
                {
                    if (!childFile.isDirectory())
                    {
                        childFile.delete();
                    }
                    else
                    {
                        deleteRecursively(childFile);
                    }
                }
            }
            file.delete();
        }
    }
    
    
    public static void zipFiles(File zipFile, File... files)
    {
        ZipOutputStream zos = null;
        InputStream is = null;
        try
        {
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            byte[] buffer = new byte[1024];
            for (File file : files)
            {
                // Entries are named by file name only, so the archive is flat.
                ZipEntry zipEntry = new ZipEntry(file.getName());
                zos.putNextEntry(zipEntry);
                is = new FileInputStream(file);
                int len;
                while ((len = is.read(buffer)) != -1)
                {
                    zos.write(buffer, 0, len);
                }
                zos.flush();
                is.close();
            }
        }
        catch (Exception e)
        {
            // A failure stops the loop and leaves a partial archive on disk; finally still closes
            // both streams.
            e.printStackTrace();
        }
        finally
        {
            IoUtils.closeQuietly(zos);
            IoUtils.closeQuietly(is);
        }
        
    }
    
    public static void copyAsset(Context context, String assetFile, String destFile)
    {
        // Both streams are closed by try-with-resources; an existing destination file is
        // overwritten.
        try (InputStream is = context.getAssets().open(assetFile);
             FileOutputStream os = new FileOutputStream(new File(destFile)))
        {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1)
            {
                os.write(buffer, 0, len);
            }
            os.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

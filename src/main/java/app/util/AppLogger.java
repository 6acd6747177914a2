/*
 * Routes categorized log messages to a pluggable LogWriter and, when the app is debuggable, also
 * echoes them to logcat. init must run first: until it sets the writer, every write, size, restart
 * or file call would reach a null writer.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class AppLogger
{
    public static final String SEPARATOR = "--";


    public static final String TAG = "shangke";

    public static boolean enabled;

    private static LogWriter writer;

    public static void init(Context context, LogWriter impl)
    {
        enabled = AppInfo.isDebuggable(context);
        writer = impl;
    }

    public static File getLogFile()
    {
        return writer.getFile();
    }
    /** 支付日志 */
    @Deprecated
    public static void logPay(String msg)
    {
        // Goes only to logcat under its own tag and never reaches the writer, so these messages
        // never appear in the writer's file.
        if (enabled)
        {
            Log.e("pay-log", msg);
        }
    }

    public static void logSocket(String msg)
    {
        logInternal("SOCKET", msg);
    }

    public static void logVideo(String msg)
    {
        logInternal("Video", msg);
    }

    public static void logClass(String msg)
    {
        logInternal("CLASS", msg);
    }

    public static void limitSize(long limitedSize)
    {
        writer.limitSize(limitedSize);
    }

    public static void log(String tag, String msg)
    {
        logInternal(tag, msg);
    }

    public static void restart()
    {
        writer.close();
        writer.reopen();
    }

    public static void logH5(String message)
    {
    	logInternal("H5Doc", message);
    }
    
    private static void logInternal(String tag, String msg)
    {
        // When the echo is on, each category reaches logcat under the single TAG, so the category
        // name survives only in the writer's output; the writer receives the message whether or
        // not the echo is on.
        if (enabled)
        {
            Log.e(TAG, msg);
        }
        writer.write(tag, msg);
    }

    /** Delegate of low level log writing implement */
    public interface LogWriter
    {
        void write(String tag, String msg);

        void close();

        void reopen();

        File getFile();

        void limitSize(long limitedSize);

    }
}

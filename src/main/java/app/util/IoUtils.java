/*
 * Lets cleanup code close a stream without its own null check or try/catch; errors from close are
 * swallowed.
 */
package app.util;

import java.io.Closeable;

/** 流关闭工具类 */
public final class IoUtils
{
    /** Closes the stream, ignoring null and any error while closing. */
    public static void closeQuietly(Closeable closeable)
    {
        if (closeable == null)
        {
            return;
        }
        try
        {
            closeable.close();
        }
        catch (Exception ignored)
        {
        }
    }
}

/*
 * Gates logcat output by a single static level: enabled sets 8, which passes every check, and
 * disabled sets 0, which passes none.
 */
package app.util;

import android.util.Log;

public class LogUtils
{
    
    private static int level = 8; 
    
    private static final int LEVEL_DEBUG = 4;
    private static final int LEVEL_ERROR = 1;
    private static final int LEVEL_INFO = 3;
    private static final int LEVEL_VERBOSE = 5;
    private static final int LEVEL_WARN = 2;
    
    
    public static void setEnabled(boolean enabled) 
    {
        level = enabled ? 8 :0;
    }
    
    public static void error(String tag, String msg)
    {
        // A call logs only when the level exceeds its constant, so an intermediate level such as 3
        // would allow error and warn but not info or verbose.
        if (level > LEVEL_ERROR)
        {
            Log.e(tag, msg);
        }
    }
    
    public static void info(String tag, String msg)
    {
        if (level > LEVEL_INFO)
        {
            Log.i(tag, msg);
        }
    }
    
    public static void verbose(String tag, String msg)
    {
        if (level > LEVEL_VERBOSE)
        {
            Log.v(tag, msg);
        }
    }
    
    public static void warn(String tag, String msg)
    {
        if (level > LEVEL_WARN)
        {
            Log.w(tag, msg);
        }
    }
    
    public static void debug(String tag, String msg)
    {
    }
    

}

/*
 * Rejects clicks under 500 ms after the last accepted one; only accepted clicks reset the
 * timestamp.
 */
package app.util;

/** 过滤部分按钮出现快速点击操作 */
public class ClickGuard
{
    private static long lastClickTime;


    public static boolean isFastClick()
    {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500)
        {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}

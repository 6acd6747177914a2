/*
 * Formats and parses dates with a SimpleDateFormat built on each call from the given pattern and
 * the default locale, so the same pattern text can parse differently under different locales.
 * parseToMillis turns any parse failure into 0, which cannot be told apart from the epoch instant.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期处理
 */
public class DateUtil {

    public static String formatDate(Date date,String parrten){
        // A new formatter on every call means no SimpleDateFormat instance is shared, since that
        // class is not thread-safe.
        SimpleDateFormat fmt = new SimpleDateFormat(parrten, Locale.getDefault());
        return  fmt.format(date);
    }

    /**
     * 将字符串日期转换成时间戳（ms）
     */
    public static long parseToMillis(String date,String parrten){
        long millis = 0;
        try{
            Date parsed = parseDate(date,parrten);
            // A parse failure or a null result throws here; the exception is printed and 0 is
            // returned.
            millis = parsed.getTime();
        }catch (Exception e){
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * 将时间戳转换成字符串形式展示
     */
    public static String formatMillis(long millis,String parrten){
        return formatDate(new Date(millis),parrten);
    }

    /**
     * 解析字符串日期
     */
    public static Date parseDate(String date,String parrten) throws Exception{
        SimpleDateFormat fmt = new SimpleDateFormat(parrten, Locale.getDefault());

        return fmt.parse(date);
    }
}

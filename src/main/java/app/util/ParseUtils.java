/*
 * Parses strings into numbers, returning the caller's default on bad input instead of throwing.
 */
package app.util;

public class ParseUtils
{
    public static int parseIntOr(String str, int defVal)
    {
        try
        {
            // Integer.parseInt also throws NumberFormatException for null, so a null string yields
            // the default; it does not trim spaces, so " 5" also falls back.
            defVal = Integer.parseInt(str);
        }
        catch (NumberFormatException nfe)
        {
            // Ignore
        }
        return defVal;
    }

    public static long parseLongOr(String str, long defVal)
    {
        try
        {
            defVal = Long.parseLong(str);
        }
        catch (NumberFormatException nfe)
        {
            // Ignore
        }
        return defVal;
    }

    public static float parseFloatOr(String str, float defVal)
    {
        try
        {
            // Float.parseFloat throws NullPointerException on null, hence the second catch; it
            // trims surrounding whitespace.
            defVal = Float.parseFloat(str);
        }
        catch (NumberFormatException | NullPointerException nfe)
        {
            // Ignore
        }
        return defVal;
    }

    public static double parseDoubleOr(String str, double defVal)
    {
        try
        {
            defVal = Double.parseDouble(str);
        }
        catch (NumberFormatException | NullPointerException nfe)
        {
            // Ignore
        }
        return defVal;
    }

    public static Boolean isOdd (int in)
    {
        Boolean bool = true;
        try
        {
            // Negative odd numbers give a remainder of -1, which is still nonzero, so -3 counts as
            // odd.
            bool = in % 2 == 0? false : true;
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return bool;
    }

}

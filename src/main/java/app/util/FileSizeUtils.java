/*
 * Formats a byte count as a localized number plus unit. formatParts divides the magnitude by 1024
 * while it exceeds 900, picks a decimal format from the unit and size, and optionally computes the
 * byte count the shown number stands for. formatSize and formatSizeShort pass it the context's
 * resources, join number and unit through a string resource and wrap the result for right-to-left
 * locales.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.view.View;

import ph.gardenor.classroom.R;

/** 文件大小格式化 */
public final class FileSizeUtils
{
    /** Uses fewer decimal places in the formatted number. */
    public static final int FLAG_SHORT = 1 << 0;

    /** Also computes the rounded size in bytes. */
    public static final int FLAG_ROUND = 1 << 1;

    public static class FormattedSize
    {
        public final long bytes;
        public final String number;
        public final String unit;

        public FormattedSize(String numberString, String unitString, long numberBytes)
        {
            this.number = numberString;
            this.unit = unitString;
            this.bytes = numberBytes;
        }
    }

    private static String wrapBidi(Context context,String value)
    {
        // In right-to-left locales the text is wrapped in Unicode direction marks so the number
        // and unit keep their left-to-right order.
        final int layoutDir = TextUtils.getLayoutDirectionFromLocale(context.getResources().getConfiguration().locale);
        if (layoutDir == View.LAYOUT_DIRECTION_RTL)
        {
            return BidiFormatter.getInstance(true).unicodeWrap(value);
        }
        return value;
    }

    public static String formatSizeShort(Context context,long sizeBytes)
    {
        if (context == null)
        {
            // No context means no resources to look up, so an empty string is returned.
            return "";
        }
        final FormattedSize res = formatParts(context.getResources(),sizeBytes, FLAG_SHORT);
        return wrapBidi(context,context.getString(R.string.fileSizeSuffix, res.number, res.unit));
    }

    public static String formatSize(Context context,long sizeBytes)
    {
        if (context == null)
        {
            return "";
        }
        final FormattedSize res = formatParts(context.getResources(),sizeBytes, 0);
        return wrapBidi(context,context.getString(R.string.fileSizeSuffix, res.number, res.unit));
    }

    public static FormattedSize formatParts(Resources res, long sizeBytes, int flags)
    {
        final boolean isNegative = (sizeBytes < 0);
        // Scaling works on the magnitude; the sign is restored just before formatting.
        float result = isNegative ? -sizeBytes : sizeBytes;
        long factor;
        int roundFlag = R.string.byteShort;
        // The threshold is 900, not 1024, so 950 bytes shows as 0.93 KB rather than 950 B.
        if (result > 900)
        {
            roundFlag = R.string.kilobyteShort;
            result /= 1024;
            factor = 1024;
        }
        else
        {
            factor = 1;
        }
        if (result > 900)
        {
            roundFlag = R.string.megabyteShort;
            result /= 1024;
            factor *= 1024;
        }
        if (result > 900)
        {
            roundFlag = R.string.gigabyteShort;
            result /= 1024;
            factor *= 1024;
        }
        if (result > 900)
        {
            roundFlag = R.string.terabyteShort;
            result /= 1024;
            factor *= 1024;
        }
        if (result > 900)
        {
            roundFlag = R.string.petabyteShort;
            result /= 1024;
            factor *= 1024;
        }
        int roundFactor = 100;
        final String roundFormat;
        // Plain bytes and values of 100 or more get no decimals; values below 1 keep two; values
        // from 1 to 100 keep two unless FLAG_SHORT asks for one (under 10) or none (10 and up).
        if (factor == 1 || result >= 100)
        {
            roundFormat = "%.0f";
            roundFactor = 1;
        }
        else if (result < 1)
        {
            roundFormat = "%.2f";
        }
        else if (result < 10)
        {
            if ((flags & FLAG_SHORT) != 0)
            {
                roundFormat = "%.1f";
                roundFactor = 10;
            }
            else
            {
                roundFormat = "%.2f";
            }
        }
        else
        {
            if ((flags & FLAG_SHORT) != 0)
            {
                roundFormat = "%.0f";
                roundFactor = 1;
            }
            else
            {
                roundFormat = "%.2f";
            }
        }
        if (isNegative)
        {
            result = -result;
        }
        final String roundedString = String.format(roundFormat, result);

        // roundFactor matches the decimals shown, so the byte count is the displayed number times
        // the unit: 1,500,000 bytes becomes 1.43 MB, round(143.05) is 143, and 143 * 1048576 / 100
        // gives 1,499,463 bytes.
        final long roundedBytes =
                (flags & FLAG_ROUND) != 0 ? (Math.round(result * roundFactor) * factor / roundFactor) : 0;
        return new FormattedSize(roundedString, res.getString(roundFlag), roundedBytes);
    }

}

/*
 * Declares a source-only annotation whose int constants name color modes, plus a mapper that turns
 * raw input codes into those constants. Only the inlined int values remain after compilation.
 */
package e.j.b.e.constants;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Retention(RetentionPolicy.SOURCE)
public @interface ColorModeDef {

    int MODE_NONE = 0;

    int MODE_ONE = 1;

    int MODE_FOUR = 4;

    int MODE_SIX = 6;

    int MODE_EIGHT = 8;

    int MODE_NINE = 9;

    int MODE_TEN = 10;

    int MODE_TWELVE = 12;

    int MODE_THIRTEEN = 13;

    int MODE_FOURTEEN = 14;

    int MODE_SIXTEEN = 16;

    int MODE_TWENTY_SIX = 26;

    int MODE_TWENTY_NINE = 29;

    class ColorModeMapper {

        /**
         * Maps a raw value to one of the modes above, or -1 if it has none.
         */
        public static @ColorModeDef
        int mapMode(int mode) {
            // Some inputs share an output: 1 and 3 both give MODE_NONE (0), and 5 and 8 both give
            // MODE_THIRTEEN (13). Input 9 and any unlisted value, such as 0 or 12, give -1, which
            // is none of the constants. Only 26 and 29 map to the same number.
            switch (mode) {
                case 1:
                    return MODE_NONE;
                case 2:
                    return MODE_FOUR;
                case 3:
                    return MODE_NONE;
                case 4:
                    return MODE_TEN;
                case 5:
                case 8:
                    return MODE_THIRTEEN;
                case 7:
                    return MODE_FOURTEEN;
                case 6:
                    return MODE_ONE;
                case 10:
                    return MODE_NINE;
                case 11:
                    return MODE_SIXTEEN;
                case 26:
                    return MODE_TWENTY_SIX;
                case 29:
                    return MODE_TWENTY_NINE;
                default:
                    return -1;
            }
        }
    }

}

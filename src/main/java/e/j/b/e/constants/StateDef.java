/*
 * Declares a source-retained annotation holding int state constants, two of them negative; nothing
 * here checks that a value is one of them.
 */
package e.j.b.e.constants;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation is gone after compilation, and its constants are inlined
 * where they are used.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Retention(RetentionPolicy.SOURCE)
public @interface StateDef {

    int STATE_TEN = 10;

    int STATE_ELEVEN = 11;

    int STATE_TWENTY_SIX = 26;

    int STATE_TWENTY_NINE = 29;

    int STATE_FIFTY_ONE = 51;

    int STATE_FIFTY_TWO = 52;

    int STATE_NEGATIVE_ONE = -1;

    int STATE_NEGATIVE_TWO = -2;

    int STATE_ONE = 1;

    int STATE_TWO = 2;

    int STATE_THREE = 3;

    int STATE_FOUR = 4;

    int STATE_FIVE = 5;

    int STATE_SIX = 6;

    int STATE_SEVEN = 7;

    int STATE_EIGHT = 8;

    int STATE_NINE = 9;
}

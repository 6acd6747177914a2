/*
 * Lists int constants from 0 to 25 inside an annotation type, where, as in an interface, each
 * member is implicitly public, static and final; declaring the upper values before the lower ones
 * does not change any value.
 */
package app.classroom.keys;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention keeps the annotation out of class files, and uses of the int constants are
 * inlined as compile-time constants; RestrictTo limits use to the same library group.
 */
@Retention(RetentionPolicy.SOURCE)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public @interface ResultCodes {

    int VALUE_10 = 10;
    int VALUE_11 = 11;
    int VALUE_12 = 12;
    int VALUE_13 = 13;
    int VALUE_14 = 14;
    int VALUE_15 = 15;
    int VALUE_16 = 16;
    int VALUE_17 = 17;
    int VALUE_18 = 18;
    int VALUE_19 = 19;
    int VALUE_20 = 20;
    int VALUE_21 = 21;
    int VALUE_22 = 22;
    int VALUE_23 = 23;
    int VALUE_24 = 24;
    int VALUE_25 = 25;

    int VALUE_0 = 0;
    int VALUE_1 = 1;
    int VALUE_2 = 2;
    int VALUE_3 = 3;
    int VALUE_4 = 4;
    int VALUE_5 = 5;
    int VALUE_6 = 6;
    int VALUE_7 = 7;
    int VALUE_8 = 8;
    int VALUE_9 = 9;
}

/*
 * Holds the int constants 0, 1 and 2 in a source-retention annotation type limited to the library
 * group.
 */
package app.classroom.base.media.blitz.config;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public @interface IntCodes {
    public static final int INT_0 = 0;
    public static final int INT_1 = 1;
    public static final int INT_2 = 2;
}

/*
 * Holds the status constants -1, 0, 1 and 2 in a source-retention annotation type limited to the
 * library group; each one inlines into the code that uses it.
 */
package app.classroom.base.media.blitz.config;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public @interface StatusCodes {
    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_NEG_ONE = -1;
}

/*
 * Holds byte constants in a source-retention annotation type restricted to the library group, so
 * only the inlined constants reach compiled code.
 */
package app.classroom.base.media.blitz.config;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public @interface ByteCodes {
    public static final byte BYTE_2 = 2;
    public static final byte BYTE_8 = 8;
    public static final byte BYTE_12 = 12;
    public static final byte BYTE_NEG_ONE = -1;
}

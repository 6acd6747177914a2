/*
 * Mutable message holder with an int type, an optional payload object and optional text. Each
 * constructor sets a different combination of these fields, and any field a constructor leaves out
 * stays null.
 */
package app.message;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Envelope {

    public int type;

    public Object payload;

    public String text;

    public Envelope(int type) {
        this.type = type;
    }

    public Envelope(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }


    public Envelope(int type, String text, Object payload) {
        this.type = type;
        this.payload = payload;
        this.text = text;
    }

    public Envelope(int type, String text) {
        this.type = type;
        this.text = text;
    }

    /**
     * Source-retained annotation with three int constants, 1 to 3, dropped after compilation.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceLevel {
        int LEVEL_1 = 1;
        int LEVEL_2 = 2;
        int LEVEL_3 = 3;
    }


}

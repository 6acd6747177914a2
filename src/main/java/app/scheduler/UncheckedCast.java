/*
 * Casts any object to the caller's inferred type without a check. A mismatch surfaces as a
 * ClassCastException where the result is used.
 */
package app.scheduler;

/**
 * 消除类型未被识别的警告
 */
public class UncheckedCast {
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object object) {
        return (T) object;
    }
}

/*
 * Single-method callback receiving one result value of type T.
 */
package app.net.facebook;

public interface ResultCallback<T> {
    void onResult(T result);
}

/*
 * Receives a single result as a string.
 */
package app.ads.bridge;

public interface StringResultCallback {

    void onResult(String toString);

}

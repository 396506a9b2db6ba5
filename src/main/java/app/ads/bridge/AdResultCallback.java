/*
 * Receives one AdResponse when a result is ready.
 */
package app.ads.bridge;

public interface AdResultCallback {
    void onResult(AdResponse response);
}

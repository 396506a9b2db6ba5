/*
 * Receives a file name together with a long total byte count.
 */
package app.transfer;

public interface ProgressListener {
    void onProgressUpdate(String fileName, long totalBytes);
}

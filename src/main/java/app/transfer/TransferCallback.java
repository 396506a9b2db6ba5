/*
 * Receives the events of one transfer: start, progress with a percentage, completion with the
 * output file, error, cancellation, finish and range changes.
 */
package app.transfer;

import java.io.File;

public interface TransferCallback {
    void onStart();
    void onProgress(long bytesRead, long totalBytes, int percentage);
    void onComplete(File outputFile, long totalBytes);
    void onError(TransferException e);
    void onCancelled(boolean byUser);
    void onFinish();
    void onRangeChanged(long startOffset, boolean isResume);
}

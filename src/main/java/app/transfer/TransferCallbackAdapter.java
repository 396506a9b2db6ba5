/*
 * Gives empty bodies to every TransferCallback event except onComplete and onError, so a subclass
 * must implement those two and may override the rest.
 */
package app.transfer;

public abstract class TransferCallbackAdapter implements TransferCallback {
    @Override public void onStart() {}
    @Override public void onProgress(long bytesRead, long totalBytes, int percentage) {}
    @Override public void onCancelled(boolean byUser) {}
    @Override public void onFinish() {}
    @Override public void onRangeChanged(long startOffset, boolean isResume) {}
}

package com.vivo.unionsdk.net;

/**
 * The end of a request: the parsed answer, or why it failed (null when the cause is unknown).
 */
public interface DataLoadCallback {

    void onDataLoadSucceeded(DataResult result);

    void onDataLoadFailed(RequestError error);
}

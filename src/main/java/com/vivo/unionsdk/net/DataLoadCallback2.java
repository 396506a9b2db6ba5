package com.vivo.unionsdk.net;

import java.io.InputStream;

/**
 * A request whose answer is read as a stream (a download) rather than parsed.
 */
public abstract class DataLoadCallback2 implements DataLoadCallback {

    public abstract void onStreamLoaded(InputStream inputStream);

    @Override
    public void onDataLoadSucceeded(DataResult result) {
    }
}

package com.vivo.mobilead.request;

/** The preload listener under the name AdViewUtils and LoadTimeoutRunnable use: LoadListener. */
public interface AdLoadListener extends LoadListener {
}

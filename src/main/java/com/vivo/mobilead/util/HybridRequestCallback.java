package com.vivo.mobilead.util;

import com.vivo.hybrid.sdk.Hybrid;

/** The platform's answer to a quick-app ad request: its code shows as a toast on the main thread. */
class HybridRequestCallback implements Hybrid.Callback {

    final HybridAdRequestTask task;

    HybridRequestCallback(HybridAdRequestTask task) {
        this.task = task;
    }

    @Override
    public void callback(int code, String message) {
        ThreadHelper.postToMainThread(new ErrorToastTask(this, code));
    }
}

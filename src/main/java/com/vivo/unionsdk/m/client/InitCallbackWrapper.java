/*
 * Runs once client loading is done: it forwards to the app's init callback if one was registered,
 * then stores the elapsed time in the shared stability record and logs that record.
 */
package com.vivo.unionsdk.m.client;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

class InitCallbackWrapper implements SdkInitCallback{
    final ClientLoadCallback owner;
    final long startMillis;

    public void onInitFinished() {
        // setInitCallback is optional, so a null callback is skipped.
        if (SdkManager.getInitCallback(owner.manager) != null) {
            SdkManager.getInitCallback(owner.manager).onInitFinished();
        }

        // Measured from the reportStart passed in by ClientLoadCallback.
        owner.record.initFinishedMillis = System.currentTimeMillis() - startMillis;
        String msg = StringDecryptor.decodeAndDecrypt(new byte[] {}, 169) + owner.record;
        LOG.d(StringDecoderB.decodeAndDecrypt(new byte[] {}, 172), msg);
    }

    public InitCallbackWrapper(ClientLoadCallback owner, long startMillis) {
        this.owner = owner;
        this.startMillis = startMillis;
    }
}

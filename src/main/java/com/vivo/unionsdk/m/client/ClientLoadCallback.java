/*
 * Receives the loaded SDK client from ClientLoader and finishes startup: it stores the client in
 * SdkManager, records in the shared StabilityRecord how long loading took, and reports that
 * record. It then posts an InitCallbackWrapper through ThreadUtils.runOnUiThread so the app's init
 * callback runs from there. SdkManager.initSdk builds this callback and supplies the record and
 * start time.
 */
package com.vivo.unionsdk.m.client;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter2;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

class ClientLoadCallback implements ClientLoader.ClientCallback{
    final SdkManager manager;
     final StabilityReporter2.StabilityRecord record;
     final ClientLoader loader;
     /**
      * Time taken in initSdk just before loading began; clientReadyMillis is measured from it.
      */
     final long startMillis;
     final Context context;
     final String appId;
     final VivoConfigInfo info;

    @Override
    public void onClientReady(ISdkClient client, int version) {
        String msg = StringDecryptor.decodeAndDecrypt(new byte[] {}, 195) + client.getClass().getClassLoader();
        LOG.d(StringDecoderB.decodeAndDecrypt(new byte[] {}, 212), msg);
        // The proxy reads sdkClient to warn about early calls, and initClient hands clientInstance
        // to the dispatcher.
        SdkManager.setSdkClient(manager, client);
        SdkManager.setClientInstance(manager,loader.getClient());
        // Example: start at 1000 ms and ready at 1400 ms gives clientReadyMillis 400.
        record.clientReadyMillis = System.currentTimeMillis() - startMillis;
        // Taken before reporting, so the wrapper's initFinishedMillis also covers the report call
        // and the UI-thread hop.
        long reportStart = System.currentTimeMillis();
        StabilityReporter2.report(context, version, record);
        InitCallbackWrapper wrapper = new InitCallbackWrapper(this,reportStart);
        ThreadUtils.runOnUiThread(new UiCallbackRunner(this,wrapper));
    }

    public ClientLoadCallback(SdkManager manager, ClientLoader loader, StabilityReporter2.StabilityRecord record, long startMillis, Context context, String appId, VivoConfigInfo info) {
        this.manager = manager;
        this.loader = loader;
        this.record = record;
        this.startMillis = startMillis;
        this.context = context;
        this.appId = appId;
        this.info = info;
    }
}

/*
 * Receives the client that ClientLoader has loaded, stores it and the loader's degrade client in
 * SdkInitManager, records the load time in the shared StabilityRecord and reports it, then posts
 * the actual initialization to the UI thread. InitRunnable runs the dispatcher's init there, and
 * InitCallbackWrapper is called back when init finishes. The wrapper forwards completion to any
 * callback registered on the manager and stores the elapsed init time in the same record.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.dynamic.stability.data.StabilityRecord;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.security.decode.StringDecoder;

/**
 * Holds what was captured when loading started; SdkInitManager.init creates one per ClientLoader
 * it starts.
 */
class ClientInitListener implements ClientLoader.Callback2 {
    final SdkInitManager manager;
    final ClientLoader loader;
    final StabilityRecord record;
    /**
     * Taken in SdkInitManager.init before the loader starts; clientLoadTime is measured from here.
     */
    final long startTime;
    final Context context;
    final String appId;
    final VivoConfigInfo config;

    ClientInitListener(SdkInitManager sdkInitManager, ClientLoader clientLoader, StabilityRecord stabilityRecord, long startTimestamp, Context appContext, String appKey, VivoConfigInfo vivoConfigInfo) {
        this.manager = sdkInitManager;
        this.loader = clientLoader;
        this.record = stabilityRecord;
        this.startTime = startTimestamp;
        this.context = appContext;
        this.appId = appKey;
        this.config = vivoConfigInfo;
    }

    @Override
    public void onClientLoaded(ISdkClient client, int degradeCode) {
        String message = StringDecoder.decodeString(new byte[]{}, 143) + client.getClass().getClassLoader();
        LOG.d(StringDecoder.decodeString(new byte[]{}, 91), message);
        // Both clients are stored before init is posted, so getClientClassLoader and the proxy's
        // null check already see the loaded client.
        this.manager.setSdkClient(client);
        manager.setInitClient(this.loader.getDegradeClient());
        // Example: startTime 1000 and now 1250 gives clientLoadTime 250, set before the record is
        // reported below.
        this.record.clientLoadTime = System.currentTimeMillis() - this.startTime;
        // Taken before reporting and the UI-thread hop, so initTime also includes the time those
        // take.
        long currentTimeMillis = System.currentTimeMillis();
        StabilityReporter.record(this.context, degradeCode, this.record);
        InitCallbackWrapper initCallbackWrapper = new InitCallbackWrapper(this, currentTimeMillis);
        Runnable initRunnable = new InitRunnable(this, initCallbackWrapper);
        ThreadUtils.runOnUiThread(initRunnable);
    }

    private class InitRunnable implements Runnable {
        private final ClientInitListener listener;
        private final InitCallbackWrapper callbackWrapper;

        public InitRunnable(ClientInitListener clientInitListener, InitCallbackWrapper initCallbackWrapper) {
            this.listener = clientInitListener;
            this.callbackWrapper = initCallbackWrapper;
        }

        @Override
        public void run() {
            // Passes the degrade client rather than the client given to onClientLoaded, together
            // with the manager's shared config map, the wrapper as internal callback and the app's
            // own callback from the config.
            this.listener.manager.getClientInitializer().init(this.listener.loader.getDegradeClient(), this.listener.context, this.listener.appId, this.listener.manager.getConfigMap(), this.callbackWrapper, this.listener.config.getInitCallback());
        }
    }

    class InitCallbackWrapper implements SdkInitCallback {
        private final ClientInitListener listener;
        private final long callbackStartTime;

        InitCallbackWrapper(ClientInitListener clientInitListener, long callbackStartTimestamp) {
            this.listener = clientInitListener;
            this.callbackStartTime = callbackStartTimestamp;
        }

        @Override
        public void onInitFinished() {
            // The manager's callback is only set through setInitCallback and may be null.
            if (this.listener.manager.getInitCallback() != null) {
                this.listener.manager.getInitCallback().onInitFinished();
            }
            // Example: a wrapper created at 2000 that finishes at 2600 stores initTime 600.
            this.listener.record.initTime = System.currentTimeMillis() - this.callbackStartTime;
            String message = StringDecoder.decodeString(new byte[]{}, 175) + String.valueOf(this.listener.record);
            LOG.d(StringDecoder.decodeString(new byte[]{}, 210), message);
        }
    }
}

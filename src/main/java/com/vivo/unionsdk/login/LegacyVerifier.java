package com.vivo.unionsdk.login;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

/**
 * The connection used when no platform app with the SDK's service is installed: there is nothing to bind,
 * so it tells its listener that connecting failed (3), and the SDK starts again on its local client.
 */
public class LegacyVerifier extends BaseClient {

    public LegacyVerifier(Context context, String appId, int appType, ClientCallback listener) {
        super(context, appId, appType, listener);
    }

    @Override
    public void startConnect() {
        LOG.i("LegacyVerifier", "no platform service for " + context.getPackageName());
        if (listener != null) {
            listener.onStateChanged(3);
        }
    }
}

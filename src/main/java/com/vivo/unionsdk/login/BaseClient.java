package com.vivo.unionsdk.login;

import android.content.Context;

/**
 * A connection from the SDK to the platform app; tells its listener how connecting ended
 * (0 connected, other codes failed).
 */
public abstract class BaseClient {

    public interface ClientCallback {
        void onStateChanged(int state);
    }

    protected Context context;
    protected String appId;
    protected int appType;
    protected ClientCallback listener;

    public BaseClient(Context context, String appId, int appType, ClientCallback listener) {
        this.context = context;
        this.appId = appId;
        this.appType = appType;
        this.listener = listener;
    }

    public int getAppType() {
        return appType;
    }

    public abstract void startConnect();

    public void start() {
        startConnect();
    }

    /** Ends this connection: its listener hears no more of it. */
    public void release() {
        listener = null;
    }
}

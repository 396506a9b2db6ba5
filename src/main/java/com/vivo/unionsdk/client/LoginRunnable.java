package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.account.CookieSyncManager;

/**
 * The local client's login, off the UI thread: puts the saved account cookies back into the web views,
 * then opens the web login (LoginUiTask).
 */
public class LoginRunnable implements Runnable {

    public final LocalSdkAdapter adapter;
    public final Activity activity;

    public LoginRunnable(LocalSdkAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void run() {
        CookieSyncManager.getInstance(activity).syncCookies(new LoginUiTask(this));
    }
}

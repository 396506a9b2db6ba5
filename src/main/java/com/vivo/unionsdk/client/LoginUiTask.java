package com.vivo.unionsdk.client;

import com.vivo.unionsdk.account.SyncCallback;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Once the cookies are synced, opens the web login page on the UI thread (LoginToastTask).
 */
public class LoginUiTask implements SyncCallback {

    public final LoginRunnable loginRunnable;

    public LoginUiTask(LoginRunnable loginRunnable) {
        this.loginRunnable = loginRunnable;
    }

    @Override
    public void onSuccess() {
        ThreadUtils.runOnUiThread(new LoginToastTask(this));
    }
}

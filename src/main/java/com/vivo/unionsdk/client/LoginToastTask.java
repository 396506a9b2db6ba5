/*
 * Runs as a SafetyTask for the login flow: it opens a web page through AccountManager on the
 * activity held by the LoginRunnable behind its LoginUiTask, then reports a stat event for that
 * activity.
 */
package com.vivo.unionsdk.client;

import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.SafetyTask;

import app.security.decode.StringDecoder2;

public class LoginToastTask extends SafetyTask {
    public LoginToastTask(LoginUiTask loginUiTask) {
        this.loginUiTask = loginUiTask;
    }

    public final LoginUiTask loginUiTask;

    @Override
    public void doTask() {
        AccountManager.getInstance().jumpToWebPage(this.loginUiTask.loginRunnable.activity, StringDecoder2.decode(new byte[]{}, 83), 0);
        StatReporter.reportParams(this.loginUiTask.loginRunnable.activity, StringDecoder2.decode(new byte[]{}, 77), new String[] { StringDecoder2.decode(new byte[]{}, 144) });
    }
}

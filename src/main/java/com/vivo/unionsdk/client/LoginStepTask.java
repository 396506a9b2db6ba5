/*
 * Runs one login step: it opens a web page through AccountManager for the activity of the step's
 * owning login task, then reports an event for that same activity.
 */
package com.vivo.unionsdk.client;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.deviceinfo.ReportHelper;
import com.vivo.unionsdk.utils.SafetyTask;

class LoginStepTask extends SafetyTask {

    /**
     * Links back to the owning login task, whose activity both calls in doTask use.
     */
    final LoginTask.LoginStep loginStep;

    public LoginStepTask(LoginTask.LoginStep loginStep) {
        this.loginStep = loginStep;
    }

    @Override
    public void doTask() {
        AccountManager.getInstance().jumpToWebPage(loginStep.loginTask.activity, StringDecryptor.decodeAndDecrypt(new byte[]{}, 144), 0);
        ReportHelper.reportEvent(loginStep.loginTask.activity, StringDecoderB.decode(new byte[]{}, 219), StringDecoderB.decode(new byte[]{}, 12));
    }


}

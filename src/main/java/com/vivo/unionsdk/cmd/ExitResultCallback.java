/*
 * Handles the player's exit choice (id 20003). A "confirm" parameter of "true", in any letter
 * case, confirms the exit for the given transId. Anything else, a missing value included, cancels
 * it.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.account.UnionSdkManager;

/**
 * The player's answer to the platform's exit prompt.
 */
public class ExitResultCallback extends Callback {

    public static final int ID = 20003;

    public ExitResultCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean active) {
        if (Boolean.parseBoolean(getParam("confirm"))) {
            UnionSdkManager.getInstance().confirmExit(getParam("transId"));
        } else {
            UnionSdkManager.getInstance().cancelExit(getParam("transId"));
        }
    }
}

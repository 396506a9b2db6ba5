package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.utils.Helpers;

/**
 * The platform's answer to the step it was asked before a login or pay (JumpCommand 25): whether it
 * acted, whether the flow ended there, and its code; a flow that goes on is sent again.
 */
public class NextStepCallback extends Callback {

    public static final int ID = 20006;

    public NextStepCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean active) {
        UnionSdkManager.getInstance().setAssistState(Boolean.parseBoolean(getParam("action")),
                Boolean.parseBoolean(getParam("success")), Helpers.stringToInt(getParam("code"), 0));
    }
}

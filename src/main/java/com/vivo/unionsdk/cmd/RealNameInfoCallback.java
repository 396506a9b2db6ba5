/*
 * Passes the platform's real-name answer (id 20004) to UnionSdkManager. isRealName is true only
 * for "true" in any letter case. The age is read through Helpers.stringToInt, with -1 as the
 * default it falls back to.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.utils.Helpers;

/**
 * The player's real-name state and age (-1: unknown).
 */
public class RealNameInfoCallback extends Callback {

    public static final int ID = 20004;

    public RealNameInfoCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean active) {
        UnionSdkManager.getInstance().onRealNameInfo(Boolean.parseBoolean(getParam("isRealName")),
                Helpers.stringToInt(getParam("age"), -1));
    }
}

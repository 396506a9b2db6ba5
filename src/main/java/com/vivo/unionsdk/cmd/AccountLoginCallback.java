/*
 * Runs when the platform reports a logged-in account (id 20001). It builds RequestParams from the
 * command's openId, authToken, userName and nickName parameters, registers them with PluginManager
 * under the game's package, then passes them to UnionSdkManager.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.model.PluginManager;
import com.vivo.sdkplugin.model.RequestParams;
import com.vivo.unionsdk.account.UnionSdkManager;

/**
 * The platform logged an account in for the game: the SDK saves it and tells the game.
 */
public class AccountLoginCallback extends Callback {

    public static final int ID = 20001;

    public AccountLoginCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean active) {
        RequestParams account = new RequestParams();
        // A parameter the platform did not send reaches its setter as null.
        account.setAccountId(getParam("openId"));
        account.setToken(getParam("authToken"));
        account.setUserName(getParam("userName"));
        account.setNickname(getParam("nickName"));
        PluginManager.getInstance().register(context.getPackageName(), account, null);
        UnionSdkManager.getInstance().loginAccount(account);
    }
}

package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.model.RequestParams;

/**
 * Hands the platform the account the game was logged in with, and its parent account.
 */
public class RestoreLoginStateCommand extends BaseCommand {

    public static final int ID = 10003;

    public RestoreLoginStateCommand() {
        super(ID);
    }

    public void setCommandPrams(RequestParams account) {
        addParams(account.toMap());
    }

    public void addParentParam(RequestParams parent) {
        addParam("parent", new org.json.JSONObject(parent.toMap()).toString());
    }
}

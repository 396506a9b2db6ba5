package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

/**
 * The purchase authentication request that the SDK sends the platform: the game's token, app, user
 * and signature.
 */
public class RequestParams extends BaseCommand {

    public static final int ID = 10040;

    public RequestParams() {
        super(ID);
    }

    public void putAll(java.util.Map<String, String> map) {
        addParams(map);
    }
}

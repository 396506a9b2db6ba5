/*
 * Callback that LoginWithTypeTask hands to an agent's typed login; on a result it has the response
 * write its entries into a new local map.
 */
package com.torletor.sdk;

import java.util.HashMap;

import app.ads.bridge.AdResultCallback;
import app.ads.bridge.AdResponse;

public class LoginWithTypeCallback implements AdResultCallback {
    public final LoginWithTypeTask outer;

    public LoginWithTypeCallback(LoginWithTypeTask t) {
        outer = t;
    }

    @Override
    public void onResult(AdResponse resp) {
        resp.writeTo(new HashMap<>());
        throw null;
    }
}

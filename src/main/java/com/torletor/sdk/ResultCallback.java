/*
 * Callback that UpdateUserInfoTask uses for mode 0; on a result it has the response write its
 * entries into a new local map.
 */
package com.torletor.sdk;

import java.util.HashMap;

import app.ads.bridge.AdResultCallback;
import app.ads.bridge.AdResponse;

public class ResultCallback implements AdResultCallback {
    public final UpdateUserInfoTask outer;

    public ResultCallback(UpdateUserInfoTask t) {
        outer = t;
    }

    @Override
    public void onResult(AdResponse resp) {
        resp.writeTo(new HashMap<>());
        throw null;
    }
}

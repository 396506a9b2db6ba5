package com.vivo.mobilead.nnative;

import android.content.Context;

import com.vivo.mobilead.request.HttpUtils;

import java.util.HashMap;

/**
 * Native ad requests: the parameters a request sends, signed for its URL.
 */
public class NativeManager {

    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    public HashMap<String, String> getParams(Context context, HashMap<String, String> params, String url) {
        HashMap<String, String> signed = params == null ? new HashMap<String, String>() : params;
        HttpUtils.requestAndStore(url, signed);
        return signed;
    }
}

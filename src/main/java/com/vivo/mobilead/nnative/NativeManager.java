package com.vivo.mobilead.nnative;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.BackUrlInfo;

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

    /** The area code of a clicked view: the number its owner tags it with (8 a widget, 9 the download button ...); 0 without one. */
    public int getArea(View view) {
        Object tag = view == null ? null : view.getTag();
        return tag instanceof Integer ? (Integer) tag : 0;
    }

    /** The back-URL info a clicked view carries as its tag for the jump; null when the jump takes the ad's own. */
    public BackUrlInfo handlerJump(View view) {
        Object tag = view == null ? null : view.getTag();
        return tag instanceof BackUrlInfo ? (BackUrlInfo) tag : null;
    }
}

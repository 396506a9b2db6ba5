/*
 * Stand-in for vivo's ad service (not rebuilt): the SDK's init. It needs the app's media id; an
 * empty one fails.
 */
package com.vivo.mobilead.unified.base;

import android.app.Application;
import android.text.TextUtils;

public class VivoAdSdk {

    public interface InitListener {
        void onSuccess();

        void onFailed(VivoAdError error);
    }

    public static void init(Application app, String mediaId, InitListener listener) {
        if (app == null || TextUtils.isEmpty(mediaId)) {
            listener.onFailed(new VivoAdError("empty media id", 402100));
        } else {
            listener.onSuccess();
        }
    }
}

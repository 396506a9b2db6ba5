/*
 * Stand-in for vivo's ad service (not rebuilt): the SDK's init. It needs the app's media id; an
 * empty one fails. Otherwise it hands the Application to the SDK's own start pieces: its settings,
 * its pending-report store, its activity tracker and its network monitor.
 */
package com.vivo.mobilead.unified.base;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.mobilead.cache.CacheDatabase;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.NetworkTypeMonitor;

public class VivoAdSdk {

    public interface InitListener {
        void onSuccess();

        void onFailed(VivoAdError error);
    }

    public static void init(Application app, String mediaId, InitListener listener) {
        if (app == null || TextUtils.isEmpty(mediaId)) {
            listener.onFailed(new VivoAdError("empty media id", 402100));
        } else {
            AdConfigManager.getInstance().init(app, mediaId);
            CacheDatabase.getInstance().init(app);
            ActivityTracker.getInstance().registerLifecycle(app);
            NetworkTypeMonitor.registerReceiver(app);
            listener.onSuccess();
        }
    }
}

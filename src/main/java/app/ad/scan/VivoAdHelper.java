/*
 * Starts vivo's SDK through a singleton that records whether the start succeeded and when. On
 * success it runs a stored callback. The callback must be set before success arrives, or it does
 * not fire for that start.
 */
package app.ad.scan;

import android.app.Application;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.VivoAdSdk;

import app.config.assets.Logger;

/**
 * Starts vivo's ad SDK once, remembers when it came up, and then runs the callback that loads the
 * ads asked for before.
 */
public class VivoAdHelper {

    private static final String TAG = "VivoAdHelper";
    private static final VivoAdHelper INSTANCE = new VivoAdHelper();

    private boolean initSuccess;
    private long initTime;
    /**
     * Only one callback is kept, and setting another replaces it. It is not cleared after running,
     * so a second successful init runs it again.
     */
    private Runnable initCallback;

    public static VivoAdHelper getInstance() {
        return INSTANCE;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitCallback(Runnable callback) {
        initCallback = callback;
    }

    public void init(Application app, String appId) {
        VivoAdSdk.init(app, appId, new VivoAdSdk.InitListener() {
            @Override
            public void onSuccess() {
                initSuccess = true;
                // Holds the wall-clock milliseconds at success. It stays 0 until then.
                initTime = System.currentTimeMillis();
                if (initCallback != null) {
                    initCallback.run();
                }
            }

            @Override
            public void onFailed(VivoAdError error) {
                // On failure initSuccess stays false and the callback does not run.
                Logger.warn(TAG, "init failed: " + error);
            }
        });
    }
}

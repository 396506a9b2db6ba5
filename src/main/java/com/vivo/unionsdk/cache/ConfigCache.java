/*
 * Keeps a process-wide string key/value configuration in a ParamBuilder and refreshes it from a
 * remote endpoint at most once per interval. init must run before any other instance method,
 * because it creates the store, the listener list and the main-thread handler. load registers a
 * one-shot listener and uses a listed-keys value and the stored refresh time to decide whether to
 * call requestConfig. The DataLoader callbacks in requestConfig merge the parsed map into the
 * store, record the refresh time on success and notify listeners on the main looper.
 */
package com.vivo.unionsdk.cache;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.UnionPreferences;
import com.vivo.unionsdk.account.CookieSyncManager;
import com.vivo.unionsdk.network.DataLoadError;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataModel;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ConfigCache {
    /**
     * Milliseconds per interval unit (one minute), multiplied in load by the configured count.
     */
    private static long intervalUnitMs = 60000;
    /**
     * Used when the interval parameter is absent: 60 × 60000 = 3,600,000 ms, one hour.
     */
    private static long defaultIntervalMinutes = 60;
    private Context appContext;
    private Handler mainHandler;
    /**
     * Filled by load and drained by the main-thread runnable in postRefreshed.
     */
    private List<RefreshListener> listeners;
    private ParamBuilder params;
    private boolean loading;

    public interface RefreshListener {
        void onRefreshed();
    }

    /**
     * Holder idiom: INSTANCE is built when Holder is first loaded, with class-initialization
     * locking guarding creation.
     */
    public static class Holder {
        private static final ConfigCache INSTANCE = new ConfigCache();

        public static ConfigCache getInstance() {
            return INSTANCE;
        }
    }

    private ConfigCache() {
    }

    /**
     * Static accessors let the anonymous inner classes reach this instance's private state.
     */
    public static List getListeners(ConfigCache configCache) {
        return configCache.listeners;
    }

    public static void notifyListeners(ConfigCache configCache) {
        configCache.postRefreshed();
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setLoading(ConfigCache configCache, boolean loading) {
        configCache.loading = loading;
        return loading;
    }

    public static ConfigCache getInstance() {
        return Holder.getInstance();
    }

    /**
     * Keeps the application context rather than the caller's. Calling init again replaces the
     * listener list and drops any listeners still waiting.
     */
    public void init(Context context) {
        this.appContext = context.getApplicationContext();
        this.params = new ParamBuilder(this.appContext);
        this.listeners = new Vector();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Throws NullPointerException if init has not run, since params is still null.
     */
    public String getConfig(String key, String defaultValue) {
        return this.params.getValue(key, defaultValue);
    }

    public void load(String key, RefreshListener refreshListener) {
        LOG.i(StringDecoderB.decode(new byte[]{}, 15), StringDecryptor.decodeAndDecrypt(new byte[]{}, 10) + key);
        if (refreshListener != null) {
            this.listeners.add(refreshListener);
        }
        String value = this.params.getValue(StringDecryptor.decodeAndDecrypt(new byte[]{}, 236), "");
        // Substring match: key "ab" counts as listed when the listed value is "xabc". An empty or
        // null key is never listed.
        boolean listed = !TextUtils.isEmpty(key) && value.contains(key);
        // No request when the key is listed or the cached config is still fresh
        boolean skipRequest = listed;
        if (listed) {
            LOG.i(StringDecoderB.decode(new byte[]{}, 14), StringDecryptor.decodeAndDecrypt(new byte[]{}, 240));
        }
        long refreshTime = UnionPreferences.get(this.appContext).getRefreshTime();
        try {
            // A configured "30" gives 30 × 60000 = 1,800,000 ms. A non-numeric value throws
            // NumberFormatException, which is caught, so skipRequest keeps its value from the
            // listed check.
            long intervalMs = Integer.parseInt(this.params.getValue(StringDecryptor.decodeAndDecrypt(new byte[]{}, 124), String.valueOf(defaultIntervalMinutes))) * intervalUnitMs;
            LOG.i(StringDecoderB.decode(new byte[]{}, 69), StringDecoderB.decode(new byte[]{}, 90) + intervalMs);
            LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 34), StringDecryptor.decodeAndDecrypt(new byte[]{}, 230) + refreshTime);
            LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 209), StringDecoderB.decode(new byte[]{}, 193) + System.currentTimeMillis());
            // Fresh while the last refresh plus the interval is still ahead. With refreshTime
            // 1,000,000 and an interval of 3,600,000, any current time below 4,600,000 skips the
            // request.
            if (intervalMs + refreshTime > System.currentTimeMillis()) {
                skipRequest = true;
            }
        } catch (Exception e) {
            LOG.e(StringDecoderB.decode(new byte[]{}, 207), StringDecoderB.decode(new byte[]{}, 138) + e);
        }
        // Listeners get the values already cached, and no request goes out.
        if (skipRequest) {
            postRefreshed();
            return;
        }
        // When an earlier refresh exists, listeners are answered at once from the cache and the
        // request runs only to update the store. Otherwise they wait for the request to succeed or
        // fail.
        if (refreshTime != 0) {
            postRefreshed();
        }
        requestConfig(key);
    }

    /**
     * Listeners run on the main looper whatever thread called. Clearing after the loop makes each
     * registration one-shot.
     */
    private void postRefreshed() {
        this.mainHandler.post(new Runnable() { // from class: com.vivo.unionsdk.cache.ConfigCache.1
            @Override // java.lang.Runnable
            public void run() {
                Iterator it = ConfigCache.getListeners(ConfigCache.this).iterator();
                while (it.hasNext()) {
                    ((RefreshListener) it.next()).onRefreshed();
                }
                ConfigCache.getListeners(ConfigCache.this).clear();
            }
        });
    }

    private void requestConfig(String key) {
        HashMap map = new HashMap();
        map.put(StringDecoderB.decode(new byte[]{}, 184), StringDecoderB.decode(new byte[]{}, 52));
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 158), key);
        map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 13), StringDecoderB.decode(new byte[]{}, 155));
        // On API 29 and above, the request also carries a value read from a fresh ParamBuilder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String value = new ParamBuilder(this.appContext).getValue(StringDecoderB.decode(new byte[]{}, 16), "");
            map.put(StringDecoderB.decode(new byte[]{}, 27), value);
        }
        String lastAccount = CookieSyncManager.getInstance(this.appContext).getLastAccount();
        map.put(StringDecoderB.decode(new byte[]{}, 46), lastAccount);
        DataLoader.load(Constants.CONFIG_URL, map, new DataLoadListener() { // from class: com.vivo.unionsdk.cache.ConfigCache.2
            @Override // com.vivo.unionsdk.network.DataLoadListener
            public void onDataLoadFailed(DataLoadError dataLoadError) {
                // A failure notifies listeners but leaves the refresh time alone, so the next load
                // tries again.
                LOG.i(StringDecryptor.decodeAndDecrypt(new byte[]{}, 57), StringDecryptor.decodeAndDecrypt(new byte[]{}, 166) + dataLoadError.toString());
                ConfigCache.notifyListeners(ConfigCache.this);
                ConfigCache.setLoading(ConfigCache.this, false);
            }

            @Override // com.vivo.unionsdk.network.DataLoadListener
            public void onDataLoadSucceeded(DataModel dataModel) {
                Map data = (Map) dataModel.getData();
                // Null data leaves the store unchanged, yet listeners are still notified and the
                // refresh time is still set.
                if (data != null) {
                    ConfigCache.getParams(ConfigCache.this).putAll(data);
                }
                ConfigCache.notifyListeners(ConfigCache.this);
                // The time is stored after listeners are posted. It starts the next freshness
                // window checked in load.
                UnionPreferences.get(ConfigCache.getAppContext(ConfigCache.this)).setRefreshTime(System.currentTimeMillis());
                ConfigCache.setLoading(ConfigCache.this, false);
            }
        }, new ConfigParser(this.appContext));
    }

    public static ParamBuilder getParams(ConfigCache configCache) {
        return configCache.params;
    }

    public static Context getAppContext(ConfigCache configCache) {
        return configCache.appContext;
    }
}

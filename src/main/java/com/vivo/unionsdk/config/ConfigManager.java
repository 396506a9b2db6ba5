/*
 * Keeps key/value configuration in a ConfigStore, refreshes it from a remote endpoint and notifies
 * waiting listeners on the main thread. init must come before any other call, because it creates
 * the store, listener list and handler. refresh queues the listener and then uses the cache when
 * the refer key is already listed or the last update is still within the stored interval.
 * Otherwise it notifies listeners early when an earlier update exists, then requests new data.
 * Each posted notification calls every queued listener and then clears the list.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.account.CookieSyncManager;
import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.RequestError;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 配置参数管理，包含开关配置
 */
public class ConfigManager {

    /**
     * Holds the application context, so no Activity is kept alive by the singleton.
     */
    private Context context;

    private Handler mainHandler;

    private ConfigStore store;

    /**
     * Reset to false when a request succeeds or fails.
     */
    private boolean loading;

    private static long DEFAULT_INTERVAL_SECONDS = 60;

    /**
     * The stored interval is multiplied by this 60,000; the default 60 therefore gives 3,600,000
     * ms.
     */
    private static long MILLIS_PER_UNIT = 60 * 1000;

    /**
     * A Vector, so each add and clear call is synchronized; listeners are removed after their
     * first notification.
     */
    private List<RefreshListener> listeners;

    /**
     * The instance is created when this holder class first loads, which happens on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        private static final ConfigManager instance = new ConfigManager();

        public static ConfigManager getInstance() {
            return instance;
        }
    }

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Calling this again replaces the store and drops any listeners still queued.
     */
    public void init(Context context) {
        // 关联Application
        this.context = context.getApplicationContext();
        this.store = new ConfigStore(this.context);
        listeners = new Vector<RefreshListener>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取配置
     *
     * @param key          配置项
     * @param defaultValue 默认值
     * @return 配置值
     */
    public String getConfig(String key, String defaultValue) {
        // Needs init to have run first, since the store is created there.
        return store.getValue(key, defaultValue);
    }

    /**
     * 刷新配置
     *
     * @param referKey 引用键，已在配置中时使用缓存
     * @param listener 监听，配置刷新后触发
     */
    public void refresh(String referKey, RefreshListener listener) {
        LOG.i(StringDecoder2.decode(new byte[]{}, 215), StringDecoder2.decode(new byte[]{}, 85) + referKey);
        // A null listener is not queued, but the freshness check and any request still go ahead.
        if (listener != null) {
            listeners.add(listener);
        }

        // 如果referKey未在配置中，则更新配置
        boolean contain = false;
        String configRefers = store.getValue(StringDecoder.decode(new byte[]{}, 50), "");
        // This is a substring match: a refer key "com.a" also matches a stored value that contains
        // "com.ab". An empty referKey never counts as cached.
        if (!TextUtils.isEmpty(referKey)
                && configRefers.contains(referKey)) {
            LOG.i(StringDecoder2.decode(new byte[]{}, 156), StringDecoder2.decode(new byte[]{}, 78));
            contain = true;
        }

        // A value of 0 is treated below as meaning there was no earlier update.
        long lastTime = ChannelStore.getInstance(context).getLastUpdateTime();
        try {
            // A non-numeric stored interval throws, the error is logged, and the cache decision
            // then rests only on the refer-key match.
            int interval = Integer.parseInt(store.getValue(StringDecoder2.decode(new byte[]{}, 224),
                    String.valueOf(DEFAULT_INTERVAL_SECONDS)));
            long millis = interval * MILLIS_PER_UNIT;
            LOG.i(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 234) + millis);
            LOG.i(StringDecoder2.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 175) + lastTime);
            LOG.i(StringDecoder2.decode(new byte[]{}, 178),
                    StringDecoder2.decode(new byte[]{}, 108) + System.currentTimeMillis());

            // Example: a last update at 10,000,000 and now at 12,000,000, with the default
            // interval, gives 13,600,000, which is later than now, so the cached values are used.
            if (millis + lastTime > System.currentTimeMillis()) {
                contain = true;
            }
        } catch (Exception e) {
            LOG.e(StringDecoder2.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 41) + e);
        }

        if (contain) {
            notifyListeners();
            return;
        }

        // Listeners get the stale values first; because that post clears them, the notification
        // after the request no longer calls them.
        if (lastTime != 0) {
            // 有本地数据则先通知全部监听
            notifyListeners();
        }

        // 拉取配置
        requestConfig(referKey);
    }

    private void notifyListeners() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RefreshListener listener : listeners) {
                    listener.onRefresh();
                }
                listeners.clear();
            }
        });
    }

    /**
     * Sends the refer key and the last account, and on Android 10 or later a value read through a
     * fresh ConfigStore.
     */
    private void requestConfig(String referKey) {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put(StringDecoder2.decode(new byte[]{}, 200), StringDecoder2.decode(new byte[]{}, 62));
        dataMap.put(StringDecoder2.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 235));
        dataMap.put(StringDecoder2.decode(new byte[]{}, 164), referKey);
        // Android 10及以上才添加该参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConfigStore configStore = new ConfigStore(context);
            String storedValue = configStore.getValue(StringDecoder.decode(new byte[]{}, 216), "");
            dataMap.put(StringDecoder2.decode(new byte[]{}, 189), storedValue);
        }

        String lastAccount = CookieSyncManager.getInstance(context).getLastAccount();
        dataMap.put(StringDecoder2.decode(new byte[]{}, 161), lastAccount);

        DataLoader.load(Constants.CONFIG_URL, dataMap, new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(DataResult result) {
                // The cast depends on ConfigParser placing a Map of strings in the result.
                @SuppressWarnings("unchecked")
                Map<String, String> allConfigs = (Map<String, String>) result.getData();
                if (allConfigs != null) {
                    // 保存到本地
                    store.saveAll(allConfigs);
                }
                notifyListeners();

                // 设置配置信息更新的时间
                ChannelStore.getInstance(context).setLastUpdateTime(System.currentTimeMillis());
                loading = false;
            }

            @Override
            public void onDataLoadFailed(RequestError error) {
                LOG.i(StringDecoder.decode(new byte[]{}, 67), StringDecoder2.decode(new byte[]{}, 0) + error.toString());
                // Listeners are still notified on failure and read whatever is already stored.
                notifyListeners();
                loading = false;
            }
        }, new ConfigParser(context));
    }

    /**
     * 配置刷新监听
     */
    public static interface RefreshListener {
        /**
         * 配置刷新后触发
         */
        public void onRefresh();
    }
}

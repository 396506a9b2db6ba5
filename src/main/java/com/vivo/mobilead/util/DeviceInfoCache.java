/*
 * Caches device identifiers, network operator data, location and user agent in one shared
 * DeviceInfo object. Each value loads lazily, either on a background Handler thread or directly
 * from the getter that finds it empty. Each value has its own attempt counter and lock, so a fetch
 * runs at most three times over the life of the singleton (location only once), and after that the
 * getter keeps returning whatever was stored. Getters return "" rather than null, the static
 * refresh methods let the handler callback reach the private fetchers, and init can replace the
 * Context taken from AdConfigManager.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.deviceid.DeviceIdManager;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.model.DeviceInfo;
import com.vivo.mobilead.model.VLocation;
import androidx.annotation.RequiresApi;

import java.util.concurrent.atomic.AtomicInteger;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 设备信息缓存与获取类
 */
public class DeviceInfoCache {

    /**
     * Attempt counters are never reset, so a value that fails to load three times stays empty for
     * this instance. For example, three null android ID reads leave androidIdAttempts at 3, and
     * later getAndroidId calls return "" without querying again.
     */
    private final AtomicInteger deviceIdAttempts = new AtomicInteger(0);
    private final AtomicInteger androidIdAttempts = new AtomicInteger(0);
    private final AtomicInteger locationAttempts = new AtomicInteger(0);
    private final AtomicInteger buyerIdAttempts = new AtomicInteger(0);
    private final AtomicInteger oaidAttempts = new AtomicInteger(0);
    private final AtomicInteger vivoIdAttempts = new AtomicInteger(0);
    private final AtomicInteger userAgentAttempts = new AtomicInteger(0);
    private final AtomicInteger imeiAttempts = new AtomicInteger(0);
    private final AtomicInteger carrierAttempts = new AtomicInteger(0);
    private final AtomicInteger simOperatorAttempts = new AtomicInteger(0);

    /**
     * Separate lock objects let different fields load concurrently while two threads fetching the
     * same field are serialized.
     */
    private final byte[] deviceIdLock = new byte[]{};
    private final byte[] androidIdLock = new byte[]{};
    private final byte[] locationLock = new byte[]{};
    private final byte[] carrierLock = new byte[]{};
    private final byte[] buyerIdLock = new byte[]{};
    private final byte[] vivoIdLock = new byte[]{};
    private final byte[] userAgentLock = new byte[]{};
    private final byte[] oaidLock = new byte[]{};
    private final byte[] imeiLock = new byte[]{};
    private final byte[] simLock = new byte[]{};

    /**
     * Written only in getOaid and read without synchronization; it holds the 260 ms throttle
     * between direct OAID fetches.
     */
    private long lastOaidRequestTime = 0L;

    /** 缓存目标对象 */
    private DeviceInfo deviceInfo = new DeviceInfo();
    /**
     * Taken from AdConfigManager at construction and replaced by init only when a non-null Context
     * is passed; fetchers that need it do nothing while it is null.
     */
    private Context context;
    private Handler workHandler;

    /**
     * Starts a dedicated HandlerThread whose looper runs all queued refreshes; if this setup
     * throws, workHandler is left unassigned.
     */
    private DeviceInfoCache() {
        context = AdConfigManager.getInstance().getContext();
        try {
            // 创建工作线程
            HandlerThread thread = new HandlerThread(
                    StringDecoder.decodeString(new byte[]{}, 249)
            );
            thread.start();

            // 初始化消息处理器
            workHandler = new Handler(thread.getLooper(), new Handler.Callback() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public boolean handleMessage(Message msg) {
                    // Message 1 refreshes every field in a fixed order, 4 refreshes only the OAID
                    // path and 7 only the user agent; other codes are ignored. Returning false
                    // lets the Handler's own handleMessage run as well.
                    switch (msg.what) {
                        case 1:
                            // 初始化所有缓存数据
                            refreshImei(DeviceInfoCache.this);
                            refreshDeviceId(DeviceInfoCache.this);
                            refreshSimOperator(DeviceInfoCache.this);
                            refreshCarrier(DeviceInfoCache.this);
                            refreshLocation(DeviceInfoCache.this);
                            refreshAndroidId(DeviceInfoCache.this);
                            refreshBuyerId(DeviceInfoCache.this);
                            refreshOaid(DeviceInfoCache.this);
                            refreshVivoId(DeviceInfoCache.this);
                            refreshUserAgent(DeviceInfoCache.this);
                            break;
                        case 4:
                            refreshOaid(DeviceInfoCache.this);
                            break;
                        case 7:
                            refreshUserAgent(DeviceInfoCache.this);
                            break;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 静态内部类持有实例
     */
    public static class InstanceHolder {
        /**
         * Created on first access to InstanceHolder; JVM class initialization ensures a single
         * instance even when the first calls are concurrent.
         */
        private static final DeviceInfoCache INSTANCE = new DeviceInfoCache();

        public static DeviceInfoCache getInstance() {
            return INSTANCE;
        }
    }

    public static DeviceInfoCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public String getAndroidId() {
        // Only an empty cached value triggers a fetch, which runs synchronously on the caller's
        // thread, so a value is never re-read once it is stored.
        if (TextUtils.isEmpty(deviceInfo.getAndroidId())) {
            fetchAndroidId();
        }
        String result = deviceInfo.getAndroidId();
        return result == null ? "" : result;
    }

    public String getSimOperator() {
        if (TextUtils.isEmpty(deviceInfo.getSimOperator())) {
            fetchSimOperator();
        }
        String result = deviceInfo.getSimOperator();
        return result == null ? "" : result;
    }

    public String getImei() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        } else {
            // On pre-Q devices the IMEI is fetched again when it is empty or equals the one fixed
            // value that isInvalidValue rejects.
            if (isInvalidValue(deviceInfo.getImei())) {
                fetchImei();
            }
            String result = deviceInfo.getImei();
            return result != null ? result : "";
        }
    }

    public String getLocation() {
        // The location arrives later through a callback, so this getter can return "" until that
        // callback has stored a value.
        if (TextUtils.isEmpty(deviceInfo.getLocation())) {
            checkLocationPermission();
        }
        String result = deviceInfo.getLocation();
        return result == null ? "" : result;
    }

    public String getDeviceId() {
        if (TextUtils.isEmpty(deviceInfo.getDeviceId())) {
            fetchDeviceId();
        }
        String result = deviceInfo.getDeviceId();
        return result == null ? "" : result;
    }

    public String getCarrier() {
        if (TextUtils.isEmpty(deviceInfo.getCarrier())) {
            fetchCarrier();
        }
        String result = deviceInfo.getCarrier();
        return result == null ? "" : result;
    }

    public String getBuyerId() {
        if (TextUtils.isEmpty(deviceInfo.getBuyerId())) {
            fetchBuyerId();
        }
        String result = deviceInfo.getBuyerId();
        return result == null ? "" : result;
    }

    public int getSdkVersion() {
        // -1 marks the support code as not yet loaded.
        if (deviceInfo.getSdkVersion() == -1) {
            fetchVivoId();
        }
        return deviceInfo.getSdkVersion();
    }

    public String getUserAgent() {
        if (TextUtils.isEmpty(deviceInfo.getUserAgent())) {
            // The user agent loads asynchronously on the worker thread, so this call returns
            // whatever is cached now, which may be "".
            workHandler.sendEmptyMessage(7);
        }
        String result = deviceInfo.getUserAgent();
        return result == null ? "" : result;
    }

    public String getOaid() {
        boolean needFetch = TextUtils.isEmpty(deviceInfo.getOaid());
        // A direct fetch runs at most once per 260 ms window. For example, with an empty value,
        // calls at t=0 and t=100 ms fetch only on the first, and a call at t=300 ms may fetch
        // again while attempts remain.
        if (needFetch && System.currentTimeMillis() - lastOaidRequestTime > 260L) {
            fetchOaid();
            lastOaidRequestTime = System.currentTimeMillis();
        }
        String result = deviceInfo.getOaid();
        return result == null ? "" : result;
    }

    /**
     * 初始化上下文
     */
    public void init(Context ctx) {
        // The null check protects only the cached Context; DeviceIdManager receives ctx whether or
        // not it is null.
        if (ctx != null) {
            this.context = ctx;
        }
        DeviceIdManager.getInstance().setContext(ctx);
    }

    // 供消息处理器调用的静态方法

    public static void refreshAndroidId(DeviceInfoCache instance) {
        instance.fetchAndroidId();
    }

    public static void refreshSimOperator(DeviceInfoCache instance) {
        instance.fetchSimOperator();
    }

    public static void refreshImei(DeviceInfoCache instance) {
        instance.fetchImei();
    }

    public static void refreshDeviceId(DeviceInfoCache instance) {
        instance.fetchDeviceId();
    }

    public static void refreshCarrier(DeviceInfoCache instance) {
        instance.fetchCarrier();
    }

    public static void refreshBuyerId(DeviceInfoCache instance) {
        instance.fetchBuyerId();
    }

    public static void refreshVivoId(DeviceInfoCache instance) {
        instance.fetchVivoId();
    }

    public static void refreshUserAgent(DeviceInfoCache instance) {
        instance.fetchUserAgent();
    }

    public static void refreshOaid(DeviceInfoCache instance) {
        instance.fetchOaid();
    }

    public static void refreshLocation(DeviceInfoCache instance) {
        instance.checkLocationPermission();
    }

    public static DeviceInfo getDeviceInfo(DeviceInfoCache instance) {
        return instance.deviceInfo;
    }

    // 私有逻辑方法

    private void fetchAndroidId() {
        // The unlocked get() check is a cheap early exit. The incrementAndGet inside the lock
        // enforces the real limit, so two threads that both pass the first check still produce at
        // most three reads.
        if (context == null || androidIdAttempts.get() >= 3) {
            return;
        }
        synchronized (androidIdLock) {
            if (androidIdAttempts.incrementAndGet() <= 3) {
                String androidId = Settings.System.getString(
                        context.getContentResolver(),
                        StringDecoder2.decode(new byte[]{}, 53)
                );
                deviceInfo.setAndroidId(androidId);
            }
        }
    }

    private void fetchSimOperator() {
        if (context == null || simOperatorAttempts.get() >= 3) {
            return;
        }
        synchronized (simLock) {
            if (simOperatorAttempts.incrementAndGet() > 3) {
                return;
            }
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(
                        StringDecoder2.decode(new byte[]{}, 60)
                );
                if (tm == null) {
                    return;
                }
                // Maps the SIM operator code to a carrier code by prefix. An empty operator gets
                // one code, each known prefix gets its own, and an unmatched prefix keeps the
                // default assigned first.
                String operator = tm.getSimOperator();
                String carrierCode = StringDecoder2.decode(new byte[]{}, 73);
                if (TextUtils.isEmpty(operator)) {
                    carrierCode = StringDecoder2.decode(new byte[]{}, 19);
                } else if (operator.startsWith(StringDecoder2.decode(new byte[]{}, 52)) ||
                        operator.startsWith(StringDecoder.decodeString(new byte[]{}, 53))) {
                    carrierCode = StringDecoder2.decode(new byte[]{}, 199);
                } else if (operator.startsWith(StringDecoder.decodeString(new byte[]{}, 74))) {
                    carrierCode = StringDecoder.decodeString(new byte[]{}, 181);
                } else if (operator.startsWith(StringDecoder.decodeString(new byte[]{}, 239))) {
                    carrierCode = StringDecoder2.decode(new byte[]{}, 182);
                }
                deviceInfo.setSimOperator(carrierCode);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private void fetchImei() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            // A denied permission returns before the counter is incremented, so refusals do not
            // use up the three attempts.
            if (context.checkSelfPermission(
                    StringDecoder.decodeString(new byte[]{}, 164)
            ) == PackageManager.PERMISSION_DENIED) {
                return;
            }
        }
        if (imeiAttempts.get() < 3) {
            synchronized (imeiLock) {
                if (imeiAttempts.incrementAndGet() <= 3) {
                    deviceInfo.setImei(SystemUtils.getImei(context));
                }
            }
        }
    }

    private void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android M and later, either of two permissions is enough to request location;
            // earlier versions request it unconditionally because runtime permissions do not apply
            // there.
            if (context != null &&
                    (context.checkSelfPermission(
                            StringDecoder.decodeString(new byte[]{}, 218)) ==
                            PackageManager.PERMISSION_GRANTED ||
                            context.checkSelfPermission(
                                    StringDecoder.decodeString(new byte[]{}, 37)) ==
                                    PackageManager.PERMISSION_GRANTED)) {
                requestLocation();
            }
        } else {
            requestLocation();
        }
    }

    private void fetchDeviceId() {
        // DeviceMacUtil supplies the stored device ID; a null context skips the fetch without
        // counting an attempt.
        if (deviceIdAttempts.get() < 3 && context != null) {
            synchronized (deviceIdLock) {
                if (deviceIdAttempts.incrementAndGet() <= 3) {
                    deviceInfo.setDeviceId(DeviceMacUtil.getMacAddress(context));
                }
            }
        }
    }

    private void fetchCarrier() {
        if (context == null || carrierAttempts.get() >= 3) {
            return;
        }
        synchronized (carrierLock) {
            if (carrierAttempts.incrementAndGet() > 3) {
                return;
            }
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(
                        StringDecoder.decodeString(new byte[]{}, 65));
                if (tm != null) {
                    // Stores the raw operator string, whereas fetchSimOperator stores a mapped
                    // code.
                    deviceInfo.setCarrier(tm.getSimOperator());
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private void fetchBuyerId() {
        if (buyerIdAttempts.get() < 3) {
            synchronized (buyerIdLock) {
                if (buyerIdAttempts.incrementAndGet() <= 3) {
                    deviceInfo.setBuyerId(DeviceIdManager.getInstance().getOaid());
                }
            }
        }
    }

    private void fetchVivoId() {
        if (vivoIdAttempts.get() < 3) {
            synchronized (vivoIdLock) {
                if (vivoIdAttempts.incrementAndGet() <= 3) {
                    deviceInfo.setSdkVersion(DeviceIdManager.getInstance().getSupportCode());
                }
            }
        }
    }

    private void fetchUserAgent() {
        // Needs a Context for WebSettings.getDefaultUserAgent; runs on the worker thread when
        // triggered through getUserAgent.
        if (userAgentAttempts.get() < 3 && context != null) {
            synchronized (userAgentLock) {
                if (userAgentAttempts.incrementAndGet() <= 3) {
                    deviceInfo.setDefaultUserAgent(WebSettings.getDefaultUserAgent(context));
                }
            }
        }
    }

    private void fetchOaid() {
        if (oaidAttempts.get() < 3) {
            synchronized (oaidLock) {
                if (oaidAttempts.incrementAndGet() <= 3) {
                    deviceInfo.setUserAgent(DeviceIdManager.getInstance().getVaid());
                }
            }
        }
    }

    private void requestLocation() {
        // Only one location request is issued per instance. A null callback result stores a fixed
        // fallback string, so the stored location is still non-empty.
        if (locationAttempts.get() < 1 && context != null) {
            synchronized (locationLock) {
                if (locationAttempts.incrementAndGet() <= 1) {
                    LocationHelper.getInstance().requestLocation(context, new LocationCallback() {
                        @Override
                        public void onLocation(VLocation location) {
                            deviceInfo.setLocation(
                                    location == null
                                            ? StringDecoder.decodeString(new byte[]{}, 221)
                                            : location.getLocationInfo()
                            );
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns true for null, empty, or a value equal to one fixed string, which getImei treats as
     * needing a new fetch.
     */
    private boolean isInvalidValue(String value) {
        return TextUtils.isEmpty(value) ||
                StringDecoder.decodeString(new byte[]{}, 204).equals(value);
    }
}

package com.rxhecm;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaDrm;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

import ad.splash.host.SplashSdkManager;
import app.channel.ChannelResolver;
import app.config.assets.KvStore;

/**
 * The device and app facts that the pay channels and the analytics report, read over the host
 * context. Where app.config.assets.DeviceInfo reads the same fact, it answers.
 */
public class DeviceInfo {

    private static final String KEY_UNIQUE_ID = "unique_id";

    private static Context context() {
        return SplashSdkManager.getInstance().getContext();
    }

    /** This install's id: made once, then kept in the app's key-value store. */
    public static String getUniqueId() {
        String id = KvStore.getString(KEY_UNIQUE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            KvStore.putString(KEY_UNIQUE_ID, id);
        }
        return id;
    }

    public static String getDeviceAndroidId() {
        return app.config.assets.DeviceInfo.getAndroidId(context());
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /** The name of the Wi-Fi network the device is on, "" when there is none. */
    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    /** The media volume, 0 when there is no audio service. */
    public static int getVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** How the device is charging (BatteryManager.BATTERY_PLUGGED_*), 0 when it is not. */
    public static int getChargeType() {
        Intent battery = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    public static String getNetworkType() {
        return app.config.assets.DeviceInfo.getNetworkType(context());
    }

    private static final HashMap<String, String> extras = new HashMap<>();
    private static String secondId;
    public static boolean trackingStarted;

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static long getBootTimeMillis() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getMacAddressFallback() {
        String mac = app.config.assets.DeviceInfo.getMacAddress();
        return mac == null ? "" : mac;
    }

    /** The Android id, the first source of the device id. */
    public static String getPrimarySourceId() {
        return getDeviceAndroidId();
    }

    /** The DRM (Widevine) device id as hex, read once; "" where the device has none. */
    public static synchronized String getOrFetchSecondId() {
        if (secondId == null) {
            secondId = "";
            try {
                MediaDrm drm = new MediaDrm(new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL));
                StringBuilder hex = new StringBuilder();
                for (byte b : drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)) {
                    hex.append(String.format("%02x", b));
                }
                secondId = hex.toString();
                drm.close();
            } catch (Throwable e) {
                // no DRM on this device
            }
        }
        return secondId;
    }

    /** A system property, "" when it is not set or can't be read. */
    public static String getSystemProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getImeiOrEmpty() {
        String imei = app.config.assets.DeviceInfo.getDeviceImei(context());
        return imei == null ? "" : imei;
    }

    public static String getPid() {
        return String.valueOf(Process.myPid());
    }

    public static String getChannelId() {
        return ChannelResolver.shared().resolveChannel(context());
    }

    /** Keeps a value that the trackers report with the device facts. */
    public static void putExtraValue(String key, String value) {
        extras.put(key, value);
    }

    /** The facts the tracking SDK logs at its start: the install id, the app, the Android id, the extra values. */
    public static String getStoredFieldC() {
        return getUniqueId();
    }

    public static String getStoredAppInfo() {
        return getPackageName();
    }

    public static String getStoredFieldE() {
        return getDeviceAndroidId();
    }

    public static String getStoredValueB() {
        return extras.toString();
    }

    public static void onTrackingStarted() {
        trackingStarted = true;
    }

    /** A value the pay channel keeps encrypted under a key; no key table is here, so it is returned as given. */
    public static String decryptValue(String value, String key) {
        return value;
    }
}

package com.rxhecm;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.UUID;

import ad.splash.host.SplashSdkManager;
import app.config.assets.KvStore;

/**
 * The device and app facts that the pay channels and the analytics report, read over the host
 * context. Where app.config.assets.DeviceInfo reads the same fact, it answers.
 */
public final class DeviceInfo {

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

    /** A value the pay channel keeps encrypted under a key; no key table is here, so it is returned as given. */
    public static String decryptValue(String value, String key) {
        return value;
    }
}

/*
 * Every getter except getMac and getDeviceSerial reads the shared DeviceInfoCache singleton. init
 * must run first with a non-null context, because it stores the context getMac needs and
 * initializes that cache.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Build;

/**
 * The raw device values DeviceInfoManager hands out once the media's privacy choices allow them:
 * read from DeviceInfoCache and DeviceMacUtil.
 */
public class DeviceIdProvider {

    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    private Context context;

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        // A null context stores null and leaves the cache uninitialized, so getMac then returns an
        // empty string.
        if (context != null) {
            DeviceInfoCache.getInstance().init(context);
        }
    }

    public String getMac() {
        // Without a stored context this returns an empty string instead of reading the MAC.
        return context == null ? "" : DeviceMacUtil.getMacAddress(context);
    }

    public String getAndroidId() {
        return DeviceInfoCache.getInstance().getAndroidId();
    }

    public String getOaid() {
        return DeviceInfoCache.getInstance().getOaid();
    }

    public String getImei() {
        return DeviceInfoCache.getInstance().getImei();
    }

    public String getLocation() {
        return DeviceInfoCache.getInstance().getLocation();
    }

    public String getDeviceInfo11() {
        return DeviceInfoCache.getInstance().getSimOperator();
    }

    /** The user agent, which HttpPinger sends with its reports. */
    public String getDeviceInfo12() {
        return DeviceInfoCache.getInstance().getUserAgent();
    }

    public String getDeviceInfo14() {
        return DeviceInfoCache.getInstance().getCarrier();
    }

    public String getDeviceSerial() {
        // Read from the platform's Build constant, so it does not depend on init or the cache.
        return Build.SERIAL;
    }

    public String getDefaultId() {
        return DeviceInfoCache.getInstance().getDeviceId();
    }
}

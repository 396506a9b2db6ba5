/*
 * Returns DeviceIdHelper's OAID for the context, which here is always null.
 */
package com.vivo.mobilead.deviceid.advertising;

import android.content.Context;

import com.vivo.mobilead.cache2.DeviceIdHelper;

/**
 * 直接读取厂商的广告标识（OAID），不经过 MSA SDK
 */
public class AdvertisingIdReader {

    public static String read(Context context) {
        return DeviceIdHelper.getOaid(context);
    }
}

/*
 * Classifies the device's active connection into an integer code: 0 for none, 1 to 5 for mobile
 * generations, and 100 to 102 for WiFi, Ethernet and Bluetooth. getNetworkType3 returns 0 for a
 * null context and otherwise delegates to queryNetworkType. That method reads the active
 * NetworkInfo and, for mobile links only, asks TelephonyManager for the radio type. The two
 * availability helpers just compare that code with 0. Any exception inside the query is logged and
 * leaves result at whatever value it held when the exception was thrown.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 网络状态工具类。
 */
public class NetworkUtils {

    /**
     * 返回网络状态类型。
     *
     * @return 网络状态类型，None = 0，Mobile Network(other) = 1，Mobile Network(2G) = 2，Mobile Network(3G) = 3，
     *             Mobile Network(4G) = 4， Mobile Network(5G) = 5，WIFI = 100，Ethernet = 101，Bluetooth = 102
     */
    public static int getNetworkType3(Context context) {
        int result = 0;
        if (null != context) {
            result = queryNetworkType(context);
        }
        return result;
    }

    private static int queryNetworkType(Context context) {
        // Starts at 1, so an exception before any branch assigns a value reports an unclassified
        // mobile link rather than no network; isNetworkAvailable then returns true.
        int result = 1;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 218));
            if (cm == null) {
                result = 0;
            } else {
                NetworkInfo info = cm.getActiveNetworkInfo();
                // A network that exists but is not connected counts as no network, the same as
                // having none.
                if ((info == null) || (!info.isConnected())) {
                    result = 0;
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    result = 100;
                } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    result = 101;
                } else if (info.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
                    result = 102;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 115));
                    // If the telephony service is absent, tm is null and the exception is caught
                    // here, so result stays 1.
                    switch (tm.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            result = 2;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            result = 3;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                        case 19: // LTE_CA
                            result = 4;
                            break;
                        case 20: // NR (5G)
                            result = 5;
                            break;
                        default:
                            // Radio types not listed above fall back to comparing the subtype
                            // name, ignoring case, with three decoded names; a match is reported
                            // as 3, anything else as 1. A null subtype name throws, which is
                            // caught and also leaves 1.
                            if (info.getSubtypeName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 175)) ||
                                    info.getSubtypeName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 183)) ||
                                    info.getSubtypeName().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 59))) {
                                result = 3;
                            } else {
                                result = 1;
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Concatenating with an empty string turns a null exception message into the text
            // "null" instead of passing null to the logger.
            String message = "" + e.getMessage();
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 114), message);
        }
        return result;
    }

    /**
     * 返回网络不可用状态。
     *
     * @param context 上下文信息。
     * @return 是否网络不可用。
     */
    public static boolean isNetworkUnavailable(Context context) {
        // A null context, a missing ConnectivityManager and a disconnected network all yield 0
        // here, but a failed query usually yields 1 and so counts as available.
        return getNetworkType3(context) == 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType3(context) != 0;
    }

}

/*
 * Holds the device's current network state in process-wide atomics, which the refresh methods fill
 * from ConnectivityManager's active NetworkInfo. refreshNetworkType stores a numeric code from
 * classifyNetworkType and refreshNetworkDescription stores a text from describeNetwork. The
 * getters and predicates only read those stored values, so they reflect the last refresh, not the
 * live network. Codes are -1 for no active network, -4 and -5 for a disconnected or unavailable
 * one, 1 for Wi-Fi, and 2 to 6 for mobile generations and other links; typeName turns a code into
 * a label. The telephony helpers query TelephonyManager directly and store nothing.
 */
package com.vivo.httpdns.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.httpdns.log.Logger;

public final class NetworkState {

    private static final int CODE_20 = 20;

    private static final String logTag = StringDecoder2.decode(new byte[]{}, 246);

    private static final int CODE_17 = 17;

    private static final int CODE_18 = 18;

    private static final int CODE_16 = 16;

    /**
     * TYPE_MOBILE_OTHER is returned both for non-mobile, non-Wi-Fi network types and for mobile
     * subtypes that match nothing.
     */
    public static final int TYPE_MOBILE_OTHER = 5;

    /**
     * Both negative error codes are classification results; isConnected tests for codes above -1,
     * so these count as disconnected.
     */
    private static final int ERROR_UNAVAILABLE = -5;

    public static final int TYPE_4G = 4;

    public static final int TYPE_2G = 2;

    public static final int TYPE_3G = 3;

    public static final int TYPE_NONE = -1;

    public static final int TYPE_WIFI = 1;

    public static final int TYPE_OTHER_CONNECTED = 6;

    private static final int CODE_10 = 10;

    private static final int ERROR_DISCONNECTED = -4;

    private static AtomicReference<String> networkDescription = new AtomicReference<>(null);

    /**
     * Starts at -1, so every predicate reports no connection until refreshNetworkType or
     * setNetworkTypeOther runs.
     */
    private static AtomicInteger networkType = new AtomicInteger(-1);

    private static AtomicReference<String> ssid = new AtomicReference<>(null);

    public static int getNetworkType() {
        return networkType.get();
    }

    /**
     * Stores "" when there is no active network. Otherwise it stores the describeNetwork text, and
     * with withDetails set that text can be the SSID or mobile extra info.
     */
    public static void refreshNetworkDescription(Context context, boolean withDetails) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo == null) {
            networkDescription.set("");
        } else {
            networkDescription.set(describeNetwork(activeNetworkInfo, context, withDetails));
        }
    }

    /**
     * Returns TelephonyManager.getPhoneType, or -1 when the service is not available.
     */
    public static int getPhoneType(Context context) {
        int phoneType;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 159));
        if (telephonyManager != null) {
            phoneType = telephonyManager.getPhoneType();
        } else {
            phoneType = -1;
        }
        return phoneType;
    }

    /**
     * Writes one code per call: -1 without an active network, otherwise the classifyNetworkType
     * result, which can also be negative.
     */
    public static void refreshNetworkType(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo == null) {
            networkType.set(-1);
        } else {
            networkType.set(classifyNetworkType(activeNetworkInfo));
        }
    }

    public static boolean is4G() {
        return networkType.get() == TYPE_4G;
    }

    public static boolean isOtherConnected() {
        return networkType.get() == TYPE_OTHER_CONNECTED;
    }

    public static boolean isConnected() {
        return networkType.get() > -1;
    }

    /**
     * Any stored code above -1 except 1 counts as mobile, so 2 through 6 all qualify. That
     * includes 5, which classifyNetworkType also gives to non-mobile, non-Wi-Fi types.
     */
    public static boolean isMobileConnected() {
        return networkType.get() > -1 && !isWifiType();
    }

    private static boolean isWifiType() {
        return networkType.get() == TYPE_WIFI;
    }

    public static boolean isWifi() {
        return networkType.get() == TYPE_WIFI;
    }

    public static void updateNetworkInfo(Context context, boolean withDetails) {
    }

    /**
     * The forced code lasts until the next refreshNetworkType; because it is above -1, isConnected
     * and isMobileConnected both return true meanwhile.
     */
    public static void setNetworkTypeOther() {
        networkType.set(TYPE_MOBILE_OTHER);
    }

    /**
     * The service lookup and the query are wrapped separately. A failure in either is logged when
     * verbose and ends in null, which both refresh methods treat as no active network.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager;
        NetworkInfo networkInfo = null;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 191));
        } catch (Throwable th) {
            if (Logger.sVerbose) {
                Logger.error(StringDecoder.decode(new byte[]{}, 4), StringDecoder2.decode(new byte[]{}, 240), th);
            }
            connectivityManager = null;
        }
        if (connectivityManager == null) {
            return null;
        }
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            if (Logger.sVerbose) {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 158), StringDecoder2.decode(new byte[]{}, 111), e);
            }
        }
        return networkInfo;
    }

    /**
     * Returns the same stored value as getNetworkType.
     */
    public static int getNetworkTypeCode() {
        return networkType.get();
    }

    public static String getOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 50));
        if (telephonyManager != null) {
            return telephonyManager.getNetworkOperatorName();
        }
        return null;
    }

    public static String getNetworkDescription() {
        return networkDescription.get();
    }

    /**
     * Checks run in order: not connected gives -4, not available gives -5, Wi-Fi or WiMAX gives 1,
     * and any other non-mobile type gives 5. Only mobile networks reach the subtype switch.
     */
    public static int classifyNetworkType(NetworkInfo networkInfo) {
        int subtype;
        String subtypeName;

        if (!networkInfo.isConnected()) {
            return ERROR_DISCONNECTED;
        }
        if (!networkInfo.isAvailable()) {
            return ERROR_UNAVAILABLE;
        }
        if (networkInfo.getType() == TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_WIMAX) {
            return TYPE_WIFI;
        }
        if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_MOBILE_OTHER;
        }
        subtype = networkInfo.getSubtype();
        // LTE and IWLAN map to 4 and NR maps to 6; for example, an HSPAP subtype returns 3.
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_OTHER_CONNECTED;
            default:
                // Unknown subtypes are matched by their name
                subtypeName = networkInfo.getSubtypeName();
                // Names are compared ignoring case; a match gives 3 and anything else gives 5.
                if (subtypeName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 229))
                        || subtypeName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 64))
                        || subtypeName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 49))) {
                    return TYPE_3G;
                }
                return TYPE_MOBILE_OTHER;
        }
    }

    public static String getSsid() {
        return ssid.get();
    }

    /**
     * Reads the int low byte first, so 0x0100A8C0 yields 192, 168, 0 and 1 in that order, with a
     * separator string between each. Masking with 255 keeps the sign-extending shift out of the
     * top byte.
     */
    public static String formatIpAddress(int ipAddress) {
        return (ipAddress & 255) + StringDecoder.decode(new byte[]{}, 189) + ((ipAddress >> 8) & 255) + StringDecoder.decode(new byte[]{}, 153) + ((ipAddress >> 16) & 255) + StringDecoder.decode(new byte[]{}, 72) + ((ipAddress >> 24) & 255);
    }

    /**
     * Only the CONNECTED state produces text. Wi-Fi here means type 1 alone, so WiMAX gets the
     * generic label even though classifyNetworkType treats it as Wi-Fi.
     */
    private static String describeNetwork(NetworkInfo networkInfo, Context context, boolean withDetails) {
        WifiManager wifiManager;
        WifiInfo connectionInfo;
        String message;
        String description;
        if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return "";
        }
        int type = networkInfo.getType();
        if (type == TYPE_WIFI) {
            description = StringDecoder.decode(new byte[]{}, 111);
            if (withDetails) {
                try {
                    // A missing manager, missing connection info or any exception leaves the fixed
                    // Wi-Fi label as the description.
                    wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder2.decode(new byte[]{}, 248));
                    if (wifiManager == null) {
                        return description;
                    }
                    connectionInfo = wifiManager.getConnectionInfo();
                    if (connectionInfo == null) {
                        return description;
                    }
                    description = connectionInfo.getSSID();
                } catch (Exception e) {
                    if (Logger.sVerbose) {
                        message = StringDecoder2.decode(new byte[]{}, 175) + e;
                        Logger.error(StringDecoder2.decode(new byte[]{}, 23), message);
                    }
                }
            }
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            description = StringDecoder.decode(new byte[]{}, 55);
            if (withDetails) {
                // With details, the label is replaced by the extra info and the subtype name,
                // joined by a separator string.
                description = networkInfo.getExtraInfo() + StringDecoder2.decode(new byte[]{}, 153) + networkInfo.getSubtypeName();
            }
        } else {
            description = StringDecoder2.decode(new byte[]{}, 35);
        }
        if (Logger.sVerbose) {
            message = StringDecoder.decode(new byte[]{}, 2) + description;
            Logger.info(StringDecoder2.decode(new byte[]{}, 101), message);
        }
        return description;
    }

    /**
     * Codes 5, -4 and -5 have no case of their own and share the default label.
     */
    public static String typeName(int type) {
        switch (type) {
            case -1:
                return StringDecoder.decode(new byte[]{}, 51);
            case 1:
                return StringDecoder2.decode(new byte[]{}, 240);
            case 2:
                return StringDecoder2.decode(new byte[]{}, 111);
            case 3:
                return StringDecoder2.decode(new byte[]{}, 145);
            case 4:
                return StringDecoder.decode(new byte[]{}, 174);
            case 6:
                return StringDecoder2.decode(new byte[]{}, 152);
            default:
                return StringDecoder2.decode(new byte[]{}, 40);
        }
    }
}

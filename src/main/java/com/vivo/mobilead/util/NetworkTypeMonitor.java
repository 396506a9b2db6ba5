/*
 * Keeps one network type code in a static field. 0 means no connection, 1 an unrecognized mobile
 * network, 2 to 5 the mobile generations, and 100, 101 and 102 connectivity types 1, 9 and 7.
 * detectNetworkType queries the system again only while the cached code is 0 or 1, and only on a
 * few calls unless the config manager asks for a refresh. The first query registers a broadcast
 * receiver, which then updates the cache on connectivity changes. All state is static and shared
 * by every caller; only receiver registration is synchronized.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager3;

import java.util.concurrent.atomic.AtomicInteger;

public class NetworkTypeMonitor {

    /**
     * Shared cached code, read without locking by getCachedNetworkType and every check below.
     */
    private static int networkType;
    /**
     * Counts queries made while the type is unknown since the last requested refresh.
     */
    private static AtomicInteger retryCount = new AtomicInteger(0);
    private static volatile boolean registered;
    private static NetworkChangeReceiver receiver;

    public static int getCachedNetworkType() {
        return networkType;
    }

    public static int detectNetworkType(Context context) {
        // Re-query only while the type is unknown: at most three times, unless a refresh is requested
        if (networkType == 0 || networkType == 1) {
            try {
                // A requested refresh clears that request, resets the count and queries right
                // away.
                if (AdConfigManager.getInstance().needsNetworkRefresh()) {
                    AdConfigManager.getInstance().resetNetworkRefresh();
                    retryCount.set(0);
                    return updateNetworkType(context);
                } else {
                    int n = retryCount.incrementAndGet();
                    // Example: with the code stuck at 0, calls one to three query again, and the
                    // fourth call returns the cached 0 without asking.
                    if (n <= 3) {
                        return updateNetworkType(context);
                    }
                }
            } catch (Throwable t) {
                String msg = t.getMessage() + "";
                VOpenLog.w(StringDecoderB.decodeAndDecrypt(new byte[0], 254), msg);
            }
        }
        return networkType;
    }

    private static int updateNetworkType(Context context) {
        try {
            registerReceiver(context);
            // Failures are logged and the previous cached value is returned.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decodeAndDecrypt(new byte[0], 145));
            if (cm == null) {
                networkType = 0;
                return networkType;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // ConnectivityManager types 1, 9 and 7 get fixed codes. Type 0 (mobile) is mapped
                // by its telephony subtype, and any other connected type leaves the cache
                // unchanged.
                if (info.getType() == 1) {
                    networkType = 100;
                } else if (info.getType() == 9) {
                    networkType = 101;
                } else if (info.getType() == 7) {
                    networkType = 102;
                } else if (info.getType() == 0) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decodeAndDecrypt(new byte[0], 195));
                    int subtype = tm.getNetworkType();
                    mapSubtype(info, subtype);
                }
            } else {
                networkType = 0;
            }
        } catch (Throwable e) {
            NativeLog.logThrowable(e);
        }
        return networkType;
    }

    public static void registerReceiver(Context context) {
        // The class lock and flag ensure the receiver is registered only once until
        // unregisterReceiver clears the flag.
        synchronized (NetworkTypeMonitor.class) {
            if (registered) {
                return;
            }
            registered = true;
            if (receiver == null) {
                receiver = new NetworkChangeReceiver();
            }
            IntentFilter filter = new IntentFilter();
            String decodeAndDecrypt = StringDecoderB.decodeAndDecrypt(new byte[0], 126);
            filter.addAction(decodeAndDecrypt);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and above, uses the overload that takes a flags argument, here 2.
                context.registerReceiver(receiver, filter, 2);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
    }

    public static int setCachedNetworkType(int value) {
        networkType = value;
        // Returns the value it stored so callers can use it directly.
        return value;
    }

    public static void onMobileSubtype(NetworkInfo info, int subtype) {
        mapSubtype(info, subtype);
    }

    public static int getNetworkType2(Context context) {
        return context != null ? detectNetworkType(context) : 0;
    }

    // Maps TelephonyManager network types to 2 (2G), 3 (3G), 4 (4G) and 5 (5G); 1 when not recognized
    private static void mapSubtype(NetworkInfo info, int subtype) {
        switch (subtype) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                networkType = 2;
                break;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                networkType = 3;
                break;
            case 13:
            case 18:
            case 19:
                networkType = 4;
                break;
            case 20:
                networkType = 5;
                break;
            default:
                // Unlisted subtypes count as 3G when the subtype name matches any of three decoded
                // names; otherwise they fall back to 1.
                if (info.getSubtypeName().equalsIgnoreCase(StringDecoderB.decodeAndDecrypt(new byte[0], 139)) || info.getSubtypeName().equalsIgnoreCase(StringDecoderB.decodeAndDecrypt(new byte[0], 127)) || info.getSubtypeName().equalsIgnoreCase(StringDecryptor.decodeAndDecrypt(new byte[0], 20))) {
                    networkType = 3;
                } else {
                    networkType = 1;
                }
                break;
        }
    }

    public static void unregisterReceiver() {
        Context context = AdManager3.getInstance().getContext();
        if (registered) {
            // The flag clears before unregistering, so a failed unregister still lets a later
            // query register again.
            registered = false;
            try {
                context.unregisterReceiver(receiver);
            } catch (Throwable e) {
                NativeLog.logErrorWithThrowable(StringDecryptor.decodeAndDecrypt(new byte[0], 199), e);
            }
        }
    }

    public static boolean isNotConnected(Context context) {
        // A null context counts as not connected, since getNetworkType2 returns 0 for it.
        return getNetworkType2(context) == 0;
    }

    public static boolean isConnected(Context context) {
        return getNetworkType2(context) != 0;
    }

    /**
     * Updates the shared cached code from connectivity broadcasts.
     */
    public static class NetworkChangeReceiver extends BroadcastReceiver {

        private NetworkChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String prefix = StringDecryptor.decodeAndDecrypt(new byte[0], 224);
            String message = prefix + NetworkTypeMonitor.getCachedNetworkType();
            NativeLog.logInfo(StringDecoderB.decodeAndDecrypt(new byte[0], 158), message);

            NetworkInfo info;
            try {
                info = (NetworkInfo) intent.getParcelableExtra(StringDecoderB.decodeAndDecrypt(new byte[0], 234));
                if (info == null) {
                    return;
                }
                // For a connected, available network, type 1 sets 100 and mobile is mapped by
                // subtype. Other types leave the cache as is.
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    if (info.getType() == 1) {
                        NetworkTypeMonitor.setCachedNetworkType(100);
                        return;
                    } else {
                        if (info.getType() == 0) {
                            NetworkTypeMonitor.onMobileSubtype(info, info.getSubtype());
                        }

                    }
                } else {
                    String logTag = StringDecoderB.decodeAndDecrypt(new byte[0], 46);
                    String errMsg = info.getType() + StringDecryptor.decodeAndDecrypt(new byte[0], 57);
                    NativeLog.logWarning(logTag,errMsg);
                    // Otherwise the state is queried again from ConnectivityManager, which may set
                    // 0.
                    updateNetworkType(context);
                }
            } catch (Throwable e) {
                NativeLog.logThrowable(e);
            }

        }
    }
}

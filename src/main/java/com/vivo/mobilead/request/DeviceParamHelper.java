/*
 * Builds request query strings and fills parameter maps with device details. addDeviceInfo puts
 * screen, build, network, identifier, permission, location, session and app values into a map
 * supplied by the caller, URL-encoding most of them. replacePlaceholders and appendEncodedParams
 * call each other: each map entry is appended to the URL, and a value that holds further pairs is
 * split and parsed, and those pairs are appended in turn. checkNetworkState turns privacy,
 * permission and location-service state into a small integer code, and it can clear a static flag
 * in LocationHelper. Every key and literal string comes from a decoder call.
 */
package com.vivo.mobilead.request;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DeviceInfoManager;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.LocationHelper;
import com.vivo.mobilead.util.NativeLog;
import com.vivo.mobilead.util.NetworkTypeMonitor;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceParamHelper {

    /**
     * Returns the url unchanged when either argument is null, and skips entries with null keys.
     * Entries are appended in the map's iteration order. If the result then contains the decoded
     * marker it is returned as is. Otherwise the first match of the decoded pattern is replaced;
     * replaceFirst reads its first argument as a regular expression.
     */
    public static String replacePlaceholders(String url, Map<String, String> params) {
        if (url == null || params == null) {
            return url;
        }
        String result = url;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null) {
                result = appendEncodedParams(result, key, value);
            }
        }
        if (result.contains(StringDecoderB.decode(new byte[0], 193))) {
            return result;
        }
        return result.replaceFirst(StringDecoderB.decode(new byte[0], 74), StringDecoderB.decode(new byte[0], 102));
    }

    /**
     * Encodes the name, and the value when it is not null, using the decoded charset name. If
     * encoding throws, the stack trace is printed and the raw text is used. A null value stays
     * null, and string concatenation writes it as "null" after the separator.
     */
    private static String appendEncodedParam(String url, String name, String value) {
        if (name == null) {
            return url;
        }
        try {
            name = URLEncoder.encode(name, StringDecoderB.decode(new byte[0], 191));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value, StringDecoderB.decode(new byte[0], 132));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url + StringDecryptor.decodeAndDecrypt(new byte[0], 77) + name + StringDecryptor.decodeAndDecrypt(new byte[0], 109) + value;
    }

    /**
     * A null or whitespace-only query gives an empty map. Each regex match adds group 1 as the key
     * and group 2 as the value. A repeated key keeps the last value found, and the pattern must
     * define at least two groups or group() throws.
     */
    private static Map<String, String> parseQueryParams(String query) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (query == null || query.trim().length() <= 0) {
            return hashMap;
        }
        Matcher matcher = Pattern.compile(StringDecryptor.decodeAndDecrypt(new byte[0], 102)).matcher(query);
        while (matcher.find()) {
            hashMap.put(matcher.group(1), matcher.group(2));
        }
        return hashMap;
    }

    /**
     * An empty or null name leaves the url unchanged. A blank value is never split and is appended
     * whole.
     */
    public static String appendEncodedParams(String url, String name, String value) {
        String[] parts;
        if (TextUtils.isEmpty(name)) {
            return url;
        }
        if (value == null || value.trim().length() <= 0) {
            parts = null;
        } else {
            // split takes a regular expression and drops trailing empty strings, so a value ending
            // in the separator still yields one part.
            parts = value.split(StringDecryptor.decodeAndDecrypt(new byte[0], 195));
        }
        // With zero or one part the value is appended under the name as a single parameter.
        if (parts == null || parts.length <= 1) {
            return appendEncodedParam(url, name, value);
        }
        // The value carries further parameters after its first part; append those as well
        return replacePlaceholders(appendEncodedParam(url, name, parts[0]), parseQueryParams(value.substring(parts[0].length() + 1)));
    }

    /**
     * A null map is ignored. Any exception prints its stack trace and ends the method, so the
     * entries already put remain in the map. Product name, densities, app version, language, user
     * agent and several fixed values are stored without URL encoding.
     */
    public static void addDeviceInfo(Map<String, String> map) {
        if (map == null) {
            return;
        }
        String releaseKey = StringDecoderB.decode(new byte[0], 191);
        String sdkKey = StringDecoderB.decode(new byte[0], 163);
        String manufacturerKey = StringDecoderB.decode(new byte[0], 161);
        String timeKey = StringDecryptor.decodeAndDecrypt(new byte[0], 37);
        String productKey = StringDecoderB.decode(new byte[0], 163);
        try {
            map.put(releaseKey, urlEncode(Build.VERSION.RELEASE));
            map.put(sdkKey, urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
            map.put(manufacturerKey, urlEncode(String.valueOf(Build.MANUFACTURER)));
            map.put(timeKey, urlEncode(String.valueOf(System.currentTimeMillis())));
            map.put(productKey, SystemUtils.getProductName());
            Context context = AdManager3.getInstance().getContext();
            // Starts as the empty string so that, with no context, the permission block below is
            // skipped, since it also requires a context.
            String imei = "";
            // Entries that need a context, such as screen metrics, model, network type,
            // identifiers, orientation, battery and user agent, are added only when AdManager3 has
            // one.
            if (context != null) {
                map.put(StringDecoderB.decode(new byte[0], 189), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenWidth())));
                map.put(StringDecoderB.decode(new byte[0], 204), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenHeight())));
                map.put(StringDecoderB.decode(new byte[0], 31), urlEncode(DeviceInfo.getInstance(context).getModel()));
                map.put(StringDecoderB.decode(new byte[0], 219), String.valueOf(DeviceInfo.getInstance(context).getScreenDensity()));
                map.put(StringDecoderB.decode(new byte[0], 1), String.valueOf(DeviceInfo.getInstance(context).getDensityDpi()));
                map.put(StringDecoderB.decode(new byte[0], 67), urlEncode(String.valueOf(NetworkTypeMonitor.getNetworkType2(AdManager3.getInstance().getContext()))));
                map.put(StringDecoderB.decode(new byte[0], 244), urlEncode(DeviceInfo.getInstance(context).getAndroidId()));
                map.put(StringDecoderB.decode(new byte[0], 95), DeviceInfoManager.getInstance().getAppVersion());
                String oaid = DeviceInfo.getInstance(context).getOaid();
                // The OAID and VAID entries are left out entirely when empty rather than sent
                // blank.
                if (!TextUtils.isEmpty(oaid)) {
                    map.put(StringDecryptor.decodeAndDecrypt(new byte[0], 18), urlEncode(oaid));
                }
                String vaid = DeviceInfoManager.getInstance().getVaid();
                if (!TextUtils.isEmpty(vaid)) {
                    map.put(StringDecoderB.decode(new byte[0], 237), urlEncode(vaid));
                }
                map.put(StringDecoderB.decode(new byte[0], 103), DeviceInfo.getInstance(context).getLanguage());
                map.put(StringDecryptor.decodeAndDecrypt(new byte[0], 106), String.valueOf(DeviceInfo.getInstance(context).getOrientation()));
                map.put(StringDecryptor.decodeAndDecrypt(new byte[0], 81), String.valueOf(DeviceInfo.getInstance(context).getBatteryLevel()));
                map.put(StringDecryptor.decodeAndDecrypt(new byte[0], 22), DeviceInfo.getInstance(context).getUserAgent());
                map.put(StringDecryptor.decodeAndDecrypt(new byte[0], 113), String.valueOf(checkNetworkState(context)));
            }
            // Fixed values and the app id are put whether or not a context exists.
            map.put(StringDecryptor.decodeAndDecrypt(new byte[0], 4), String.valueOf(6270));
            map.put(StringDecoderB.decode(new byte[0], 8), StringDecryptor.decodeAndDecrypt(new byte[0], 9));
            map.put(StringDecoderB.decode(new byte[0], 226), String.valueOf(5));
            map.put(StringDecryptor.decodeAndDecrypt(new byte[0], 235), StringDecryptor.decodeAndDecrypt(new byte[0], 116));
            map.put(StringDecoderB.decode(new byte[0], 235), urlEncode(String.valueOf(AdManager3.getInstance().getAppId())));
            if (context != null) {
                imei = DeviceInfoManager.getInstance().getImei();
            }
            // Only written when the IMEI is empty or equals the decoded value, and a context
            // exists. It records 1 if the permission check returns PERMISSION_GRANTED and 0
            // otherwise.
            int permissionGranted = 0;
            if ((TextUtils.isEmpty(imei) || StringDecryptor.decodeAndDecrypt(new byte[0], 22).equals(imei)) && context != null) {
                // API 23 and above use checkSelfPermission. Older versions use checkPermission
                // with this process's pid and uid.
                int checkSelfPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.checkSelfPermission(StringDecryptor.decodeAndDecrypt(new byte[0], 88)) : context.checkPermission(StringDecoderB.decode(new byte[0], 20), Process.myPid(), Process.myUid());
                if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = 1;
                }
                map.put(StringDecoderB.decode(new byte[0], 105), String.valueOf(permissionGranted));
            }
            // A diagonal of 0 is treated as unknown and the key is omitted. The value is fetched a
            // second time for the put.
            if (DeviceUtils.getScreenDiagonalDp() != 0) {
                map.put(StringDecryptor.decodeAndDecrypt(new byte[0], 6), String.valueOf(DeviceUtils.getScreenDiagonalDp()));
            }
            String location = DeviceInfoManager.getInstance().getLocation();
            if (!TextUtils.isEmpty(location)) {
                map.put(StringDecryptor.decodeAndDecrypt(new byte[0], 13), urlEncode(location));
                // Location accuracy is added only when a location string exists and a context is
                // available.
                if (context != null) {
                    map.put(StringDecoderB.decode(new byte[0], 4), String.valueOf(DeviceInfo.getInstance(context).getLocationAccuracy()));
                }
            }
            map.put(StringDecryptor.decodeAndDecrypt(new byte[0], 241), DeviceInfoManager.getInstance().getSessionId());
            map.put(StringDecoderB.decode(new byte[0], 47), String.valueOf(DeviceInfoManager.getInstance().getBootTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to the unencoded value when encoding throws.
     */
    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, StringDecryptor.decodeAndDecrypt(new byte[0], 29));
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Runs checks in order and returns the code of the first one that matches, logging a decoded
     * message each time. 0 means privacy restriction without location allowed, 1 means both
     * decoded permissions are denied (only checked on API 23+), 2 means location is disabled and 3
     * means there are no available providers. 4, 5 or 6 are taken from
     * LocationHelper.locationStatus, and 7 is the fallback.
     */
    private static int checkNetworkState(Context context) {
        if (DeviceInfoManager.getInstance().isPrivacyRestricted() && !DeviceInfoManager.getInstance().isLocationAllowed()) {
            NativeLog.logInfo(StringDecryptor.decodeAndDecrypt(new byte[0], 121), StringDecoderB.decode(new byte[0], 101));
            return 0;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(StringDecryptor.decodeAndDecrypt(new byte[0], 246)) != PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(StringDecoderB.decode(new byte[0], 27)) != PackageManager.PERMISSION_GRANTED) {
            NativeLog.logInfo(StringDecryptor.decodeAndDecrypt(new byte[0], 123), StringDecoderB.decode(new byte[0], 79));
            return 1;
        } else if (LocationHelper.isLocationDisabled(context)) {
            NativeLog.logInfo(StringDecoderB.decode(new byte[0], 8), StringDecryptor.decodeAndDecrypt(new byte[0], 151));
            return 2;
        } else if (LocationHelper.getAvailableProviders(context).isEmpty()) {
            NativeLog.logInfo(StringDecryptor.decodeAndDecrypt(new byte[0], 165), StringDecryptor.decodeAndDecrypt(new byte[0], 184));
            return 3;
        } else if (4 == LocationHelper.locationStatus) {
            NativeLog.logInfo(StringDecryptor.decodeAndDecrypt(new byte[0], 173), StringDecryptor.decodeAndDecrypt(new byte[0], 37));
            return 4;
        } else if (5 == LocationHelper.locationStatus || 6 == LocationHelper.locationStatus) {
            // When the status is 5 or 6, only the first call after locationEnabled becomes true
            // returns that status. The call clears the flag, so later calls return 7 until other
            // code sets it again. For example, status 5 with the flag true returns 5 once and then
            // 7.
            if (!LocationHelper.locationEnabled) {
                NativeLog.logInfo(StringDecryptor.decodeAndDecrypt(new byte[0], 183), StringDecoderB.decode(new byte[0], 43));
                return 7;
            }
            LocationHelper.locationEnabled = false;
            NativeLog.logInfo(StringDecoderB.decode(new byte[0], 184), LocationHelper.locationStatus == 5 ? StringDecoderB.decode(new byte[0], 144) : StringDecryptor.decodeAndDecrypt(new byte[0], 14));
            return LocationHelper.locationStatus;
        } else {
            NativeLog.logInfo(StringDecryptor.decodeAndDecrypt(new byte[0], 183), StringDecoderB.decode(new byte[0], 43));
            return 7;
        }
    }
}

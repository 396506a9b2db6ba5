/*
 * Builds ad-request query strings and a shared map of device, app and PrivacyInfoManager values.
 * appendParam adds one name/value pair through buildParam, which URL-encodes both parts. When the
 * value holds further pairs, parseParams splits them out and appendParams adds them, which calls
 * appendParam again for each entry, so the two methods recurse. addDeviceInfo fills a caller-owned
 * map from build info, the AdConfigManager context and privacy providers, and pickKeys copies a
 * chosen subset of a map. All members are static, and the keys array is the only shared state.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DeviceInfo2;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.PrivacyInfoManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class RequestParams {
    /**
     * Starts empty and is only read, through getKeys, which hands out this same array instance to
     * every caller.
     */
    private static String[] keys = {};

    /**
     * Returns url unchanged when either argument is null, and skips entries with null keys. With a
     * HashMap argument the order of the appended pairs is unspecified.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null)
            return url;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            if (key != null)
                url = appendParam(url, key, value);
        }
        // If the built URL already contains this string, it is returned as is. Otherwise
        // replaceFirst treats the next decoded string as a regular expression and replaces only
        // its first match.
        String ann = StringDecoder.decodeString(new byte[]{}, 174);
        if (url.contains(ann))
            return url;
        ann = StringDecoder2.decode(new byte[]{}, 117);
        String avt = StringDecoder.decodeString(new byte[]{}, 102);
        url = url.replaceFirst(ann, avt);
        return url;
    }

    /**
     * A null name returns url untouched. A failed encoding prints the stack trace and keeps the
     * raw text. A null value is joined as the text "null" by string concatenation. The result is
     * url, separator, name, second separator and value, with no check of what url already ends
     * with.
     */
    private static String buildParam(String url, String name, String value) {
        String ann;
        if (name == null)
            return url;
        try {
            ann = StringDecoder.decodeString(new byte[]{}, 26);
            name = URLEncoder.encode(name, ann);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value != null)
            try {
                ann = StringDecoder2.decode(new byte[]{}, 103);
                value = URLEncoder.encode(value, ann);
            } catch (Exception e) {
                e.printStackTrace();
            }
        String port = StringDecoder2.decode(new byte[]{}, 182);
        ann = StringDecoder2.decode(new byte[]{}, 22);
        return url + port + name + ann + value;
    }

    /**
     * Never returns null: blank or null input gives an empty map. Each pattern match puts group 1
     * as key and group 2 as value, so a repeated key keeps its last value.
     */
    private static Map<String, String> parseParams(String urlQuery) {
        Map<String, String> ptrList = new HashMap<>();
        if (urlQuery != null && urlQuery.trim().length() > 0) {
            String ann = StringDecoder.decodeString(new byte[]{}, 229);
            Pattern pattern = Pattern.compile(ann);
            // 匹配请求的参数
            Matcher matcher = pattern.matcher(urlQuery);
            while (matcher.find()) {
                // 解析成key-value对
                ptrList.put(matcher.group(1), matcher.group(2));
            }
        }
        return ptrList;
    }

    /**
     * A null or empty name returns url unchanged. The value is split only when it is non-blank,
     * and split treats the decoded separator as a regular expression.
     */
    public static String appendParam(String url, String name, String value) {
        if (TextUtils.isEmpty(name))
            return url;
        String ann = StringDecoder.decodeString(new byte[]{}, 81);
        String[] arr = null;
        if (value != null && value.trim().length() > 0) {
            arr = value.split(ann);
        }

        // a value carrying further pairs is split: its first part is this param, the rest are appended separately
        if (arr != null && arr.length > 1) {
            url = buildParam(url, name, arr[0]);
            // Skips the first part plus one character, so this assumes the first separator match
            // is a single character. For example, when arr[0] is "abc", valt starts at index 4.
            // When the value begins with the separator, arr[0] is "" and valt starts at index 1.
            String valt = value.substring(arr[0].length() + 1);
            Map<String, String> ptrList = parseParams(valt);
            // Goes back through appendParams, so nested pairs expand recursively and its marker
            // check and replace step also runs on this intermediate URL.
            url = appendParams(url, ptrList);
        } else {
            url = buildParam(url, name, value);
        }
        return url;
    }

    /**
     * Writes into the caller's map and replaces any existing entries under the same keys. An
     * exception stops the filling partway, keeps the entries already put, and is only printed.
     * Values passed through encode are URL-encoded, and the rest are stored raw.
     */
    public static void addDeviceInfo(Map<String, String> publicParams) {
        if (publicParams == null)
            return;
        try {
            String ann = StringDecoder2.decode(new byte[]{}, 125);
            String avt = android.os.Build.VERSION.RELEASE;
            publicParams.put(ann, encode(avt));

            ann = StringDecoder2.decode(new byte[]{}, 210);
            avt = String.valueOf(android.os.Build.VERSION.SDK_INT);
            publicParams.put(ann, encode(avt));

            ann = StringDecoder2.decode(new byte[]{}, 40);
            avt =String.valueOf(Build.MANUFACTURER);
            publicParams.put(ann, encode(avt));

            ann = StringDecoder2.decode(new byte[]{}, 217);
            avt =String.valueOf(System.currentTimeMillis());
            publicParams.put(ann, encode(avt));

            ann = StringDecoder.decodeString(new byte[]{}, 7);
            publicParams.put(ann, SystemUtils.getProductName());

            // Every entry in this block exists only when AdConfigManager holds a context. Without
            // one these keys are simply absent.
            Context ctx = AdConfigManager.getInstance().getContext();
            if (ctx != null) {
                ann = StringDecoder2.decode(new byte[]{}, 30);
                avt = String.valueOf(DeviceInfo.getInstance(ctx).getBuildCode());
                publicParams.put(ann, encode(avt));

                ann = StringDecoder2.decode(new byte[]{}, 241);
                avt = String.valueOf(DeviceInfo.getInstance(ctx).getBuildName());
                publicParams.put(ann, encode(avt));

                ann = StringDecoder2.decode(new byte[]{}, 22);
                avt = DeviceInfo.getInstance(ctx).getPackageName();
                publicParams.put(ann, encode(avt));

                ann = StringDecoder.decodeString(new byte[]{}, 253);
                avt =String.valueOf(DeviceInfo.getInstance(ctx).getScreenDensity());
                publicParams.put(ann, avt);

                ann = StringDecoder2.decode(new byte[]{}, 13);
                avt =String.valueOf(DeviceInfo.getInstance(ctx).getScreenHeight());
                publicParams.put(ann, avt);

                ann = StringDecoder.decodeString(new byte[]{}, 0);
                avt = String.valueOf(NetworkUtils.getNetworkType3(AdConfigManager.getInstance().getContext()));
                publicParams.put(ann, encode(avt));

                ann = StringDecoder.decodeString(new byte[]{}, 161);
                avt = DeviceInfo.getInstance(ctx).getDeviceKey();
                publicParams.put(ann, encode(avt));

                ann = StringDecoder2.decode(new byte[]{}, 102);
                avt = PrivacyInfoManager.getInstance().getAdditionalId();
                publicParams.put(ann, avt);

                avt = DeviceInfo.getInstance(ctx).getLocale();
                if (!TextUtils.isEmpty(avt)) {
                    ann = StringDecoder.decodeString(new byte[]{}, 189);
                    publicParams.put(ann, encode(avt));
                }

                avt = PrivacyInfoManager.getInstance().getMacValue();
                if (!TextUtils.isEmpty(avt)) {
                    // Called with the same arguments as the additional-ID key above, so a
                    // non-empty MAC value is stored under that key.
                    ann = StringDecoder2.decode(new byte[]{}, 102);
                    publicParams.put(ann, encode(avt));
                }

                ann = StringDecoder2.decode(new byte[]{}, 117);
                avt = DeviceInfo.getInstance(ctx).getNetworkType();
                publicParams.put(ann, avt);

                ann = StringDecoder.decodeString(new byte[]{}, 247);
                avt =String.valueOf(DeviceInfo.getInstance(ctx).getFreeStorage());
                publicParams.put(ann, avt);

                ann = StringDecoder2.decode(new byte[]{}, 13);
                avt =String.valueOf(DeviceInfo.getInstance(ctx).getConnectionType());
                publicParams.put(ann, avt);

                ann = StringDecoder2.decode(new byte[]{}, 38);
                avt = DeviceInfo.getInstance(ctx).getOperator();
                publicParams.put(ann, avt);
            }

            // These entries are fixed values or config values and are added with or without a
            // context.
            ann = StringDecoder2.decode(new byte[]{}, 225);
            avt =String.valueOf(6151);
            publicParams.put(ann, avt);

            ann = StringDecoder.decodeString(new byte[]{}, 233);
            avt = StringDecoder.decodeString(new byte[]{}, 84);
            publicParams.put(ann, avt);

            ann = StringDecoder.decodeString(new byte[]{}, 124);
            avt =String.valueOf(3);
            publicParams.put(ann, avt);

            ann = StringDecoder.decodeString(new byte[]{}, 158);
            avt = StringDecoder.decodeString(new byte[]{}, 17);
            publicParams.put(ann, avt);

            ann = StringDecoder2.decode(new byte[]{}, 31);
            avt = String.valueOf(AdConfigManager.getInstance().getParamValue());
            publicParams.put(ann, encode(avt));

            // Without a context the identifier starts empty, which always leads to the default-ID
            // path below.
            if (ctx != null)
                avt = PrivacyInfoManager.getInstance().getImeiValue();
            else
                avt = "";

            // An empty value, or one equal to this decoded string, is replaced by AdManager's
            // default ID. When a context exists, a 1 or 0 flag also records whether a permission
            // is granted. API 23 and above use checkSelfPermission, and older versions use
            // checkPermission with this process's pid and uid.
            if (TextUtils.isEmpty(avt) || StringDecoder.decodeString(new byte[]{}, 212).equals(avt)) {
                avt = AdManager.getInstance().getDefaultId();
                if (ctx != null) {
                    int sdk = android.os.Build.VERSION.SDK_INT;
                    int hasPermission;
                    if (sdk >= 23) {
                        ann = StringDecoder2.decode(new byte[]{}, 215);
                        hasPermission = ctx.checkSelfPermission(ann);
                    } else {
                        ann = StringDecoder2.decode(new byte[]{}, 116);
                        hasPermission = ctx.checkPermission(ann, android.os.Process.myPid(), android.os.Process.myUid());
                    }
                    boolean result = hasPermission == PackageManager.PERMISSION_GRANTED;
                    ann = StringDecoder.decodeString(new byte[]{}, 5);
                    publicParams.put(ann, String.valueOf(result ? 1 : 0));
                }
            }
            // Always stored, whether the value came from PrivacyInfoManager or from the default
            // ID.
            ann = StringDecoder2.decode(new byte[]{}, 56);
            publicParams.put(ann, encode(avt));

            ann = StringDecoder.decodeString(new byte[]{}, 6);
            avt = PrivacyInfoManager.getInstance().getAndroidIdValue();
            publicParams.put(ann, encode(avt));

            // Added only when getPpi is non-zero.
            if (DeviceInfo2.getPpi() != 0) {
                ann = StringDecoder2.decode(new byte[]{}, 131);
                avt = String.valueOf(DeviceInfo2.getPpi());
                publicParams.put(ann, avt);
            }

            avt = PrivacyInfoManager.getInstance().getCategoryValue13();
            if (!TextUtils.isEmpty(avt)) {
                ann = StringDecoder2.decode(new byte[]{}, 213);
                publicParams.put(ann, avt);
            }

            // The start-time entry comes only with a non-empty location and an available context.
            String locationValue = PrivacyInfoManager.getInstance().getLocationValue();
            if (!TextUtils.isEmpty(locationValue)) {
                ann = StringDecoder.decodeString(new byte[]{}, 81);
                publicParams.put(ann, encode(locationValue));

                if (ctx != null) {
                    ann = StringDecoder.decodeString(new byte[]{}, 255);
                    avt = String.valueOf(DeviceInfo.getInstance(ctx).getStartTime());
                    publicParams.put(ann, avt);
                }
            }

            // These three are stored raw, so a null from PrivacyInfoManager goes into the map as a
            // null value.
            ann = StringDecoder.decodeString(new byte[]{}, 2);
            publicParams.put(ann, PrivacyInfoManager.getInstance().getCategoryValue10());

            ann = StringDecoder2.decode(new byte[]{}, 52);
            publicParams.put(ann, PrivacyInfoManager.getInstance().getCategoryValue11());

            ann = StringDecoder.decodeString(new byte[]{}, 159);
            publicParams.put(ann, PrivacyInfoManager.getInstance().getFallbackValue());

            ann = StringDecoder.decodeString(new byte[]{}, 225);
            avt = String.valueOf(PrivacyInfoManager.getInstance().getPersonalRecommendFlag());
            publicParams.put(ann, avt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * URLEncoder.encode throws on a null value, the catch swallows it, and so null in gives null
     * out. Any other encoding failure returns the unencoded input.
     */
    private static String encode(String value) {
        // falls back to the raw value when encoding fails
        String aet = value;
        try {
            String ann = StringDecoder.decodeString(new byte[]{}, 27);
            aet = URLEncoder.encode(value, ann);
        } catch (Exception e) {

        }
        return aet;
    }

    /**
     * Always returns a new map, empty when the source or keys are null or empty. Keys missing from
     * the source are skipped, and a key mapped to null is copied with its null value.
     */
    public static Map<String, String> pickKeys(Map<String, String> sourceMap, String[] keys) {
        Map<String, String> map = new HashMap<>();
        if (sourceMap == null || sourceMap.isEmpty())
            return map;
        if (keys == null || keys.length <= 0)
            return map;
        for (String key : keys) {
            if (sourceMap.containsKey(key)) {
                map.put(key, sourceMap.get(key));
            }
        }
        return map;
    }

    public static String[] getKeys() {
        return keys;
    }
}

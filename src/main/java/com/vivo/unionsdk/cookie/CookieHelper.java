/*
 * Reads and writes WebView cookies through the process-wide CookieManager to pass account, device
 * and plugin data to allowed pages; the class keeps no fields of its own. refreshCookies pulls an
 * account id and token out of a URL's cookies, builds a signed map with buildCommonParams and
 * writes it back with writeCookies. reportDeviceInfo runs that refresh first, builds its own
 * signed map only when the refresh fails, then adds system and app details and writes everything
 * to a fixed decoded URL. readAccountInfo and readPluginInfo read the other way, turning a URL's
 * cookie string into key/value pairs through parseCookieMap.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.model.RequestParams;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.ExtendedIdInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.AccountInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * describe：处理Cookies工具类
 * Cookies解析与组装
 *
 */
public class CookieHelper {


    /**
     * 从URL所对应的Cookies中读取账户信息，刷新Cookies
     *
     * @param curUrl 目标URL
     * @return URL受支持且存在Cookies时返回true
     */
    public static boolean refreshCookies(Context context, String curUrl) {
        // Both a context and a URL accepted by UrlUtils.isAllowedUrl are required; otherwise
        // nothing is read or written and the method returns false.
        if (context != null && UrlUtils.isAllowedUrl(curUrl)) {
            String cookieString = CookieManager.getInstance().getCookie(curUrl);
            if (TextUtils.isEmpty(cookieString)) {
                return false;
            }

            String uid = "";
            String token = "";
            // The cookie header is split into entries on a decoded separator, and each entry is
            // then split into a name and a value on a second one.
            String[] strs = cookieString.split(StringDecoder.decode(new byte[]{}, 158));
            for (String item : strs) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                String[] strs1 = item.split(StringDecoder.decode(new byte[]{}, 63));
                // Entries that do not split into exactly two parts are skipped, so uid and token
                // stay empty strings when their cookies are absent or malformed.
                if (strs1.length == 2) {
                    // Names are trimmed so whitespace left over from the split does not break the
                    // match, while values are used untrimmed.
                    if (TextUtils.equals(strs1[0].trim(), StringDecoder.decode(new byte[]{}, 133))) {
                        uid = strs1[1];
                    } else if (TextUtils.equals(strs1[0].trim(), StringDecoder2.decode(new byte[]{}, 249))) {
                        token = strs1[1];
                    }
                }
            }

            // The parsed id and token go into a freshly signed map even when either is still an
            // empty string.
            HashMap<String, String> cookiesMap = buildCommonParams(context, uid, token);

            String realUrl = null;
            // URLs containing a decoded marker get their cookies written to a fixed decoded URL,
            // not to the page's own URL.
            if (curUrl.contains(StringDecoder.decode(new byte[]{}, 75))) {
                realUrl = StringDecoder2.decode(new byte[]{}, 242);

            } else {
                realUrl = curUrl;
            }
            writeCookies(realUrl, cookiesMap);

            // true only means the URL had cookies, not that an id or token was found in them.
            return true;
        }

        return false;
    }


    /**
     * Refreshes the URL's cookies, then writes device and app details to a fixed decoded URL. When
     * the refresh succeeds, refreshCookies has already written its own signed map, so this
     * method's map starts empty and holds only the fields added below.
     */
    public static void reportDeviceInfo(Context context, String curUrl) {
        if (context != null && UrlUtils.isAllowedUrl(curUrl)) {
            HashMap<String, String> cookiesMap = new HashMap<>();

            // 刷新cookies
            boolean isRefreshOK = refreshCookies(context, curUrl);
            if (!isRefreshOK) {
                // Only when the URL had no cookies are device ids, model and signature built here,
                // with null account id and token.
                cookiesMap = buildCommonParams(context, null, null);
            }

            String systemVer = String.valueOf(android.os.Build.VERSION.SDK_INT);
            cookiesMap.put(StringDecoder2.decode(new byte[]{}, 201), systemVer);

            String romVersion = android.os.Build.VERSION.RELEASE;
            cookiesMap.put(StringDecoder2.decode(new byte[]{}, 244), romVersion);

            String packageName = context.getPackageName();
            cookiesMap.put(StringDecoder.decode(new byte[]{}, 201), packageName);

            // The query-derived entry is added only for URLs containing a decoded marker whose
            // parsed query map holds the checked key.
            if (!TextUtils.isEmpty(curUrl) && curUrl.contains(StringDecoder.decode(new byte[]{}, 141))) {
                Map<String, String> keyValues = UrlHelpers.getUriQueryMap(curUrl);
                if (keyValues != null && keyValues.containsKey(StringDecoder2.decode(new byte[]{}, 169))) {
                    String queryValue = keyValues.get(StringDecoder.decode(new byte[]{}, 23));
                    cookiesMap.put(StringDecoder.decode(new byte[]{}, 10), queryValue);
                }
            }

            String zeroValue = String.valueOf(0);
            cookiesMap.put(StringDecoder.decode(new byte[]{}, 35), zeroValue);

            String version = Helpers.formatPackageVersion(context);
            cookiesMap.put(StringDecoder2.decode(new byte[]{}, 121), version);

            String channel = ChannelInfoManager.getInstance().getChannel();
            cookiesMap.put(StringDecoder2.decode(new byte[]{}, 241), channel);

            // The SDK type is one of two decoded strings, chosen by a device check in Helpers.
            String sdkType = (Helpers.isVivoMobile() ? StringDecoder.decode(new byte[]{}, 249) : StringDecoder.decode(new byte[]{}, 78));
            cookiesMap.put(StringDecoder.decode(new byte[]{}, 211), sdkType);

            cookiesMap.put(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 177));

            // All entries go to a fixed decoded URL rather than to curUrl.
            writeCookies(StringDecoder2.decode(new byte[]{}, 203), cookiesMap);
        }
    }

    /**
     * Builds an AccountInfo from three cookie values of the URL; a missing cookie gives null for
     * that field, because parseCookieMap returns a map without that key.
     */
    public static AccountInfo readAccountInfo(String url) {
        Map<String, String> keyValues = parseCookieMap(url);
        String uid = keyValues.get(StringDecoder2.decode(new byte[]{}, 199));
        String userName = keyValues.get(StringDecoder2.decode(new byte[]{}, 162));
        String token = keyValues.get(StringDecoder2.decode(new byte[]{}, 244));
        return new AccountInfo(uid, userName, token);
    }

    /**
     * Reads plugin name, version, package, download URL and preferred id from the URL's cookies
     * into a new RequestParams; missing cookies leave the matching fields null.
     */
    public static RequestParams readPluginInfo(String url) {
        Map<String, String> keyValues = parseCookieMap(url);

        String pluginName = keyValues.get(StringDecoder.decode(new byte[]{}, 78));
        String pluginVer = keyValues.get(StringDecoder2.decode(new byte[]{}, 242));
        String pkgName = keyValues.get(StringDecoder.decode(new byte[]{}, 16));
        String downloadUrl = keyValues.get(StringDecoder2.decode(new byte[]{}, 182));
        String vodId = keyValues.get(StringDecoder.decode(new byte[]{}, 92));

        // Missing values print as "null" in this debug line, since string concatenation turns null
        // into that text.
        String tips = StringDecoder2.decode(new byte[]{}, 117) + pkgName + StringDecoder.decode(new byte[]{}, 56) + pluginVer
                + StringDecoder.decode(new byte[]{}, 118) + downloadUrl + StringDecoder.decode(new byte[]{}, 147) + pluginName;
        LOG.d(StringDecoder2.decode(new byte[]{}, 20), tips);

        RequestParams requestParams = new RequestParams();
        requestParams.setDownloadUrl(downloadUrl);
        requestParams.setPackageName(pkgName);
        requestParams.setVersion(pluginVer);
        requestParams.setName(pluginName);
        // vodId不等于pn时，才需要
        if (!TextUtils.equals(vodId, pkgName)) {
            requestParams.setPreferredId(vodId);
        }

        return requestParams;
    }

    /**
     * Fills device ids, model, token, id and a timestamp, each passed through Constants.encode,
     * then signs the map with ParamSigner. The signature is computed from the map as filled so
     * far, so any entry added after the signing step is not part of its input.
     */
    private static HashMap<String, String> buildCommonParams(Context context,
                                                             String accountId, String accountToken) {
        HashMap<String, String> cookiesMap = new HashMap<>();

        //设备Id参数的赋值
        addDeviceIds(cookiesMap, context);

        String model = Device.getProductName();
        model = Constants.encode(model);
        cookiesMap.put(StringDecoder2.decode(new byte[]{}, 30), model);

        String accountTokenEncode = Constants.encode(accountToken);
        cookiesMap.put(StringDecoder2.decode(new byte[]{}, 212), accountTokenEncode);

        String accountIdEncode = Constants.encode(accountId);
        cookiesMap.put(StringDecoder2.decode(new byte[]{}, 17), accountIdEncode);

        // elapsedRealtime counts milliseconds since boot, not wall-clock time, so the value starts
        // again from zero after a reboot.
        String timestamp = String.valueOf(SystemClock.elapsedRealtime());
        timestamp = Constants.encode(timestamp);
        cookiesMap.put(StringDecoder2.decode(new byte[]{}, 17), timestamp);

        String signParams = ParamSigner.buildSignedParams(context, cookiesMap);
        cookiesMap.put(StringDecoder2.decode(new byte[]{}, 45), signParams);

        return cookiesMap;
    }

    /**
     * Always returns a map, empty when the URL has no cookies; for a name that appears twice, the
     * later value replaces the earlier one.
     */
    private static Map<String, String> parseCookieMap(String curUrl) {
        String cookieString = CookieManager.getInstance().getCookie(curUrl);
        Map<String, String> cookieMap = new HashMap<>();
        if (TextUtils.isEmpty(cookieString)) {
            return cookieMap;
        }

        String[] strs = cookieString.split(StringDecoder.decode(new byte[]{}, 26));
        for (String item : strs) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            String[] strs1 = item.split(StringDecoder.decode(new byte[]{}, 33));
            // Same two-part rule as in refreshCookies: an entry such as "a" or "a=b=c"-shaped text
            // with extra separators is dropped.
            if (strs1.length == 2) {
                // index:0=key; 1=value
                cookieMap.put(strs1[0].trim(), strs1[1]);
            }
        }

        return cookieMap;
    }

    /**
     * Id fields are added only on Android 9 (P) and above; when Device returns no id info, both id
     * keys get empty strings. The IMEI is added only when a boolean in the default
     * SharedPreferences is true and the device runs below Android 10 (Q).
     */
    private static void addDeviceIds(HashMap<String, String> cookiesMap, Context context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            IdInfo deviceIdInfo = Device.getDeviceAvalidIds(context);
            if (deviceIdInfo != null) {
                // Only an ExtendedIdInfo carries the extended id; any other IdInfo gets an empty
                // value under a decoded key.
                if (deviceIdInfo instanceof ExtendedIdInfo) {
                    String extendedId = ((ExtendedIdInfo) deviceIdInfo).getExtendedId();
                    extendedId = Constants.encode(extendedId);
                    cookiesMap.put(StringDecoder2.decode(new byte[]{}, 177), extendedId);
                } else {
                    cookiesMap.put(StringDecoder2.decode(new byte[]{}, 144), "");
                }

                String vaid = deviceIdInfo.getVaid();
                vaid = Constants.encode(vaid);
                cookiesMap.put(StringDecoder2.decode(new byte[]{}, 92), vaid);
            } else {
                cookiesMap.put(StringDecoder2.decode(new byte[]{}, 102), "");
                cookiesMap.put(StringDecoder2.decode(new byte[]{}, 95), "");
            }
        }

        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean getImeiSetting = preferences.getBoolean(StringDecoder2.decode(new byte[]{}, 227), false);
            if (getImeiSetting && (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
                String imei = Device.getImei(context);
                imei = Constants.encode(imei);
                cookiesMap.put(StringDecoder2.decode(new byte[]{}, 126), imei);
            }
        }
    }

    /**
     * Each entry is set as a separate cookie built from key, a decoded separator, value and a
     * decoded suffix. A null URL, a null map or an empty map writes nothing, and
     * setAcceptCookie(true) switches cookie acceptance on for the whole app first.
     */
    private static void writeCookies(String cookiesUrl, Map<String, String> cookieMap) {
        if (cookiesUrl != null && cookieMap != null && cookieMap.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            for (Map.Entry<String, String> item : cookieMap.entrySet()) {
                String key = item.getKey();
                String value = item.getValue();
                String cookieStr = key + StringDecoder.decode(new byte[]{}, 141) +
                        value + StringDecoder.decode(new byte[]{}, 125);
                cookieManager.setCookie(cookiesUrl, cookieStr);
            }
        }
    }

    /**
     * On Lollipop and later, removeAllCookies(null) runs without a completion callback; older
     * releases use removeAllCookie. flush then asks CookieManager to persist the cleared store.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }

        cookieManager.flush();
    }

    /**
     * Returns the raw cookie header for the URL, as CookieManager gives it.
     */
    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

}

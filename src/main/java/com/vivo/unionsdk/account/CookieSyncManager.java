/*
 * Keeps a per-account cookie string in encrypted storage through CookieEncryptUtil and later
 * replays it into the WebView CookieManager. encryptAndStore saves the string under the request's
 * preferred id and records that id as the last account. syncCookies reads plugin info and falls
 * back to that last account when the id is empty. It then decrypts the string, splits it into
 * name/value pairs, sets each pair and flushes. getInstance(Context) must run before the other
 * methods, since it sets the static context they all read.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.model.RequestParams;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class CookieSyncManager {
    /**
     * Shared by every method and null until getInstance(Context) has run; it holds the application
     * context, not the caller's.
     */
    private static Context appContext;

    private CookieSyncManager() {
    }

    /**
     * Holder idiom, so the single instance is created only when first requested.
     */
    public static final class InstanceHolder {
        private static final CookieSyncManager INSTANCE = new CookieSyncManager();

        public static CookieSyncManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Overwrites the shared context on every call and always hands back the same instance.
     */
    public static CookieSyncManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        return InstanceHolder.getInstance();
    }

    /**
     * Splits the input into entries, then splits each entry into exactly two parts; entries with
     * no inner separator or with extra ones are dropped. Keys are trimmed, values kept as is, and
     * a repeated key keeps its last value. Empty or null input yields an empty map.
     */
    private static Map<String, String> parseCookieString(String cookieString) {
        Map<String, String> cookieMap = new HashMap<>();
        if (TextUtils.isEmpty(cookieString)) {
            return cookieMap;
        }
        String[] cookies = cookieString.split(StringDecoder.decodeString(new byte[]{}, 47));
        for (String cookie : cookies) {
            if (!TextUtils.isEmpty(cookie)) {
                String[] keyValue = cookie.split(StringDecoder.decodeString(new byte[]{}, 84));
                if (keyValue.length == 2) {
                    cookieMap.put(keyValue[0].trim(), keyValue[1]);
                }
            }
        }
        return cookieMap;
    }

    /**
     * Returns true only when both the id and the cookie are non-empty and encryption reports
     * success. The last account is still updated when encrypt returns false, but not when it
     * throws; the exception is logged and false returned.
     */
    public boolean encryptAndStore(RequestParams requestParams, String cookieString) {
        String preferredId = requestParams != null ? requestParams.getPreferredId() : null;
        boolean result = false;
        if (!TextUtils.isEmpty(preferredId) && !TextUtils.isEmpty(cookieString)) {
            try {
                boolean encrypted = CookieEncryptUtil.encrypt(appContext, preferredId, cookieString);
                CookieEncryptUtil.updateLastAccount(appContext, preferredId);
                result = encrypted;
            } catch (Exception e) {
                String message = StringDecoder2.decode(new byte[]{}, 255) + e.toString();
                LOG.i(StringDecoder2.decode(new byte[]{}, 158), message);
            }
        }
        return result;
    }

    public void syncCookies(SyncCallback callback) {
        if (callback == null) {
            return;
        }

        // Without plugin info validToken stays null and the method goes straight to the no-account
        // branch.
        RequestParams requestParams = CookieHelper.readPluginInfo(StringDecoder.decodeString(new byte[]{}, 34));
        String validToken = null;
        if (requestParams != null) {
            String preferredId = requestParams.getPreferredId();
            // 为空时使用上次保存的账号
            if (TextUtils.isEmpty(preferredId)) {
                preferredId = CookieEncryptUtil.getLastAccount(appContext);
                LOG.i(StringDecoder.decodeString(new byte[]{}, 2), StringDecoder2.decode(new byte[]{}, 120) + preferredId);
                UnionStatReportHelper.getInstance().reportPreferredId(preferredId);
            }
            // The account id serves as the key that decrypt looks up the stored cookie with.
            validToken = preferredId;
        }

        if (!TextUtils.isEmpty(validToken)) {
            try {
                String encryptCookie = CookieEncryptUtil.decrypt(appContext, validToken);
                if (!TextUtils.isEmpty(encryptCookie)) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    // Cookie acceptance is switched on before any pair is written.
                    cookieManager.setAcceptCookie(true);
                    Map<String, String> cookieMap = parseCookieString(encryptCookie);
                    cookieManager = CookieManager.getInstance();
                    for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
                        // Each pair is rebuilt as key, separator and value, and set against one
                        // fixed URL.
                        cookieManager.setCookie(StringDecoder.decodeString(new byte[]{}, 0), entry.getKey() + StringDecoder.decodeString(new byte[]{}, 20) + entry.getValue());
                    }
                    // flush persists the cookies to storage and is only called on API 21 or newer.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        CookieManager.getInstance().flush();
                    }
                }
            } catch (Exception e2) {
                LOG.e(StringDecoder.decodeString(new byte[]{}, 238), StringDecoder2.decode(new byte[]{}, 194) + e2.toString());
            } finally {
                // Runs after both success and a caught failure, so the caller always gets
                // onSuccess once the restore branch is entered.
                callback.onSuccess();
            }
        } else {
            LOG.i(StringDecoder.decodeString(new byte[]{}, 105), StringDecoder2.decode(new byte[]{}, 238));
            callback.onSuccess();
        }
    }

    /**
     * Reads through the static context, so getInstance(Context) must have been called first.
     */
    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }
}

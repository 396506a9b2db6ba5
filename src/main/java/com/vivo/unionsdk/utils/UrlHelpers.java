/*
 * Builds request URLs and fills parameter maps with device and app facts. The append methods write
 * into the caller's map, which is later encoded into a query by appendParams or signed by
 * getSignParamForPostRequest.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.cookie.ParamSigner;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the SDK's request URLs and their common parameters.
 */
public class UrlHelpers {

    public static String appendParams(String url, Map<String, String> params) {
        // A null URL is treated as empty, so a null URL with parameters yields a query-only string
        // such as "?a=1".
        if (url == null) {
            url = "";
        }
        if (params == null || params.isEmpty()) {
            return url;
        }
        // Uri.Builder percent-encodes each key and value and keeps any query already present in
        // the URL.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /** Adds the device and app facts that every account request carries. */
    public static void appendAccountGeneralParams(Activity activity, Map<String, String> params) {
        params.put("model", Device.getProductName());
        params.put("pkgName", activity.getPackageName());
        params.put("appVersion", Helpers.formatPackageVersion(activity));
    }

    /** Adds the device facts that the SDK's server requests carry. */
    public static void appendDeviceParams(android.content.Context context, Map<String, String> params) {
        // Both append methods write "model", so calling both leaves a single entry with the same
        // value.
        params.put("model", Device.getProductName());
        params.put("imei", Device.getImei(context));
        params.put("netType", NetworkUnit.getConnectionType(context));
    }

    /** The URL without its query. */
    public static String getPureUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int q = url.indexOf('?');
        return q < 0 ? url : url.substring(0, q);
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        Uri uri = Uri.parse(url);
        // When a name repeats in the query, getQueryParameter returns its first value, so the
        // later values are dropped.
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /** The sign of a POST request's parameters: {key, sign}. */
    public static String[] getSignParamForPostRequest(Map<String, String> params) {
        // The signer receives a copy of the parameters, so the caller's map is not handed to it
        // directly.
        return new String[]{"sign", ParamSigner.buildSignedParams(Constants.context, new HashMap<>(params))};
    }
}

package com.vivo.unionsdk;

import android.content.Context;

import java.net.URLEncoder;

/**
 * The SDK's server addresses, plug-in ids and texts. The addresses are not in this build: empty, so a
 * request to them fails and the caller takes its error branch.
 */
public class Constants {

    public static String CONFIG_URL = "";
    public static String STATUS_URL = "";
    public static String REPORT_URL = "";
    public static String SERVER_URL = "";
    public static String MISS_ORDER_URL = "";
    public static String COMPLETE_ORDER_URL = "";
    public static String PLUGIN_ID = "";
    public static String PLUGIN_KEY = "";
    /** The address whose cookies hold the logged-in account. */
    public static String appContext = "";

    /** The application, set when the SDK starts (SdkBootstrap). */
    public static Context context;

    /** A text of the SDK by its key: the app's string resource of that name, else the key itself. */
    public static String getString(String key) {
        if (context != null && key != null && !key.isEmpty()) {
            int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return key;
    }

    /** A value as it goes into a request: URL-encoded UTF-8, "" for null. */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}

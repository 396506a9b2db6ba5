/*
 * Wraps one SharedPreferences file held in a static field. init opens the file once, and every
 * other method that touches storage goes through that field, so init must run first or those
 * methods throw NullPointerException. Scalar values are stored under the tag plus the key and
 * saved with commit; string sets and maps use the key alone and are saved with apply. Maps are
 * stored as JSON text, and parseStringMap and parseNestedMap read one- and two-level string maps
 * back.
 */
package app.config.assets;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.security.decode.StringDecoder;

public class PrefsHelper {

    public static SharedPreferences prefs;

    public static void init(Context ctx) {
        // Later calls keep the first instance, even when given a different context.
        if (prefs == null) {
            prefs = ctx.getSharedPreferences(StringDecoder.decodeString(
                 new byte[]{}
            , 227), Context.MODE_PRIVATE);
        }
    }

    public static void saveString(String tag, String key, String value) {
        // commit writes synchronously, so the caller waits until the write finishes, and its
        // boolean result is dropped.
        prefs.edit().putString(buildKey(tag, key), value).commit();
    }

    public static String getString(String tag, String key, String defVal) {
        return prefs.getString(buildKey(tag, key), defVal);
    }

    /**
     * Plain concatenation with no separator, so tag "ab" with key "c" and tag "a" with key "bc"
     * both become "abc".
     */
    public static String buildKey(String tag, String key) {
        return tag + key;
    }

    public static void saveBoolean(String tag, String key, boolean value) {
        prefs.edit().putBoolean(buildKey(tag, key), value).commit();
    }

    public static boolean getBoolean(String tag, String key, boolean defValue) {
        return prefs.getBoolean(buildKey(tag, key), defValue);
    }

    public static boolean contains(String tag, String key) {
        return prefs.contains(buildKey(tag, key));
    }

    public static void saveLong(String tag, String key, long value) {
        prefs.edit().putLong(buildKey(tag, key), value).commit();
    }

    public static long getLong(String tag, String key, long defVal) {
        return prefs.getLong(buildKey(tag, key), defVal);
    }

    /**
     * Uses the key as given, with no tag, and apply saves asynchronously.
     */
    public static void saveStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    public static Set<String> getStringSet(String key, Set<String> defVal) {
        return prefs.getStringSet(key, defVal);
    }

    public static void saveInt(String tag, String key, int value) {
        prefs.edit().putInt(buildKey(tag, key), value).commit();
    }

    public static int getInt(String tag, String key, int defVal) {
        return prefs.getInt(buildKey(tag, key), defVal);
    }


    /**
     * Invalid JSON is logged and gives an empty map. getString turns non-string values into text,
     * so 5 becomes "5".
     */
    public static HashMap<String, String> parseStringMap(String value) {
        HashMap<String, String> ret = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(value);
            Iterator<String> iter = json.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                ret.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Takes a preference key, not JSON. A missing or empty value returns null; otherwise each
     * top-level value is passed as text to parseStringMap, so a value that is not a JSON object
     * becomes an empty inner map.
     */
    public static HashMap<String, HashMap<String, String>> parseNestedMap(String key) {
        String value = prefs.getString(key, "");
        if (value.length() > 0)
        {
            HashMap<String, HashMap<String, String>> ret = new HashMap<String, HashMap<String, String>>();
            try {
                JSONObject json = new JSONObject(value);
                Iterator<String> iter = json.keys();
                while (iter.hasNext()) {
                    String k = iter.next();
                    ret.put(k, parseStringMap(json.getString(k)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ret;
        } else
            return null;
    }

    /**
     * Stores the map as JSON text under the raw key; a Map<String, Map<String, String>> saved here
     * is the shape parseNestedMap reads back. If the conversion throws, apply still runs on an
     * edit with no changes.
     */
    public static <K, V> void saveMap(String key, Map<K, V> inputMap) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            editor.putString(key, new JSONObject(inputMap).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }


}

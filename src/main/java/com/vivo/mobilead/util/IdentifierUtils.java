/*
 * Fetches advertising identifiers through content providers. getOaidFromProvider first returns a
 * non-empty value from SharedPreferences. Otherwise it calls a provider and stores any non-empty
 * id it gets back. queryOaidFromProvider calls a provider with no caching. The static oaid and
 * vaid fields are only read here, so callers must assign them before using getIdentifiers or
 * putIdentifiers.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public class IdentifierUtils {

    /**
     * Null and empty are treated alike by every reader.
     */
    public static String oaid;
    public static String vaid;

    private static String getCachedOaid(Context context) {
        return context.getSharedPreferences(StringDecoderB.decode(new byte[]{}, 68),
                Context.MODE_PRIVATE).getString(StringDecoderB.decode(new byte[]{}, 240), null);
    }

    private static void saveCachedOaid(Context context, String oaid) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                StringDecoderB.decode(new byte[]{}, 240), Context.MODE_PRIVATE).edit();
        editor.putString(StringDecoderB.decode(new byte[]{}, 70), oaid);
        editor.apply();
    }

    public static String getOaidFromProvider(Context context, String sign) {
        String oaid = getCachedOaid(context);
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 19), sign);
            Uri uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 165));
            // The sign travels in a Bundle, and the reply's JSON must carry code 0 before the id
            // field is taken.
            Bundle resultBundle = context.getContentResolver().call(uri,
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 60), null, bundle);
            if (resultBundle != null) {
                String result = resultBundle.getString(StringDecoderB.decode(new byte[]{}, 146));
                // A null or malformed result throws here; the silent catch then returns the
                // earlier cached value, which is null or empty.
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt(StringDecryptor.decodeAndDecrypt(new byte[]{}, 155));
                if (code == 0) {
                    oaid = jsonObject.optString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 9), "");
                    if (!TextUtils.isEmpty(oaid)) {
                        saveCachedOaid(context, oaid);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return oaid;
    }

    public static String queryOaidFromProvider(Context context, String sign) {
        try {
            Uri uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 224));
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoderB.decode(new byte[]{}, 248), sign);
            Bundle resultBundle = context.getContentResolver().call(uri,
                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 78), null, bundle);
            if (resultBundle != null) {
                String state = resultBundle.getString(StringDecoderB.decode(new byte[]{}, 246));
                // The id is returned only when the state equals a decoded constant. A missing
                // bundle, any other state or any exception gives null.
                if (StringDecoderB.decode(new byte[]{}, 96).equals(state)) {
                    return resultBundle.getString(StringDecryptor.decodeAndDecrypt(new byte[]{}, 194));
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static String getIdentifiers() {
        // Builds one of four combinations of decoded markers, choosing per field by whether oaid
        // and vaid are empty.
        return (TextUtils.isEmpty(oaid) ? StringDecoderB.decode(new byte[]{}, 33) : StringDecryptor.decodeAndDecrypt(new byte[]{}, 3))
                + (TextUtils.isEmpty(vaid) ? StringDecoderB.decode(new byte[]{}, 229) : StringDecryptor.decodeAndDecrypt(new byte[]{}, 188));
    }

    public static void putIdentifiers(Map<String, String> map) {
        if (map != null) {
            // Missing ids are written as empty strings, so a non-null map always receives both
            // keys.
            map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 131), TextUtils.isEmpty(oaid) ? "" : oaid);
            map.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 134), TextUtils.isEmpty(vaid) ? "" : vaid);
        }
    }

}

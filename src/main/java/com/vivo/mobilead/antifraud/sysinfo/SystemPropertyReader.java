/*
 * Reads four named properties through a reflected method and returns the non-empty ones in a map
 * keyed by property name. The class name, method name and each key come from decoded strings
 * passed through StringUtils.decode. Any failure returns the entries collected so far.
 */
package com.vivo.mobilead.antifraud.sysinfo;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.mobilead.antifraud.util.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SystemPropertyReader {
    public static HashMap<String, String> readProperties() {
        HashMap<String, String> properties = new HashMap<>();
        try {
            Class<?> clazz = Context.class.getClassLoader().loadClass(StringUtils.decode(StringDecoderB.decode(new byte[]{}, 150)));
            Method m = clazz.getMethod(StringUtils.decode(StringDecryptor.decodeAndDecrypt(new byte[]{}, 77)), String.class);
            m.setAccessible(true);
            List<String> propertyKeys = new ArrayList<String>();
            propertyKeys.add(StringUtils.decode(StringDecoderB.decode(new byte[]{}, 71)));
            propertyKeys.add(StringUtils.decode(StringDecoderB.decode(new byte[]{}, 145)));
            propertyKeys.add(StringUtils.decode(StringDecryptor.decodeAndDecrypt(new byte[]{}, 170)));
            propertyKeys.add(StringUtils.decode(StringDecoderB.decode(new byte[]{}, 40)));
            for (String key : propertyKeys) {
                // The class object is passed as the receiver. Reflection ignores the receiver for
                // a static method, while a non-static method would throw into the catch.
                String value = (String) m.invoke(clazz, key);
                // Null and empty values are left out, so the map may hold fewer than four keys.
                if (value != null && !value.isEmpty()) {
                    properties.put(key, value);
                }
            }
        } catch (Exception ignore) {
        }
        return properties;
    }
}

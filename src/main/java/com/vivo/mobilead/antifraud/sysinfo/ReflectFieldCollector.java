/*
 * Collects the string values of some fields of a class whose name is decoded at runtime, keyed by
 * lower-cased field name. The flag adds one separately read value and chooses which name list the
 * fields are matched against.
 */
package com.vivo.mobilead.antifraud.sysinfo;

import app.crypto.StringDecryptor;
import crypto.StringDecoder;

import com.vivo.mobilead.antifraud.util.ReflectUtil;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class ReflectFieldCollector {
    public static HashMap<String, String> collectFields(boolean withExtra) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            String className = StringUtils.decode(StringDecryptor.decodeAndDecrypt(new byte[0], 29));
            // If the class or its fields cannot be loaded, the outer catch returns an empty map.
            Field[] fields = ReflectUtil.getFields(className);
            String encodedFieldNames;
            if (withExtra) {
                try {
                    // The extra value is read on its own and any failure is ignored, so the field
                    // scan still runs. A null value adds no entry.
                    Object fieldValue = ReflectUtil.getFieldValue(className, StringUtils.decode(StringDecoder.decode(new byte[0], 235)));
                    if (fieldValue != null) {
                        hashMap.put(StringUtils.decode(StringDecryptor.decodeAndDecrypt(new byte[0], 9)), fieldValue.toString());
                    }
                } catch (Throwable unused) {
                }
                encodedFieldNames = StringDecryptor.decodeAndDecrypt(new byte[0], 37);
            } else {
                encodedFieldNames = StringDecryptor.decodeAndDecrypt(new byte[0], 198);
            }
            String fieldNames = StringUtils.decode(encodedFieldNames);
            // Collect the static fields whose lower-cased name appears in the list
            for (Field field : fields) {
                field.setAccessible(true);
                String lowerCase = field.getName().toLowerCase();
                // contains is a substring test on the whole decoded string, so a name such as "bc"
                // matches a list "abc,def".
                if (fieldNames.contains(lowerCase)) {
                    // get(null) reads a static field. Any exception here ends the loop through the
                    // outer catch and keeps the entries collected so far.
                    hashMap.put(lowerCase, field.get(null).toString());
                }
            }
        } catch (Exception unused) {
        }
        return hashMap;
    }
}

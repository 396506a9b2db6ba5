/*
 * Builds a map of static field values read by reflection from a class whose name is decoded at run
 * time. The flag picks which decoded name list is matched against the class's fields. When the
 * flag is set, it also tries to store one extra field value under its own decoded key. Errors are
 * swallowed, so the caller gets whatever entries were stored before the failure, which may be an
 * empty map.
 */
package com.vivo.mobilead.antifraud.device;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.mobilead.antifraud.util.DeviceIdCodec;
import com.vivo.mobilead.antifraud.util.ReflectUtil;

public final class StaticFieldCollector {
    public static HashMap<String, String> collectStaticFields(boolean extractClass) {
        HashMap<String, String> reportInfo = new HashMap<>();
        try {
            String existClassName = DeviceIdCodec.decode(StringDecoder2.decodeString(new byte[] {}, 111));

            // Collects the static fields of the decoded class whose names appear in the decoded name list
            Field[] fields = ReflectUtil.getFields(existClassName);

            // This block has its own catch, so a failure reading the extra field does not stop the
            // name-list pass below.
            if (extractClass) {
                try {
                    String extraValue = null;
                    Object val = ReflectUtil.getFieldValue(existClassName,
                            DeviceIdCodec
                                    .decode(StringDecoder2.decodeString(new byte[] {}, 212)));
                    if (val != null) {
                        extraValue = val.toString();
                    }
                    if (extraValue != null) {
                        reportInfo.put(DeviceIdCodec.decode(StringDecoder2.decodeString(new byte[] {}, 83)), extraValue);
                    }
                } catch (Throwable throwable) {
                }
            }
            String fieldNames = extractClass ? DeviceIdCodec.decode(StringDecoder2.decodeString(new byte[] {}, 176)) :
                    DeviceIdCodec.decode(StringDecoder.decodeString(new byte[] {}, 57));
            // A null value, or a matched field that is not static, makes get(null).toString()
            // throw. The outer catch then ends the loop, and only the entries already stored are
            // kept.
            for (Field f : fields) {
                // Lets non-public fields be read as well as public ones.
                f.setAccessible(true);
                String fieldName = f.getName().toLowerCase();
                // This is a substring test on the lowercased name, so any field name found
                // anywhere inside the decoded list counts as a match.
                if (fieldNames.contains(fieldName)) {
                    reportInfo.put(fieldName, f.get(null).toString());
                }
            }
        } catch (Exception e) {
        }

        return reportInfo;
    }
}

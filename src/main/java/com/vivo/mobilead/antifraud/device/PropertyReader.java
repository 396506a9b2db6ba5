/*
 * Reads four named values through a static String-taking method, found by reflection on a class
 * loaded with Context's class loader, and returns the non-empty ones keyed by name. Class, method
 * and key names are decoded at run time by passing StringDecoder output through DeviceIdCodec.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.vivo.mobilead.antifraud.util.DeviceIdCodec;

public final class PropertyReader
{
     public static HashMap<String, String> readProperties() {
         final HashMap<String, String> hashMap = new HashMap<String, String>();
         try {
             final Class<?> propertiesClass = Context.class.getClassLoader().loadClass(DeviceIdCodec.decode(StringDecoder2.decode(new byte[] {    }, 21)));
             final Method method = propertiesClass.getMethod(DeviceIdCodec.decode(StringDecoder.decodeString(new byte[] {    }, 174)), new Class[] { String.class });
             method.setAccessible(true);
             // Keys are queried in this insertion order, and the map keeps only those whose value
             // is non-null and non-empty.
             final List<String> keys = new ArrayList<String>();
             keys.add(DeviceIdCodec.decode(StringDecoder2.decode(new byte[] {    }, 25)));
             keys.add(DeviceIdCodec.decode(StringDecoder.decodeString(new byte[] {    }, 159)));
             keys.add(DeviceIdCodec.decode(StringDecoder.decodeString(new byte[] {    }, 251)));
             keys.add(DeviceIdCodec.decode(StringDecoder2.decode(new byte[] {    }, 66)));
             final Iterator<String> iterator = keys.iterator();
             while (iterator.hasNext()) {
                 final String key = iterator.next();
                 // The class object is passed as the receiver, which a static method ignores.
                 final String s = (String)method.invoke(propertiesClass, key);
                 if (s != null && !s.isEmpty()) {
                     hashMap.put(key, s);
                 }
             }
         }
         catch (Exception ex) {}
         // Never returns null; a total failure gives an empty map.
         return hashMap;
     }
}

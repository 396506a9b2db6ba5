/*
 * Loads a class by a decoded name at run time, creates it with its no-argument constructor and
 * calls a method that takes a Context to obtain the identifier.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.Context;

import java.lang.reflect.Method;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public final class ReflectIdReader extends BaseIdReader {
    private Context context;

    public ReflectIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        try {
            Class readerClass = Class.forName(StringDecoder2.decode(new byte[]{}, 185));
            Object readerInstance = readerClass.newInstance();
            Method idMethod = readerClass.getMethod(StringDecoder.decode(new byte[]{}, 133), Context.class);
            // Any reflection failure, or a non-String result failing the cast, ends in the empty
            // string.
            return (String) idMethod.invoke(readerInstance, context);
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Gets an identifier by loading a decoded class name, creating an instance with its no-argument
 * constructor and calling a decoded public method that takes a Context and returns a String.
 */
package com.vivo.mobilead.antifraud.deviceid;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 通过反射调用获取
 */
public final class ReflectionIdProvider extends BaseIdProvider {
    private Context context;

    public ReflectionIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        try {
            Class clazz = Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 111));
            Object instance = clazz.newInstance();
            Method method = clazz.getMethod(StringDecoderB.decodeAndDecrypt(new byte[]{}, 172), Context.class);
            return (String) method.invoke(instance, this.context);
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Collects device signals for fraud checks: an estimated boot timestamp and three integers read
 * from system settings, either through Settings.Secure and Settings.Global or through a method
 * looked up by reflection. Each settings reader first takes AppContextHolder.appContext and
 * returns a fixed fallback when it is null, so that field must be set before these calls give real
 * values. Keys and class names are built at call time by decoder helpers.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import com.vivo.mobilead.antifraud.util.DeviceIdCodec;
import com.vivo.mobilead.antifraud.util.ReflectUtil;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 类描述 系统设置采集类
 */
public final class DeviceSettingsUtil {

    /**
     * 多次采样开机时间（当前时间 - 开机以来经过的时间）并取中位数。
     */
    public static long getBootTimeMedian() {
        try {
            List<Long> samples = new ArrayList<>();
            // Eleven samples sorted put the median at index 5, so a single sample skewed by a
            // clock change or a delay between the two clock reads cannot decide the result.
            for (int i = 0; i < 11; i++) {
                samples.add(getBootTime());
            }
            Collections.sort(samples);
            return samples.get(5);
        } catch (Exception e) {
            return getBootTime();
        }
    }

    private static long getBootTime() {
        // Wall-clock time minus time since boot, which includes deep sleep; the estimate moves
        // whenever the wall clock is changed.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }


    /**
     * 读取一个安全设置项，非 0 时返回 1，否则返回 0。
     */
    public static int isSecureSettingEnabled() {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return 0;
        }
        // A missing key falls back to 0, so the method then returns 0.
        boolean enabled = Settings.Secure.getInt(context.getContentResolver(),
                StringDecoder2.decode(new byte[]{}, 132), 0) != 0;
        if (enabled) {
            return 1;
        }
        return 0;
    }

    /**
     * 读取一个全局设置项的整数值。
     * 读取失败或系统版本低于 17 时返回-1。
     */
    public static int getGlobalSettingInt() {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return -1;
        }
        int value = -1;

        try {
            // Settings.Global exists only from API 17; on older devices the value stays -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                String key = StringDecoder.decodeString(new byte[]{}, 63);
                // This getInt overload throws when the key is absent; the catch below turns that
                // into -1.
                value = Settings.Global.getInt(context.getContentResolver(), key);
            }
        } catch (Throwable error) {
            // ignore
        }
        return value;
    }

    /**
     * 反射调用
     *
     * @return reflect result，SecurityException 时返回 -1001，其他失败返回 -1
     */
    public static int getSettingViaReflection() {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return -1;
        }
        int value = -1;
        try {
            String className = DeviceIdCodec.decode(StringDecoder.decodeString(new byte[]{}, 202));
            String methodName = DeviceIdCodec.decode(StringDecoder.decodeString(new byte[]{}, 1));
            // A null or non-Integer result makes the cast or unboxing throw, which is caught and
            // leaves -1.
            value = (Integer) ReflectUtil.invokeMethod(className, methodName, new Class[]{
                    ContentResolver.class,
                    String.class
            }, new Object[]{});
        } catch (SecurityException e) {
            // A permission denial gets its own code so callers can tell it apart from other
            // failures.
            return -1001;
        } catch (Exception e) {
            // ignore
        }
        return value;
    }
}

/*
 * Picks one device-identifier provider by matching the lowercased Build.MANUFACTURER against a
 * chain of decoded brand keys, then answers getDeviceId by delegating to that provider with a
 * fixed 150 ms timeout. The provider is chosen once, in the constructor, and kept in a field. A
 * null context or a brand that matches no key leaves it null, and getDeviceId then returns an
 * empty string. A separate static helper reads integer extras from a sticky broadcast through the
 * shared application context and returns them as a map.
 */
package com.vivo.mobilead.antifraud.deviceid;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.device.identifier.VendorIdReaderA;
import com.vivo.mobilead.antifraud.device.identifier.VendorIdReaderB;
import com.vivo.mobilead.antifraud.device.identifier.VendorIdReaderC;
import com.vivo.mobilead.antifraud.device.identifier.VendorIdReaderD;
import com.vivo.mobilead.antifraud.device.identifier.VendorIdReaderE;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoCollector {
    // 提供者选择（基于品牌）
    private BaseIdProvider provider;
    private Context context;
    /**
     * Passed to the provider's timed lookup on every getDeviceId call.
     */
    private static final long LOOKUP_TIMEOUT_MS = 150L;

    public DeviceInfoCollector(Context ctx) {
        this.context = ctx;
        this.provider = null;
        // Without a context no provider is built, so getDeviceId will return an empty string.
        if (ctx != null) {
            String brand = Build.MANUFACTURER.toLowerCase();
            // Branches are tested top to bottom, and the first decoded key contained in the brand
            // wins; for example, a brand containing both the first and a later key gets only the
            // first provider.
            if (brand.contains(StringDecryptor.decodeAndDecrypt(new byte[]{}, 93))) {
                provider = new ServiceIdProvider(ctx);
            } else if (brand.contains(StringDecryptor.decodeAndDecrypt(new byte[]{}, 16))) {
                provider = new VendorIdReaderA(ctx);
            } else if (brand.contains(StringDecryptor.decodeAndDecrypt(new byte[]{}, 142))) {
                provider = new VendorIdReaderB(ctx);
            } else if (brand.contains(StringDecoderB.decodeAndDecrypt(new byte[]{}, 68))) {
                provider = new ResolverCursorIdProvider(ctx);
            } else if (brand.contains(StringDecoderB.decodeAndDecrypt(new byte[]{}, 71))) {
                provider = new ProviderBundleIdProvider(ctx);
            } else if (brand.contains(StringDecoderB.decodeAndDecrypt(new byte[]{}, 71))) {
                provider = new VendorIdReaderC(ctx);
            } else if (brand.contains(StringDecoderB.decodeAndDecrypt(new byte[]{}, 52))) {
                provider = new VendorIdReaderD(ctx);
            } else if (brand.contains(StringDecoderB.decodeAndDecrypt(new byte[]{}, 34))) {
                provider = new VendorIdReaderE(ctx);
            } else if (brand.contains(StringDecoderB.decodeAndDecrypt(new byte[]{}, 18))) {
                provider = new ContentResolverIdProvider(ctx);
            } else if (brand.contains(StringDecryptor.decodeAndDecrypt(new byte[]{}, 120))) {
                provider = new ReflectionIdProvider(ctx);
            } else if (brand.contains(StringDecoderB.decodeAndDecrypt(new byte[]{}, 61))) {
                provider = new ServiceBinderIdProvider(ctx);
            }
        }
    }

    // 空构造：保持默认
    public DeviceInfoCollector() {
        // Context also stays null here, so an instance built this way always returns an empty
        // string from getDeviceId.
        this.provider = null;
    }

    /**
     * 基于品牌选择 Provider
     */
    private BaseIdProvider selectProvider() {
        // Runs the same kind of first-match brand chain as the constructor but with its own
        // decoded keys, and returns a fresh provider instead of storing it. It returns null for a
        // null context or an unmatched brand.
        if (context == null) {
            return null;
        }
        String brand = Build.MANUFACTURER.toLowerCase();

        if (brand.contains(StringDecoderB.decodeAndDecrypt(new byte[]{}, 10))) {
            return new ServiceIdProvider(context);
        }
        if (brand.contains(StringDecryptor.decodeAndDecrypt(new byte[]{}, 213))) {
            return new VendorIdReaderA(context);
        }
        if (brand.contains(StringDecryptor.decodeAndDecrypt(new byte[]{}, 232))) {
            return new VendorIdReaderB(context);
        }
        if (brand.contains(StringDecoderB.decodeAndDecrypt(new byte[]{}, 136))) {
            return new ResolverCursorIdProvider(context);
        }
        if (brand.contains(StringDecoderB.decodeAndDecrypt(new byte[]{}, 204))) {
            return new ProviderBundleIdProvider(context);
        }
        if (brand.contains(StringDecoderB.decodeAndDecrypt(new byte[]{}, 119))) {
            return new VendorIdReaderC(context);
        }
        if (brand.contains(StringDecoderB.decodeAndDecrypt(new byte[]{}, 62))) {
            return new VendorIdReaderD(context);
        }
        if (brand.contains(StringDecoderB.decodeAndDecrypt(new byte[]{}, 136))) {
            return new VendorIdReaderE(context);
        }
        if (brand.contains(StringDecoderB.decodeAndDecrypt(new byte[]{}, 137))) {
            return new ContentResolverIdProvider(context);
        }
        if (brand.contains(StringDecoderB.decodeAndDecrypt(new byte[]{}, 133))) {
            return new ReflectionIdProvider(context);
        }
        if (brand.contains(StringDecoderB.decodeAndDecrypt(new byte[]{}, 205))) {
            return new ServiceBinderIdProvider(context);
        }
        return null;
    }

    /**
     * Reads five integer extras from the current sticky broadcast for a decoded action and stores
     * each one under a decoded key. With no context or no sticky intent the map is empty.
     */
    public static Map<String, Integer> readStickyBroadcastExtras() {
        Map<String, Integer> stats = new HashMap<>();
        // Uses the static application context rather than the instance field, so it works without
        // any DeviceInfoCollector.
        Context ctx = AppContextHolder.context;
        if (ctx == null) {
            return stats;
        }

        try {
            // 以空接收器注册，读取粘性广播
            Intent stickyIntent = ctx.registerReceiver(null,
                    new IntentFilter(StringDecoderB.decodeAndDecrypt(new byte[]{}, 161)));
            // registerReceiver with a null receiver registers nothing and only returns the last
            // sticky intent, or null when none exists.
            if (stickyIntent == null) {
                return stats;
            }

            int firstExtra = stickyIntent.getIntExtra(StringDecryptor.decodeAndDecrypt(new byte[]{}, 133), 0);
            int secondExtra = stickyIntent.getIntExtra(StringDecoderB.decodeAndDecrypt(new byte[]{}, 52), 0);
            // The third extra defaults to 100 and the others to 0; for example, a sticky intent
            // without the third extra yields 100 for it in the map.
            int thirdExtra = stickyIntent.getIntExtra(StringDecryptor.decodeAndDecrypt(new byte[]{}, 158), 100);
            int fourthExtra = stickyIntent.getIntExtra(StringDecoderB.decodeAndDecrypt(new byte[]{}, 127), 0);
            int fifthExtra = stickyIntent.getIntExtra(StringDecoderB.decodeAndDecrypt(new byte[]{}, 77), 0);

            // All reads finish before any put, so an exception while reading leaves the map empty,
            // while one during the puts keeps the entries already added.
            stats.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 51), firstExtra);
            stats.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 217), secondExtra);
            stats.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 244), thirdExtra);
            stats.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 113), fourthExtra);
            stats.put(StringDecoderB.decodeAndDecrypt(new byte[]{}, 144), fifthExtra);

        } catch (Exception e) {
            // 异常时返回已收集的结果
        }

        return stats;
    }



    /**
     * 获取设备ID
     */
    public final String getDeviceId() {
        // A null context, the empty constructor or an unmatched brand all lead here and give an
        // empty string.
        if (provider == null) {
            return "";
        }
        // Calls the base class's timed lookup rather than the provider's no-argument getDeviceId.
        return provider.getDeviceId(LOOKUP_TIMEOUT_MS);
    }



}

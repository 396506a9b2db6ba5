package com.adsdk.api.nativead;

/**
 * 原生广告监听器
 */
public interface NativeAdListener2 {
}

package com.adsdk.api.nativead;

/**
 * 标记接口
 */
public interface AdViewMarker {
}

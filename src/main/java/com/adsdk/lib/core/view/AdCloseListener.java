package com.adsdk.lib.core.view;

/**
 * Told when an ad view closes (BannerLayout, packer-native, takes one).
 */
public interface AdCloseListener {
}

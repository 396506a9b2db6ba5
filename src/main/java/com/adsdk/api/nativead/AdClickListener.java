package com.adsdk.api.nativead;

/**
 * 广告点击监听器
 */
public interface AdClickListener {
    /**
     * 点击广告触发回调
     */
    void onAdClick();

}

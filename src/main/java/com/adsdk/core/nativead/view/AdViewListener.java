package com.adsdk.core.nativead.view;

import com.adsdk.core.ad.AdHost;
import com.vivo.ad.model.AdError;

/**
 * 广告事件监听器
 */
public interface AdViewListener {
    /**
     * 广告请求成功
     */
    void onAdLoaded(AdHost adHost);

    /**
     * 广告展示成功
     */
    void onAdShown();

    /**
     * 广告请求或者展示失败回调
     * @param error 失败错误码
     */
    void onAdFailed(AdError error);

    /**
     * 广告被点击
     */
    void onClick();
}

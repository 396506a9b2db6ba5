package com.adsdk.api.nativead;

import android.view.View;

/**
 *功能：广告View点击监听器
 */
public interface AdViewClickListener {

    /**
     * 当广告被点击时调用
     * @param info
     * @param v
     */
    void onClick(AdClickInfo info, View v);
}

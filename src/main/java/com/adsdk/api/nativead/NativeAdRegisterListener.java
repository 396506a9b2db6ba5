package com.adsdk.api.nativead;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The interface Ad register view listener.
 */
public interface NativeAdRegisterListener {

    /**
     * 注册广告的回调
     *
     * @param nativeAdBuilder     广告视图绑定信息
     * @param acceptableViews     接受 onClick 事件的 View 的列表
     * @param unacceptableViews   布局参数
     */
    void registerAd(NativeAdViewBinder nativeAdBuilder, List<View> acceptableViews, FrameLayout.LayoutParams unacceptableViews);
}

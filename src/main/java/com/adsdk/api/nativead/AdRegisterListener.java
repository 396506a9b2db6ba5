package com.adsdk.api.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The third parameter holds layout params, not a list of views, whatever its name says.
 */
public interface AdRegisterListener {

    /**
     * 注册广告的回调
     *
     * @param container           广告容器
     * @param acceptableViews     接受 onClick 事件的 View 的列表
     * @param unacceptableViews   布局参数
     */
    void registerAd(ViewGroup container, List<View> acceptableViews, FrameLayout.LayoutParams unacceptableViews);

}

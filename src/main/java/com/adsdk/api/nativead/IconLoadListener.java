package com.adsdk.api.nativead;

import android.graphics.Bitmap;

/**
 * 加载icon图接口监听器
 */
public interface IconLoadListener {
    /** icon图片加载成功 */
    void onIconLoadSuccess(Bitmap bitmap);
}

/*
 * Extends NativeAdData with setters for its protected fields: title, description, icon URL, image
 * list, logo, media view, package name and an arbitrary data object. It also overrides getTitle,
 * getDesc, getButtonText and getMediaView with native versions. Its constructor only forwards to
 * the parent, which keeps the AdParam and drops the Context.
 */
package com.adsdk.core.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.UqsE;
import android.view.View;

import com.adsdk.core.ad.AdParam;
import com.adsdk.api.nativead.AdRegisterListener;
import com.adsdk.api.nativead.NativeAdRegisterListener;
import com.adsdk.api.nativead.VideoAdListener;

import java.util.List;

/**
 * 信息流广告类
 *
 */
public class NativeAdItem extends NativeAdData {
    static {
        // Runs when the class loads, after NativeAdData's own static initializer, because a
        // superclass is always initialized first.
        UqsE.classes2Init0(74);
    }

    public NativeAdItem(Context context, AdParam adParam) {
        super(context, adParam);
    }

    public native VideoAdListener getMediaListener();
    public native void setRegisterListener(AdRegisterListener listener);

    public native void setLogoBitmap(Bitmap bitmap);

    public native void setRegisterViewListener(NativeAdRegisterListener listener);

    public native void setAdTitle(String title);

    public native void setDesc(String desc);

    public native void setIconUrl(String iconUrl);

    public native void setAdLogoText(String adLogoText);

    public native void setImageList(List<String> imageList);

    @Override
    public native String getDesc();

    @Override
    public native String getTitle();

    @Override
    public native String getButtonText();

    public native void setPackageName(String packageName);

    @Override
    public native View getMediaView();

    public native void setMediaView(View mediaView);

    /**
     * Holds any Object, so a caller reading it back through getData has to cast it to whatever
     * type was stored.
     */
    public native void setData(Object data);

    public native Object getData();

    public native AdParam fetchAdParam();

}

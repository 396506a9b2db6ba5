/*
 * Native ad data built from a Context and an AdRequest, both passed straight to AdData's
 * constructor, so the request lands in mADParam. It overrides the title, description, button-text
 * and media-view getters and adds methods taking strings, a string list, a bitmap, a view,
 * listeners and an Object, plus accessors returning the request, the video listener and an Object.
 * All of these are native, and its own static block runs first.
 */
package com.adsdk.api.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.egRvJ;
import android.view.View;

import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

import java.util.List;

public class AdDataImpl extends AdData {

    // native 初始化
    static {
        egRvJ.classes2Init0(386);
    }

    public AdDataImpl(Context context, AdRequest adRequest) {
        super(context, adRequest);
    }

    public native void O0oO0OO(String text);

    public native void O0oo(List<String> list);

    public native VideoAdListener O0ooOOO();

    public native void OOOOOo0(String text);

    public native void OoOo(String text);

    @Override
    public native String getButtonText();

    @Override
    public native String getDesc();

    @Override
    public native View getMediaView();

    @Override
    public native String getTitle();

    public native void o0O0O(Object bean);

    public native void o0OOO0o0(Bitmap bitmap);

    public native void o0o0(AdRegisterListener listener);

    public native void o0oo0OO(NativeAdRegisterListener listener);

    public native void o0ooOo0(String text);

    public native void ooOOOOOO(View view);

    public native AdRequest ooOOOOo0();

    public native void ooOOoo(String text);

    public native Object ooo0ooo();
}

/*
 * Holds the fields of one native ad (texts, icon URL, image list, bitmaps, media view, listeners
 * and the request it came from) and exposes them through native getters, setters and registerView
 * overloads. Only the constructors and the static block run Java code here. The two-argument
 * constructor stores the AdRequest in mADParam, and the no-argument one leaves it null. The fields
 * are protected, so subclasses such as AdDataImpl and classes in this package can reach them
 * without going through the native accessors.
 */
package com.adsdk.api.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.egRvJ;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 原生广告数据
 */
public class AdData {


    public static final String Ad_Render_Type_Video = null;
    public static final String Ad_Render_Type_SignleImg = null;
    public static final String Ad_Render_Type_GroupImgs = null;
    public static final String Ad_Render_Type_Model = null;


    protected String mTitle;
    protected String mDesc;
    protected String mButtonText;
    protected String mIconUrl;
    protected String mPackageName;
    protected String mAdFrom;
    protected String mAdSource;
    protected String mAdDomain;
    protected IconLoadListener mIconLoadSuccessListener;
    protected Bitmap bigBitmap;
    protected AdRegisterListener mRegisterListener;


    protected AdDownloadListener mDownloadListener;
    protected AdViewClickListener mRegisterViewClickListener;
    protected VideoAdListener mMediaListener;
    protected Bitmap mLogoBitmap;
    protected View mediaView;
    protected AdRequest mADParam;
    /**
     * Starts as an empty ArrayList rather than null, so any read before images are added sees a
     * list of size zero.
     */
    protected List<String> mImageList = new ArrayList<>();
    protected NativeAdRegisterListener mRegisterViewListener;
    protected String renderType;
    protected String adName;
    protected String adVersion;
    protected String adCompany;
    protected String mAdWarning;
    /**
     * Raw HashMap, so its keys and values are untyped and callers must cast what they read.
     */
    protected HashMap extInfo;
    protected Object data;

    // native 初始化
    static {
        // Runs once when the class is initialized, which Java guarantees happens before any
        // constructor or method of AdData runs; the argument is a fixed number passed as it
        // stands.
        egRvJ.classes2Init0(70);
    }

    /**
     * Leaves every field at its default, so mADParam stays null and mImageList is the only
     * non-null reference.
     */
    public AdData() {
    }

    /**
     * The Context is accepted but not kept; only the request is stored.
     */
    public AdData(Context context, AdRequest adRequest) {
        mADParam = adRequest;
    }

    public native AdRequest getADParam();

    public native void onViewClick(AdClickInfo info, View v);

    public native void setDownloadListener(AdDownloadListener listener);

    public native void setMediaListener(VideoAdListener listener);

    public native String getTitle();

    public native String getDesc();

    public native String getButtonText();

    public native View getMediaView();

    public native String getIconUrl();

    public native String getRenderType();

    public native List<String> getImageList();

    /**
     * 注册view
     *
     * @param adContainer      广告容器
     * @param interactiveViews 点击事件view
     * @param mediaView        布局参数
     */
    public native void registerView(ViewGroup adContainer, List<View> interactiveViews, FrameLayout.LayoutParams mediaView);

    /**
     * 注册view
     *
     * @param adContainer 广告容器
     * @param views       点击事件view
     * @param mediaView   布局参数
     */
    public native void registerView(ViewGroup adContainer, List<View> views, ViewGroup.LayoutParams mediaView);

    /**
     * Variant taking a NativeAdViewBinder, which carries resource ids and a main view copied from
     * a NativeAdBuilder, in place of a container ViewGroup.
     */
    public native void registerView(NativeAdViewBinder adBuilder, List<View> interactiveViews, FrameLayout.LayoutParams mediaView);

    public native Bitmap getAdLogo();

    public native String getAdSource();

    public native String getAdDomain();

    public native String getAdFrom();

    public native String getAdName();

    public native String getAdVersion();

    public native String getAdCompany();

    public native String getAdWarning();

    public native void setAdFrom(String adFrom);

    public native void setAdName(String adName);

    public native void setAdVersion(String adVersion);

    public native void setAdCompany(String adCompany);

    public native void setAdSource(String adSource);

    public native void setAdDomain(String adDomain);

    public native void setAdWarning(String adWarning);

    public native void setIconLoadSuccessListener(IconLoadListener listener);

    public native void setBigBitmap(Bitmap bitmap);

    public native Bitmap getBigBitmap();

    public native void destory();
}

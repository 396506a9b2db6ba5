package com.adsdk.core.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.UqsE;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adsdk.core.ad.AdParam;
import com.adsdk.api.nativead.AdDownloadListener;
import com.adsdk.api.nativead.AdRegisterListener;
import com.adsdk.api.nativead.AdClickInfo;
import com.adsdk.api.nativead.AdViewClickListener;
import com.adsdk.api.nativead.IconLoadListener;
import com.adsdk.api.nativead.NativeAdViewBinder;
import com.adsdk.api.nativead.NativeAdRegisterListener;
import com.adsdk.api.nativead.VideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the data of one native ad (texts, image URLs, bitmaps, a media view, source details and
 * listeners) for the views that render it and for the click and registration calls. The fields are
 * protected so that subclasses such as NativeAdItem can fill them. The public getters, setters,
 * registerView overloads and destory are native methods with no Java body. The constructor taking
 * an AdParam keeps it in mADParam, while the no-argument constructor leaves it null.
 */
public class NativeAdData {
    protected String renderType; //渲染类型
    public static final String Ad_Render_Type_Model = null;
    public static final String Ad_Render_Type_SignleImg = null;
    public static final String Ad_Render_Type_GroupImgs = null;
    public static final String Ad_Render_Type_Video = null;
    /**
     * Starts as an empty list, so a fresh instance has a non-null image list until something
     * replaces it.
     */
    protected List<String> mImageList = new ArrayList<>();
    protected View mediaView; //视频view
    protected String adName;
    protected String adCompany;
    protected String adVersion;
    protected NativeAdRegisterListener mRegisterViewListener;
    protected AdViewClickListener mRegisterViewClickListener;
    protected String mTitle;
    protected String mDesc;
    protected String mIconUrl;
    protected String mButtonText; //广告按钮文本
    protected Bitmap mLogoBitmap; //广告标识
    protected IconLoadListener mIconLoadSuccessListener;
    protected AdRegisterListener mRegisterListener;
    protected AdDownloadListener mDownloadListener;
    protected VideoAdListener mMediaListener;
    protected AdParam mADParam;
    protected Bitmap bigBitmap; //广告大图bitmap
    protected Object data;
    protected String mPackageName;
    /**
     * Raw HashMap with no type arguments, so its keys and values are unchecked Objects and readers
     * must cast them.
     */
    protected HashMap extInfo;
    protected String mAdFrom; //广告来源
    protected String mAdSource;
    protected String mAdDomain; //广告domain
    protected String mAdWarning; //广告内容警示

    static {
        // Runs once when the class is first initialized, before any instance is built. Each class
        // in this package passes its own distinct number.
        UqsE.classes2Init0(104);
    }

    /**
     * Leaves mADParam null and every other field at its default, except mImageList, which is
     * already an empty list.
     */
    public NativeAdData() {
    }

    /**
     * The Context is accepted but not stored and only the AdParam is kept. Two items built from
     * the same AdParam therefore share that one object.
     */
    public NativeAdData(Context context, AdParam adParam) {
        this.mADParam = adParam;
    }

    public native List<String> getImageList();

    public native String getRenderType();

    public native View getMediaView();

    public native String getAdName();

    public native void setAdName(String adName);

    public native String getAdCompany();

    public native void setAdCompany(String adCompany);

    public native String getAdVersion();

    public native void setAdVersion(String adVersion);

    public native void onViewClick(AdClickInfo listener, View view);

    public native String getTitle();

    public native String getDesc();

    public native String getIconUrl();

    public native String getButtonText();

    public native Bitmap getAdLogo();

    /**
     * Java picks among the three registerView overloads by the static types of the arguments. A
     * FrameLayout.LayoutParams argument selects the second overload over this one, since it is the
     * more specific type, and a NativeAdViewBinder container selects the third.
     */
    public native void registerView(ViewGroup adContainer, List<View> clickView, ViewGroup.LayoutParams lp);

    public native void registerView(ViewGroup adContainer, List<View> clickView, FrameLayout.LayoutParams lp);

    public native void registerView(NativeAdViewBinder adContainer, List<View> clickView, FrameLayout.LayoutParams lp);

    public native void setIconLoadSuccessListener(IconLoadListener listener);

    public native void setMediaListener(VideoAdListener listener);

    public native void setDownloadListener(AdDownloadListener listener);

    public native void destory();

    public native void setAdWarning(String adWarning);

    public native String getAdWarning();

    public native void setAdFrom(String adFrom);

    public native String getAdFrom();

    public native void setAdSource(String adSource);

    public native String getAdSource();

    public native void setAdDomain(String adDomain);

    public native String getAdDomain();

    public native void setBigBitmap(Bitmap bitmap);

    public native Bitmap getBigBitmap();

    public native AdParam getADParam();

}

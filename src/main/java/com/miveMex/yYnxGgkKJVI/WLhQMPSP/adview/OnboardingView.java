/*
 * Builds a multi-button onboarding-style native ad view on NativeAdView. It has icon, image, title
 * and description views, four buttons, introduce, privacy and permission links, and page index and
 * count fields. Layout, binding, image loading and measuring are declared native. The Java part
 * sends the introduce, privacy and permission clicks to adParam.onViewClick with matching
 * AdClickInfo constants. Public static bridges let outside code trigger those clicks and read or
 * replace the stored bitmap and currentAd.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import app.crypto.StringDecoderB;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.egRvJ;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.httfie.AspectFrameLayout;
import com.adsdk.api.nativead.AdClickInfo;
import com.adsdk.api.nativead.AdDataImpl;
import com.adsdk.lib.core.view.NativeAdView;
import com.adsdk.core.ad.AdHost;
import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

public class OnboardingView extends NativeAdView {
    private ImageView iconView;
    private AspectFrameLayout adImage2;
    private TextView titleView;
    private TextView descView;
    private TextView buttonOne;
    private TextView buttonTwo;
    private TextView buttonThree;
    private TextView buttonFour;
    private TextView introView;
    private TextView privacyView;
    private TextView permissionView;
    /**
     * Read and replaced only through the static getBitmap and setBitmap bridges in the Java shown.
     */
    private Bitmap bitmap;
    /**
     * pageIndex and pageCount are package-private, so other classes in this package can read and
     * write them directly.
     */
    int pageIndex;
    int pageCount;
    private ViewGroup containerView;
    private LinearLayout linearContainer;
    /**
     * Starts at 100 and is not final, so it can be changed after construction.
     */
    private int imageDelay = 100;
    /**
     * Set once per instance in the constructor and fixed from then on.
     */
    private final String decodedValue;

    static {
        egRvJ.classes2Init0(137);
    }

    public OnboardingView(Context context, AdDataImpl adParam) {
        super(context, adParam);
        // The value comes from a byte array and an integer passed to StringDecoderB.decode, and it
        // runs on every construction.
        this.decodedValue = StringDecoderB.decode(new byte[]{-37, -78, -54, -124, -27, -111, -8, -114, -21, -87, -56, -90, -56, -83, -33, -119, -32, -123, -14}, 150);
    }

    @Override
    public native void initViews();

    @Override
    public native boolean isInitRequired();

    @Override
    public native void bindData(AdHost host);

    @Override
    public native void onRecycle();

    @Override
    public native void addChildView(View child);

    private native void addCards(ViewGroup parent);

    private native void loadImage(AspectFrameLayout adImage, Bitmap bitmap);

    @Override
    public native void setAdImage(Bitmap bitmap);

    public native void attachLayout(LinearLayout layout);

    private native void initViews2();

    private native void bindContainer(ViewGroup parent);

    private native void bindButtons();

    /**
     * Each forwarder passes the clicked view to adParam.onViewClick, tagged with its own
     * AdClickInfo constant.
     */
    private void onIntroduceClick(View clkView) {
        adParam.onViewClick(AdClickInfo.INTRODUCE, clkView);
    }

    private void onPrivacyClick(View clkView) {
        adParam.onViewClick(AdClickInfo.PRIVACY, clkView);
    }

    private void onPermissionClick(View clkView) {
        adParam.onViewClick(AdClickInfo.PERMISSION, clkView);
    }

    private native void refreshLayout();

    private native void showContent();

    /**
     * measureWidth and measureHeight each take an AdRequest and return an int.
     */
    public native int measureWidth(AdRequest request);

    public native int measureHeight(AdRequest request);

    @Override
    public native void showAdText(AdHost host, String text);

    @Override
    public native String getAdDescription();

    /**
     * A static bridge that lets outside code fire the private privacy click on a given owner.
     */
    public static void performPrivacyClick(OnboardingView owner, View clkView) {
        owner.onPrivacyClick(clkView);
    }

    public static Bitmap getBitmap(OnboardingView owner) {
        return owner.bitmap;
    }

    public static void performPermissionClick(OnboardingView owner, View clkView) {
        owner.onPermissionClick(clkView);
    }

    /**
     * getCurrentAd and currentAdOf both return owner.currentAd unchanged.
     */
    public static AdRequest getCurrentAd(OnboardingView owner) {
        return owner.currentAd;
    }

    public static AdRequest currentAdOf(OnboardingView owner) {
        return owner.currentAd;
    }

    public static void performIntroduceClick(OnboardingView owner, View clkView) {
        owner.onIntroduceClick(clkView);
    }

    /**
     * Stores the bitmap on the owner and returns that same bitmap so the call can be used inside
     * an expression.
     */
    public static Bitmap setBitmap(OnboardingView owner, Bitmap bitmap) {
        owner.bitmap = bitmap;
        return bitmap;
    }
}

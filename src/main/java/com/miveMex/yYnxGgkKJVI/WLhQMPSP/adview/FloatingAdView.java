/*
 * Builds a floating native ad card on NativeAdView, with a headline, body, rating, price, CTA,
 * image, close and skip views, and timer-driven show and hide. Most behaviour is declared native.
 * The plain Java part sends the introduce, privacy and permission clicks to adParam.onViewClick
 * with matching AdClickInfo constants. Public static bridges take the card as an argument and read
 * or write its private and inherited state, such as currentAd, adImage, clickCount and the close
 * and skip views.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.egRvJ;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.httfie.AspectFrameLayout;
import com.adsdk.api.nativead.AdClickInfo;
import com.adsdk.api.nativead.AdDataImpl;
import com.adsdk.api.nativead.NativeAdBuilder;
import com.adsdk.lib.core.view.NativeAdView;
import com.adsdk.core.ad.AdHost;
import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

import java.util.List;

public class FloatingAdView extends NativeAdView {
    private static final String logTag = null;
    private View closeView;
    private TextView headlineView;
    private TextView ratingView;
    private View skipView;
    private TextView advertiserView;
    private TextView bodyView;
    private TextView ctaView;
    private TextView priceView;
    private TextView labelView;
    private AspectFrameLayout adImage3;
    private LinearLayout linearContainer;
    private View badgeView;
    private TextView descView;
    private TextView sponsorView;
    private FrameLayout frameContainer;
    /**
     * Stored by setStyle and read back through getStyle.
     */
    private ItemMeasurer style;
    private int padding;
    private int iconSize;
    private int cardWidth;
    private int cardHeight;
    /**
     * Written by the overridden setOffset and read through getOffset.
     */
    private int offset;
    /**
     * Both counters start at zero; clickCount changes only through incrementClickCount in the Java
     * shown.
     */
    private int clickCount;
    private int impressionCount;

    static {
        egRvJ.classes2Init0(337);
    }

    /**
     * Only passes context and ad data to NativeAdView; the child views stay unset until initViews
     * runs.
     */
    public FloatingAdView(@NonNull Context context, @NonNull AdDataImpl adParam) {
        super(context, adParam);
    }

    public native void setStyle(ItemMeasurer style);

    public native NativeAdBuilder getAdHolder();

    @Override
    public native void initViews();

    @Override
    public native boolean isInitRequired();

    @Override
    public native void setOffset(int offset);

    public native AspectFrameLayout getAdImage();

    private native void addChildren(ViewGroup parent);

    private native void bindChildren(ViewGroup parent);

    public native View buildCloseView();

    private native void layoutImage(AspectFrameLayout adImage, FrameLayout.LayoutParams frameLayoutParams);

    private native void bindCta();

    private native void loadImage(AspectFrameLayout adImage, Bitmap bitmap);

    private native void setAdImage(AspectFrameLayout adImage);

    private native void hideCard();

    private native void showCard();

    private native void startTimer();

    private native void stopTimer();

    private native void refreshCard();

    @Override
    public native void showAdText(AdHost host, String text);

    @Override
    public native String getAdDescription();

    @Override
    public native void onClick();

    @Override
    public native void onRecycle();

    @Override
    public native void addChildView(View child);

    public native List<View> getChildViews();

    @Override
    public native void setAdImage(Bitmap bitmap);

    public native TextView getHeadlineView();

    /**
     * The three private click forwarders differ only in the AdClickInfo constant, so each tells
     * the ad data which area was tapped.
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

    /**
     * The perform*Click bridges let code outside the class trigger the private forwarders on a
     * given card.
     */
    public static void performIntroduceClick(FloatingAdView card, View clkView) {
        card.onIntroduceClick(clkView);
    }

    /**
     * Reads the inherited adImage field and returns it as a Bitmap.
     */
    public static Bitmap getBitmap(FloatingAdView card) {
        return card.adImage;
    }

    public static void performPermissionClick(FloatingAdView card, View clkView) {
        card.onPermissionClick(clkView);
    }

    public static View getCloseView(FloatingAdView card) {
        return card.closeView;
    }

    public static int getOffset(FloatingAdView card) {
        return card.offset;
    }

    /**
     * This and the other six one-line AdRequest accessors all return card.currentAd unchanged and
     * have no side effects.
     */
    public static AdRequest getCurrentAd(FloatingAdView card) {
        return card.currentAd;
    }

    public static View getSkipView(FloatingAdView card) {
        return card.skipView;
    }

    // Returns the count before it is incremented.
    public static int incrementClickCount(FloatingAdView card) {
        // Example: with clickCount at 2 it returns 2 and leaves 3; at Integer.MAX_VALUE the field
        // wraps to Integer.MIN_VALUE.
        return card.clickCount++;
    }

    public static AdRequest currentAdOf(FloatingAdView card) {
        return card.currentAd;
    }

    public static ItemMeasurer getStyle(FloatingAdView card) {
        return card.style;
    }

    /**
     * Stores the bitmap in adImage and returns that same bitmap so the call can be used inside an
     * expression.
     */
    public static Bitmap setBitmap(FloatingAdView card, Bitmap bitmap) {
        card.adImage = bitmap;
        return bitmap;
    }

    public static void performPrivacyClick(FloatingAdView card, View clkView) {
        card.onPrivacyClick(clkView);
    }

    public static AdRequest currentAdFor(FloatingAdView card) {
        return card.currentAd;
    }

    public static AdDataImpl getAdParam(FloatingAdView card) {
        return card.adParam;
    }

    public static AdRequest adOf(FloatingAdView card) {
        return card.currentAd;
    }

    public static AdRequest adFor(FloatingAdView card) {
        return card.currentAd;
    }

    public static AdRequest requestOf(FloatingAdView card) {
        return card.currentAd;
    }

    /**
     * Reads the counter without changing it, unlike incrementClickCount.
     */
    public static int getClickCount(FloatingAdView card) {
        return card.clickCount;
    }

    public static AdRequest requestFor(FloatingAdView card) {
        return card.currentAd;
    }

    public static FrameLayout getFrameContainer(FloatingAdView card) {
        return card.frameContainer;
    }
}

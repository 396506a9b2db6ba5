/*
 * Native ad view for one AdDataImpl that keeps an AspectFrameLayout, a content panel, three text
 * views, a separator and an image view with its Bitmap. Everything beyond the constructor is
 * native. The public static accessors expose the inherited adData and adRequest fields, the
 * private image view and separator, and a setter for the bitmap. translateText forwards to the
 * private native text helper.
 */
package com.miveMex.yYnxGgkKJVI.WLhQMPSP.adview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.egRvJ;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.httfie.AspectFrameLayout;
import com.adsdk.api.nativead.AdDataImpl;
import com.adsdk.lib.core.view.NativeAdView;
import com.adsdk.core.ad.AdHost;
import com.miveMex.yYnxGgkKJVI.ads.AdRequest;

public class ImageCard extends NativeAdView {

    private AspectFrameLayout imageRequest;

    private LinearLayout contentPanel;

    private TextView titleView;

    private TextView subtitleView;

    private TextView footerView;

    private View separator;

    private int imageIndex;

    private int pageCount;

    private ImageView imageView;

    private Bitmap bitmap;

    private static final String TAG = null;

    static {
        egRvJ.classes2Init0(434);
    }

    /**
     * getItem, getData, getModel and getSource all return the same inherited adData field.
     */
    public static AdDataImpl getItem(ImageCard $this) {
        return $this.adData;
    }

    public static AdDataImpl getData(ImageCard $this) {
        return $this.adData;
    }

    public static ImageView getImageView(ImageCard $this) {
        return $this.imageView;
    }

    /**
     * Stores and returns the bitmap, so a caller can record it and use it in one expression.
     */
    public static Bitmap setBitmap(ImageCard $this, Bitmap bitmap) {
        $this.bitmap = bitmap;
        return bitmap;
    }

    private native String O0ooOOOO(String text);

    /**
     * getInfo and getDetails both return the same inherited adRequest field.
     */
    public static AdRequest getInfo(ImageCard $this) {
        return $this.adRequest;
    }

    public static AdRequest getDetails(ImageCard $this) {
        return $this.adRequest;
    }

    public static View getSeparator(ImageCard $this) {
        return $this.separator;
    }

    /**
     * Static bridge that lets other classes call the private native O0ooOOOO on this instance.
     */
    public static String translateText(ImageCard $this, String text) {
        return $this.O0ooOOOO(text);
    }

    public static AdDataImpl getModel(ImageCard $this) {
        return $this.adData;
    }

    private native void oO0O();

    private native void oOOo0OO(AspectFrameLayout image, Bitmap bitmap);

    public static AdDataImpl getSource(ImageCard $this) {
        return $this.adData;
    }

    private native void ooOo0(TextView textView);

    /**
     * Overrides from NativeAdView; each one is native.
     */
    @Override
    public native void O0oO0OO();

    @Override
    public native void ooOOOOo0();


    @Override
    public native void o0oo0OO(View childView);

    @Override
    public native boolean OOOOOo0();

    @Override
    public native void o0O0O(AdHost adHost, String text);

    @Override
    public native String o0OOO0o0();

    @Override
    public native void o0o0(Bitmap img);

    /**
     * Only passes both arguments to NativeAdView, so every view field declared here starts out
     * null.
     */
    public ImageCard(@NonNull Context context, @NonNull AdDataImpl adData) {
        super(context, adData);
    }
}

/*
 * An inner ad view built on AdViewBase that shows one NativeAdItem with a cover image, a button
 * row and a close control. It overrides the base hooks for the button label, logo, media view,
 * rendering and close clicks. The private view and bitmap fields start null and are set only
 * inside this class's native methods, with renderCover as a private native helper that draws a
 * bitmap into a FrameLayout.
 */
package com.adsdk.core.nativead.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.UqsE;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.adsdk.core.ad.AdHost;
import com.adsdk.core.nativead.NativeAdItem;
import com.adsdk.core.nativead.view.AdViewBase;
import com.widget.AdContentView;

import strings.StringDecoder;

/**
 * 信息流广告view，内层。
 *
 */
public class AdDetailView extends AdViewBase {
    private static final String TAG;
    /**
     * Static and not final, starting at 100, so a change made through one instance applies to
     * every AdDetailView.
     */
    private static int DEFAULT_CORNER_RADIUS = 100;
    private TextView buttonTextView;
    private AdContentView adView;

    private ViewGroup rootView;
    private RelativeLayout coverLayout;
    private LinearLayout buttonLayout;
    private Bitmap coverBitmap;

    static {
        UqsE.classes2Init0(100);
        // TAG is assigned after the classes2Init0 call in the same block, so that call always runs
        // first when the class loads.
        TAG = StringDecoder.decode(new byte[]{24, 125, 10, 83, 54, 87, 37, 103, 6, 104, 6, 99, 17, 71, 46, 75, 60}, 86);
    }

    public AdDetailView(@NonNull Context context, NativeAdItem nativeAdItem) {
        super(context, nativeAdItem);
    }

    @Override
    public native boolean buttonLabel();

    @Override
    public native String getButtonLabel();

    @Override
    public native void bindButton(TextView button);

    @Override
    public native void bindAdInfo(AdHost adHost, String url);

    @Override
    public native void onRender();

    @Override
    public native void setLogo(Bitmap bitmap);

    @Override
    public native void addMediaView(View mediaView);

    @Override
    public native void onCloseClicked();

    private native void renderCover(FrameLayout coverLayout, Bitmap bitmap);
}

/*
 * Loads a bitmap and shrinks it to fit an 80×45 dp box while keeping its proportions, then adds
 * itself to a FrameLayout at the top, top end or bottom. The bitmap comes from the resource id
 * first, falling back to the raw bytes. Callers set the resource id or image data before calling
 * attachTo, and bottomAligned records whether the bottom branch was taken.
 */
package com.qq.e.comm.plugin.splash.util;

import app.util.DensityUtil2;
import app.util.ImageLoader;
import app.util.ViewUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

class SplashImageView extends ImageView {

    private byte[] imageData;
    private int resourceId;
    private boolean bottomAligned;

    /**
     * These limits are shared by every instance and filled in by the first constructor. Zero means
     * not yet computed.
     */
    private static int maxWidth;
    private static int maxHeight;
    private static float aspectRatio;


    public SplashImageView(Context context) {

        super(context);
        if (maxWidth == 0) {
            maxWidth = DensityUtil2.dpToPx(context, 80);
        }
        if (maxHeight == 0) {
            maxHeight = DensityUtil2.dpToPx(context, 45);
        }
        // This is about 1.78, the box's width-to-height ratio, used below to pick which side hits
        // the limit.
        if (aspectRatio == 0) {
            aspectRatio = maxWidth * 1.0f / maxHeight;
        }
    }


    public void setImageData(byte[] iconData) {

        this.imageData = iconData;
    }


    public boolean isBottomAligned() {

        return this.bottomAligned;
    }


    public void setResourceId(int resourceId) {

        this.resourceId = resourceId;
    }


    public void attachTo(FrameLayout layout, boolean shrinkForDestopView, int gravity,
                         boolean bottomGap) {

        if (layout == null) {
            return;
        }
        // The resource id wins. Bytes are tried only if resource decoding returns null, and if
        // both fail nothing is added to the layout.
        Bitmap image = ImageLoader.decodeResource(getContext(), resourceId);
        if (image == null) {
            image = ImageLoader.decodeBytes(imageData);
        }
        if (image == null) {
            return;
        }

        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        float ratio = imageWidth * 1.0f / imageHeight;

        // Only oversize images shrink; smaller ones keep their natural size. Example with maxWidth
        // 240 and maxHeight 135 px: a 320×90 image has ratio 3.56, which is at least 1.78, so
        // width becomes 240 and height 240/3.56 = 67.
        if (imageWidth > maxWidth || imageHeight > maxHeight) {
            if (ratio >= aspectRatio) {
                imageWidth = maxWidth;
                imageHeight = (int) (maxWidth / ratio);
            } else {
                imageHeight = maxHeight;
                imageWidth = (int) (maxHeight * ratio);
            }
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        params.leftMargin = SplashDimens.imageMargin;
        params.rightMargin = SplashDimens.imageMargin;
        params.topMargin = SplashDimens.imageMargin;
        params.bottomMargin = SplashDimens.imageMargin;

        setImageBitmap(image);

        // position codes: 0 and 1 place the image at the top, 2 at the top end, anything else at the bottom
        if (shrinkForDestopView || gravity == 0 || gravity == 1) {
            params.gravity = Gravity.TOP;
            // This centres the image vertically in a slot of maxHeight. A 67 px high image in a
            // 135 px slot gets (135-67)/2 = 34 extra px.
            params.topMargin += (maxHeight - imageHeight) / 2;
        } else if (gravity == 2) {
            params.gravity = Gravity.TOP | Gravity.END;
            params.topMargin += (maxHeight - imageHeight) / 2;
        } else {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin += (maxHeight - imageHeight) / 2;
            params.bottomMargin += bottomGap ? SplashDimens.bottomOffset : 0;
            bottomAligned = true;
        }

        if ((params.gravity & Gravity.TOP) == Gravity.TOP) {
            // TOP|END also passes this mask test, so both top placements get the layer call and
            // only bottom placements skip it.
            ViewUtil.setLayerType(this, 2);
        }

        layout.addView(this, params);
    }

}

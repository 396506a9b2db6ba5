/*
 * Draws a horizontal row of star images that shows a float rating as full, half and empty stars.
 * init loads the three bitmaps, takes the default star size from the empty one and builds five
 * stars at rating 5. addStars reads the size, margin and firstNoMargin fields when it creates the
 * views, so changes from setStarSize or setFirstNoMargin reach existing stars only after setRating
 * rebuilds the row.
 */
package com.vivo.ad.rating;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.AssetBitmapLoader;
import com.vivo.mobilead.util.DensityUtils;

public class StarRatingView extends LinearLayout {

    private Bitmap emptyStar;
    private Bitmap fullStar;
    private int starWidth;
    private int starHeight;
    private int starCount;
    private float rating;
    private Bitmap halfStar;
    private int starMargin;
    private boolean firstNoMargin = false;

    public StarRatingView(Context context) {
        this(context, null);
    }

    public StarRatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        emptyStar = AssetBitmapLoader.loadBitmap(context, StringDecoderB.decode(new byte[] {}, 84));
        fullStar = AssetBitmapLoader.loadBitmap(context, StringDecoderB.decode(new byte[] {}, 103));
        halfStar = AssetBitmapLoader.loadBitmap(context, StringDecryptor.decodeAndDecrypt(new byte[] {}, 98));
        starWidth = emptyStar.getWidth();
        starHeight = emptyStar.getHeight();
        starCount = 5;
        rating = 5;
        starMargin = DensityUtils.dip2px(context, 3.0F);
        addStars(getContext());
    }

    public void setRating(float rating) {
        // The rating is clamped to the range 4 to starCount, so with five stars setRating(2.5)
        // shows 4 and setRating(7) shows 5.
        if (rating > starCount) {
            this.rating = starCount;
        } else if (rating < 4) {
            this.rating = 4;
        } else {
            this.rating = rating;
        }
        removeAllViews();
        addStars(getContext());
    }

    private void addStars(Context context) {
        for (int i = 0; i < starCount; i++) {
            ImageView star = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(starWidth, starHeight);
            // Every star gets a left margin unless firstNoMargin is set, in which case only the
            // first star, at i = 0, has none.
            if (!firstNoMargin || i > 0) {
                params.leftMargin = starMargin;
            }
            // Star i is full when the rating exceeds i + 1; otherwise the rating picks empty below
            // i + 0.3, half from i + 0.3 to i + 0.7, and full above that. For rating 4.5, stars 0
            // to 3 are full and star 4 is half.
            if (rating > i + 1) {
                star.setImageBitmap(fullStar);
            } else {
                if (rating < i + 0.3f) {
                    star.setImageBitmap(emptyStar);
                } else if (rating >= i + 0.3f && rating <= i + 0.7f) {
                    star.setImageBitmap(halfStar);
                } else {
                    star.setImageBitmap(fullStar);
                }
            }
            addView(star, params);
        }
    }

    public void setFirstNoMargin(boolean firstNoMargin) {
        this.firstNoMargin = firstNoMargin;
    }

    public void setStarSize(int starWidth, int starHeight) {
        // Sizes are taken in dp and converted to pixels; non-positive values keep the current
        // size, but requestLayout is still called.
        if (starWidth > 0 && starHeight > 0) {
            this.starWidth = DensityUtils.dip2px(getContext(), starWidth);
            this.starHeight = DensityUtils.dip2px(getContext(), starHeight);
        }
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is starCount stars plus starCount − 1 gaps plus a fixed 10 pixels, so five 30
        // px stars with 9 px margins give 150 + 36 + 10 = 196.
        setMeasuredDimension(starWidth * starCount + starMargin * (starCount - 1) + 10, starHeight);
    }

}

/*
 * Builds a horizontal row with the stars first and the download text after them, both centred
 * vertically; the setters only pass their values on to the two child views.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.rating.StarRatingView;

/** An app's rating: its stars (StarRatingView) and the download count beside them. */
public class RatingView extends LinearLayout {

    private final StarRatingView starView;
    private final TextView downloadView;

    public RatingView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The stars are added first, so they sit to the left of the text.
        starView = new StarRatingView(context);
        addView(starView);
        downloadView = new TextView(context);
        downloadView.setTextColor(Color.DKGRAY);
        // The size is in dip, so 11 becomes about 33 pixels at density 3.
        downloadView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        addView(downloadView);
    }

    public void setRating(float rating) {
        starView.setRating(rating);
    }

    public void setDownloadStr(String text) {
        downloadView.setText(text);
    }
}

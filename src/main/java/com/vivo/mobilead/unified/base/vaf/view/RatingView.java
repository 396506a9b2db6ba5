package com.vivo.mobilead.unified.base.vaf.view;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

/** The rating node of a reward template: it shows the score (one decimal). */
public class RatingView extends NativeText {

    public RatingView(VafContext context) {
        super(context);
    }

    public void setRating(float rating) {
        setText(String.format(java.util.Locale.US, "%.1f", rating));
    }
}

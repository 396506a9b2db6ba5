package com.vivo.mobilead.unified.base.vaf.view;

import com.vivo.advv.vaf.framework.VafContext;

/** The rating node of a web panel's card: a RatingView. */
public class RatingStarView extends RatingView {

    public RatingStarView(VafContext context) {
        super(context);
    }
}

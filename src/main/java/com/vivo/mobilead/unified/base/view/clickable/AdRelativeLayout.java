/*
 * A RelativeLayout tagged with S8View that holds three string fields and adds no layout or click
 * behaviour.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdRelativeLayout extends RelativeLayout implements S8View {
    // Encoded strings that are never read
    private String firstMarker = StringDecoder2.decode(new byte[]{24}, 41);
    private String secondMarker = StringDecoder.decode(new byte[]{}, 188);
    private String thirdMarker = StringDecoder2.decode(new byte[]{-13}, 198);

    public AdRelativeLayout(Context context) {
        // The shorter constructors chain with null attributes and style 0, so every path, from
        // code or from XML inflation, reaches the one superclass call in the three-argument
        // constructor.
        this(context, null);
    }

    public AdRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

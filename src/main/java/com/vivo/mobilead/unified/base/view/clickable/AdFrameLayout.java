/*
 * A FrameLayout that adds no behaviour of its own beyond implementing S8View and holding three
 * string fields. The one- and two-argument constructors pass down to the three-argument one with
 * null attributes and default style 0, so construction in code and inflation from XML both end in
 * the same superclass call.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.security.decode.StringDecoder;

public class AdFrameLayout extends FrameLayout implements S8View {
    // Encoded strings that are never read
    private String firstMarker = StringDecoder.decode(new byte[]{}, 19);
    private String secondMarker = StringDecoder.decode(new byte[]{}, 24);
    private String thirdMarker = StringDecoder.decode(new byte[]{}, 118);

    public AdFrameLayout(@NonNull Context context) {
        this(context, null);
    }
    public AdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    public AdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

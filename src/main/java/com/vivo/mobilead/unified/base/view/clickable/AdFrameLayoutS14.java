/*
 * A FrameLayout tagged with S14View that adds only three string fields set at construction; its
 * single Context constructor means it can only be built in code, since XML inflation needs a
 * constructor that also takes an AttributeSet.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.nnative.viewcallback.S14View;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdFrameLayoutS14 extends FrameLayout implements S14View {
    // Encoded strings that are never read
    private String firstMarker = StringDecoder2.decode(new byte[]{-24}, 217);
    private String secondMarker = StringDecoder.decode(new byte[]{}, 157);
    private String thirdMarker = StringDecoder.decode(new byte[]{}, 150);

    public AdFrameLayoutS14(@NonNull Context context) {
        super(context);
    }
}

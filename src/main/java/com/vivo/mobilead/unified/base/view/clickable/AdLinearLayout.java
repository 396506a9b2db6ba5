/*
 * A LinearLayout tagged with S3View that holds three string fields; having only the Context
 * constructor, it must be created in code, because XML inflation requires a constructor that also
 * takes an AttributeSet.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.LinearLayout;

import com.vivo.mobilead.nnative.viewcallback.S3View;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class AdLinearLayout extends LinearLayout implements S3View {
    // Encoded strings that are never read
    private String firstMarker = StringDecoder2.decode(new byte[]{9}, 58);
    private String secondMarker = StringDecoder.decode(new byte[]{}, 18);
    private String thirdMarker = StringDecoder2.decode(new byte[]{-96}, 149);

    public AdLinearLayout(Context context) {
        super(context);
    }

}

/*
 * Presents BaseAdFrame as an S7View with no behaviour of its own. The one- and two-argument
 * constructors fill in null attributes and a zero style attribute, then end at the three-argument
 * super constructor, so the view can be built from code or from a layout.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.config.BaseAdFrame;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AttrAdView extends BaseAdFrame implements S7View {
    private String mName = StringDecryptor.decrypt(new byte[]{}, 87);
    private String mLabel = StringDecryptor.decrypt(new byte[]{}, 52);
    private String mExtra = StringDecoderB.decode(new byte[]{127}, 74);

    public AttrAdView(@NonNull Context context) {
        // The cast makes the call match the (Context, AttributeSet) constructor.
        this(context, (AttributeSet)null);
    }

    public AttrAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttrAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // All construction paths end here.
        super(context, attrs, defStyleAttr);
    }
}

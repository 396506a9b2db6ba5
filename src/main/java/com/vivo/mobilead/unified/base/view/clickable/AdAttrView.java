/*
 * An S1View button on BaseAdButton that adds no behaviour of its own. Its three constructors chain
 * down to the three-argument super constructor, so it can be created from code or inflated from
 * XML.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.config.BaseAdButton;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import androidx.annotation.Nullable;

public class AdAttrView extends BaseAdButton implements S1View {
    private String mName = StringDecoderB.decode(new byte[]{124}, 77);
    private String mLabel = StringDecryptor.decrypt(new byte[]{}, 234);
    private String mExtra = StringDecoderB.decode(new byte[]{-92}, 144);

    public AdAttrView(Context context) {
        // Code-created instance: no XML attributes.
        this(context, null);
    }

    public AdAttrView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A defStyleAttr of 0 applies no default style attribute.
     */
    public AdAttrView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

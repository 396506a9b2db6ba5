/*
 * Declares a layout on top of BaseAdView with three private string fields decoded per instance. It
 * offers the three standard view constructors, which chain so that every path ends in the
 * three-argument super call.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TouchAdLayout extends com.vivo.mobilead.config.BaseAdView implements S8View {
    private String titleText = StringDecryptor.decrypt(new byte[]{}, 136);
    private String descText = StringDecryptor.decrypt(new byte[]{}, 104);
    private String actionText = StringDecryptor.decrypt(new byte[]{}, 25);

    /**
     * Used from code. It delegates with attrs null, which leads to defStyle 0.
     */
    public TouchAdLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Used when the view is inflated from XML. It passes the attribute set on and defaults
     * defStyle to 0.
     */
    public TouchAdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so this is the one place to add setup shared by every creation
     * path.
     */
    public TouchAdLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new TouchInfo();
    }
}

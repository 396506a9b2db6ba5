/*
 * Declares an ad view on top of BaseAdView with three private string fields decoded at
 * construction and a single constructor taking a non-null context.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.mobilead.config.BaseAdView;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import androidx.annotation.NonNull;

public class TextAdView extends BaseAdView implements S9View {
    private String titleText=StringDecryptor.decrypt(new byte[]{}, 69);
    private String descText=StringDecryptor.decrypt(new byte[]{}, 121);
    private String actionText=StringDecryptor.decrypt(new byte[]{}, 183);
    /**
     * Calls the BaseAdView constructor with the context first. Field initializers then run before
     * the rest of this body.
     */
    public TextAdView(@NonNull Context context){
        super(context);
        new TouchInfo();
    }
}

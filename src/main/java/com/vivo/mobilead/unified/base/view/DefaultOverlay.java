package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.view.overlay.Overlay;

/** The plain leave-early dialog of a reward ad. */
public class DefaultOverlay extends Overlay<AdModel> {

    public DefaultOverlay(Context context) {
        super(context);
    }
}

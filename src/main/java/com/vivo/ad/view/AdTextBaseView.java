package com.vivo.ad.view;

import android.content.Context;

import com.vivo.mobilead.unified.base.view.AdBaseClickView;

/** A clickable ad text that reports a click with the point where the finger lifted: AdBaseClickView under this name. */
public class AdTextBaseView extends AdBaseClickView {

    public AdTextBaseView(Context context) {
        super(context);
    }
}

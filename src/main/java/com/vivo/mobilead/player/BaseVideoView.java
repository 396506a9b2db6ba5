package com.vivo.mobilead.player;

import android.content.Context;

import com.vivo.ad.model.AdData;

/** A BasePlayer for the newer ad model (AdData), which it releases when it is done. */
public abstract class BaseVideoView extends BasePlayer {

    public BaseVideoView(Context context) {
        super(context);
    }

    public void setAdModel(AdData adData) {
    }

    public void release() {
    }

    /** The views are built: the loading spinner goes over them. */
    protected void onInitFinished() {
        initLoadingView();
    }
}

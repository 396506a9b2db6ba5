package com.vivo.mobilead.unified.base.dynamic.widget;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.VideoAdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** The media node of a dynamic (touch) template: the ad it shows, its close button, and whether it plays. */
public class MainView extends ViewBase {

    private AdData adData;
    private ViewBase closeButton;
    private VideoAdInfo videoAdInfo;
    private boolean playing;

    public MainView(VafContext context) {
        super(context);
    }

    public void bindData(AdData adData, ViewBase closeButton, VideoAdInfo videoAdInfo) {
        this.adData = adData;
        this.closeButton = closeButton;
        this.videoAdInfo = videoAdInfo;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }
}

package com.vivo.mobilead.unified.base.dynamic.widget;

import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.VideoAdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.dynamicimage.InteractionHelper;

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

    // As an overlay's end card (AdOverlayController): it slides in and hands its touches to its InteractionHelper
    private InteractionHelper interactionHelper;

    public void setInteractionHelper(InteractionHelper interactionHelper) {
        this.interactionHelper = interactionHelper;
    }

    /** Slides the card in from below after delay ms; shown at once without animate. */
    public void startAnimation(int delay, boolean animate) {
        View view = getNativeView();
        if (view == null) {
            return;
        }
        if (animate) {
            view.setTranslationY(view.getHeight());
            view.animate().translationY(0).setStartDelay(delay).setDuration(300).start();
        } else {
            view.setTranslationY(0);
        }
    }
}

package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.view.interaction.InteractionListener;

/**
 * Turns a shake on a shake ad into the ad's click: unless paused, each shake (ShakeManager) is
 * told to the ad's listener as a click on the ad's view.
 */
public class AdRenderView implements ShakeManager.ShakeListener {

    private final AdPlayerHolder view;
    private final com.vivo.mobilead.unified.base.view.listener.InteractionListener adListener;
    private final InteractionListener slideListener;
    private boolean paused;

    /** For a web page's shake: the click goes to adListener.onAdClick. */
    public AdRenderView(Context context, AdInfo adInfo, ShakeManager shakeManager, AdPlayerHolder view,
            com.vivo.mobilead.unified.base.view.listener.InteractionListener adListener, View hint, boolean paused) {
        this.view = view;
        this.adListener = adListener;
        this.slideListener = null;
        this.paused = paused;
    }

    /** For a touch ad's shake: the click goes to slideListener.onSlideClick. */
    public AdRenderView(Context context, AdData adData, ShakeManager shakeManager, AdPlayerHolder view,
            InteractionListener slideListener, View hint, boolean paused) {
        this.view = view;
        this.adListener = null;
        this.slideListener = slideListener;
        this.paused = paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void onShake(ShakeManager manager) {
        if (paused) {
            return;
        }
        if (adListener != null) {
            adListener.onAdClick(new AdConfig().setView(view));
        }
        if (slideListener != null) {
            ClickInfo click = new ClickInfo();
            click.setView(view);
            slideListener.onSlideClick(view, click);
        }
    }
}

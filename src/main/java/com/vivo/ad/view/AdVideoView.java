package com.vivo.ad.view;

import android.content.Context;

/** The web page's shake ("wobble") watcher: a ShakeManager under the names the page's bridge uses. */
public class AdVideoView extends ShakeManager {

    public AdVideoView(Context context) {
        super(context);
    }

    public void setPlayerType(int type) {
        setShakeType(type);
    }

    public void setRenderView(AdRenderView renderView) {
        setShakeListener(renderView);
    }

    /** Watches while the page is in the foreground. */
    public void setForeground(boolean foreground) {
        setEnabled(foreground);
    }
}

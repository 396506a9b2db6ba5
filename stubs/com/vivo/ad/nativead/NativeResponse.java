/*
 * Stand-in for vivo's ad service (not rebuilt): one plain native ad. Its title is the position id,
 * it has no pictures, and its material is the video mode (4) whose view is the app's NativeVideoView
 * placeholder. Registering its views makes them report show (when attached) and click.
 */
package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

public class NativeResponse {

    private final String positionId;
    private final NativeAdListener listener;
    private boolean shown;

    public NativeResponse(String positionId, NativeAdListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    public String getTitle() {
        return positionId;
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public String getAdMarkUrl() {
        return null;
    }

    public List<String> getImgUrl() {
        return Collections.emptyList();
    }

    /** The app's install state (0: not installed). */
    public int getAPPStatus() {
        return 0;
    }

    public int getMaterialMode() {
        return 4;
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        clickView.setOnClickListener(v -> listener.onClick(this));
        if (container.isAttachedToWindow()) {
            show();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    show();
                }

                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void show() {
        if (!shown) {
            shown = true;
            listener.onAdShow(this);
        }
    }
}

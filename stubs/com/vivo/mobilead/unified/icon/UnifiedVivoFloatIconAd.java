/*
 * Stand-in for vivo's ad service (not rebuilt): a float icon ad, the plain placeholder view laid
 * over the activity at the point given.
 */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdPlaceholder;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoFloatIconAd {

    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private AdPlaceholder view;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    /**
     * Reports ready at once with nothing fetched, where the real service downloads the ad first;
     * here the view is built only in showAd.
     */
    public void loadAd() {
        VivoAdError error = AdPlaceholder.checkPosition(params.getPositionId());
        if (error != null) {
            listener.onAdFailed(error);
        } else {
            listener.onAdReady();
        }
    }

    public void showAd(Activity activity, int x, int y) {
        view = new AdPlaceholder(activity, params.getPositionId(), new AdPlaceholder.Events() {
            public void onShow() {
                listener.onAdShow();
            }

            public void onClick() {
                listener.onAdClick();
            }

            public void onClose() {
                listener.onAdClose();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Math.max(x, 0);
        lp.topMargin = Math.max(y, 0);
        activity.addContentView(view, lp);
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}

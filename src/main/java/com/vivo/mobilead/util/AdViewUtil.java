package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdListener;

/** Keeps an ad view's extra view (made by the view before) on top of its container across refreshes. */
public class AdViewUtil {

    /** Moves cachedView (if any) to the top of container and returns it for the next refresh. */
    public static View attachExtraView(Context context, ViewGroup container, AdModel adModel, View cachedView, AdListener listener) {
        if (cachedView == null || container == null) {
            return cachedView;
        }
        if (cachedView.getParent() instanceof ViewGroup) {
            ((ViewGroup) cachedView.getParent()).removeView(cachedView);
        }
        container.addView(cachedView);
        return cachedView;
    }
}

package com.vivo.mobilead.unified.base.view.overlay.callback;

import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.unified.base.view.overlay.item.OverlayItem;

/** Told of the action (501 close, 502 go on, or a click on the ad) chosen in an overlay dialog. */
public interface OverlayListener {
    void onAction(int actionId, OverlayItem item, ApiUrls.AdClickConfig clickConfig);
}

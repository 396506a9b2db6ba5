package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.CardInfo;
import com.vivo.mobilead.unified.base.view.overlay.Overlay;

/** The leave-early dialog of a reward ad with an app card: it keeps when the ad was first shown. */
public class CardOverlay extends Overlay<AdModel> {

    private final CardInfo cardInfo;
    private long exposureTime;

    public CardOverlay(Context context, CardInfo cardInfo) {
        super(context);
        this.cardInfo = cardInfo;
    }

    public void setExposureTime(long exposureTime) {
        this.exposureTime = exposureTime;
    }
}

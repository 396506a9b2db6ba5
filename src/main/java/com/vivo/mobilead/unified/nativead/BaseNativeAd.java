package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.express.ExpressAdView;
import com.vivo.mobilead.util.AdResult;

/**
 * Base of a native express ad from one ad source: holds the request (params, slotInfo), the ad
 * served for it, its view and its listener, and tells the listener the outcome of a load.
 */
public abstract class BaseNativeAd {

    protected final Context context;
    protected final AdParams params;
    protected final SlotInfo slotInfo = new SlotInfo();
    protected AdModel adModel;
    protected ExpressAdView adView;
    protected UnifiedVivoNativeExpressAdListener adListener;
    protected boolean ready;
    protected long exposureStartTime;

    public BaseNativeAd(Context context, AdParams params) {
        this.context = context;
        this.params = params;
        slotInfo.positionId = params == null ? null : params.getPositionId();
    }

    public void setAdListener(UnifiedVivoNativeExpressAdListener adListener) {
        this.adListener = adListener;
    }

    public abstract void loadAd();

    /** Loads the ad that the SDK's own request served (bidding), made at requestTime. */
    public abstract void bindAdModel(AdModel adModel, long requestTime);

    /** Makes adView once the source's view is rendered. */
    public abstract void createExpressView();

    /** The ad's bid in the auction (its competitive value); 0 without an ad. */
    public int getPrice() {
        return adModel == null ? 0 : adModel.getCompetitive();
    }

    /** A load ended: on success the view is made and handed to the listener, else the error. */
    protected void notifyAdResult(AdResult result) {
        if (result.isSuccess()) {
            createExpressView();
            exposureStartTime = System.currentTimeMillis();
            if (adListener != null && adView != null) {
                adListener.onAdReady(adView);
            }
        } else if (adListener != null) {
            adListener.onAdFailed(new VivoAdError(result.getErrorMsg(), result.getErrorCode()));
        }
    }

    protected static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The ad request: its position, the request's id and the served ad's token. */
    public static class SlotInfo {
        public String positionId;
        public String requestId;
        public String token;
    }
}

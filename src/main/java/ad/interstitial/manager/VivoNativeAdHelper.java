/*
 * Loads a vivo native express ad per item and keeps only the view that onAdReady brings, keyed by
 * the item's ad id; the SDK ad object itself is not kept. openSplash lays that view in the host
 * under the item's ad name. A close, whether from the SDK or through clearTimeOutAd, destroys the
 * view and drops its entry.
 */
package ad.interstitial.manager;

import android.util.SparseArray;

import com.adsdk.core.ad.AdHost;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.bridge.AdItem;
import ad.splash.host.SplashSdkManager;
import app.config.assets.Logger;

/**
 * vivo feed (native express) agent: loads a feed ad per ad id and lays its view in the host.
 */
public class VivoNativeAdHelper {

    private static final String TAG = "VivoNativeAdHelper";

    private SparseArray<VivoNativeExpressView> expressViewArray = new SparseArray<>();

    public void loadMsg(final AdItem adItem) {
        AdParams adParams = new AdParams.Builder(adItem.getPositionId()).build();
        new UnifiedVivoNativeExpressAd(SplashSdkManager.getInstance().getActivity(), adParams, new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView view) {
                Logger.warn(TAG, "ready " + adItem.getAdId());
                // Until this runs, openSplash has no view and reports an error.
                expressViewArray.put(adItem.getAdId(), view);
                adItem.onLoaded();
                adItem.onReady();
            }

            @Override
            public void onAdShow(VivoNativeExpressView view) {
                adItem.onShow();
                adItem.onExposure();
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                Logger.warn(TAG, "failed " + adError.getCode() + " " + adError.getMsg());
                // Nothing is stored before ready, so a failure has nothing to drop.
                adItem.onLoadError(adError.getCode() + "", adError.getMsg());
            }

            @Override
            public void onAdClose(VivoNativeExpressView view) {
                // The view is destroyed and dropped before close is reported, so an openSplash
                // after a close reports an error.
                clearTimeOutAd(adItem);
                adItem.onClose();
            }

            @Override
            public void onAdClick(VivoNativeExpressView view) {
                adItem.onClick();
            }
        }).loadAd();
    }

    public void openSplash(AdItem adItem, AdHost adHost) {
        VivoNativeExpressView view = expressViewArray.get(adItem.getAdId());
        if (adHost == null || view == null) {
            adItem.callbackError(TAG, "no feed ad loaded or no host", "", "");
            return;
        }
        // The ad name goes to the host as its position id argument. The host made by AdManager
        // ignores that argument and uses its own item's name instead.
        adHost.addADView(view, adItem.getAdName());
    }

    public void clearTimeOutAd(AdItem adItem) {
        VivoNativeExpressView view = expressViewArray.get(adItem.getAdId());
        if (view != null) {
            view.destroy();
        }
        // Removed even when no view was kept, so repeated calls change nothing.
        expressViewArray.remove(adItem.getAdId());
    }

    public void onPause() {
    }

    public void onResume() {
    }
}

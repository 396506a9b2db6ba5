/*
 * Keeps two maps keyed by the item's ad id: the SDK banner object, stored as soon as loading
 * starts, and its view, stored only when onAdReady brings it. openBanner needs the view, so it
 * works only after ready. Closing or clearing destroys the banner and drops both entries. An item
 * without an id gets ad id -1, so all such items share one slot.
 */
package ad.interstitial.manager;

import android.util.SparseArray;
import android.view.View;

import com.adsdk.core.ad.AdHost;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import ad.bridge.AdItem;
import ad.splash.host.SplashSdkManager;
import app.config.assets.Logger;

/**
 * vivo banner agent: loads a banner per ad id, lays its view in the host, closes it.
 */
public class BannerAdManager {

    private static final String TAG = "BannerAdManager";

    private SparseArray<UnifiedVivoBannerAd> bannerAdArray = new SparseArray<>();

    private SparseArray<View> bannerViewArray = new SparseArray<>();

    public void loadBanner(final AdItem adItem) {
        AdParams adParams = new AdParams.Builder(adItem.getPositionId()).build();
        UnifiedVivoBannerAd bannerAd = new UnifiedVivoBannerAd(SplashSdkManager.getInstance().getActivity(), adParams, new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdReady(View adView) {
                Logger.warn(TAG, "ready " + adItem.getAdId());
                // openBanner lays this view, not the banner object, so an item can be shown only
                // once this has run.
                bannerViewArray.put(adItem.getAdId(), adView);
                adItem.onLoaded();
                adItem.onReady();
            }

            @Override
            public void onAdShow() {
                adItem.onShow();
                adItem.onExposure();
            }

            @Override
            public void onAdClick() {
                adItem.onClick();
            }

            @Override
            public void onAdClose() {
                closeBanner(adItem);
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                Logger.warn(TAG, "failed " + adError.getCode() + " " + adError.getMsg());
                // After this, closeBanner for the item reports an error, since it looks up this
                // entry.
                bannerAdArray.remove(adItem.getAdId());
                adItem.onLoadError(adError.getCode() + "", adError.getMsg());
            }
        });
        // Stored before loading starts, so that the failure and close callbacks find it under the
        // id.
        bannerAdArray.put(adItem.getAdId(), bannerAd);
        bannerAd.loadAd();
    }

    public void openBanner(AdItem adItem, AdHost adHost) {
        View bannerView = bannerViewArray.get(adItem.getAdId());
        // Reported through the item as a show error, and nothing is laid in the host.
        if (adHost == null || bannerView == null) {
            adItem.callbackError(TAG, "no banner loaded or no host", "", "");
            return;
        }
        adHost.addADView(bannerView, adItem.getAdName());
    }

    public void closeBanner(AdItem adItem) {
        UnifiedVivoBannerAd bannerAd = bannerAdArray.get(adItem.getAdId());
        // A second close of the same id lands here, since the first one removed the entry, so the
        // close event is reported only once.
        if (bannerAd == null) {
            adItem.callbackError(TAG, "no banner to close", "", "");
            return;
        }
        clearTimeOutAd(adItem);
        adItem.onClose();
    }

    public void clearTimeOutAd(AdItem adItem) {
        UnifiedVivoBannerAd bannerAd = bannerAdArray.get(adItem.getAdId());
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // Both entries are removed even when no banner was stored, so calling this for an unknown
        // id changes nothing.
        bannerAdArray.remove(adItem.getAdId());
        bannerViewArray.remove(adItem.getAdId());
    }
}

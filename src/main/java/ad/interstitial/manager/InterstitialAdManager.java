/*
 * Keeps one SDK interstitial per ad id, from the moment loading starts until it fails or closes.
 * Ready, show, exposure, click and close are passed on to the item's events. showAd checks only
 * that an entry exists and that there is a host with an activity, then asks the SDK to show. The
 * SDK object was built with the activity from SplashSdkManager, and its showAd takes no activity.
 */
package ad.interstitial.manager;

import android.util.SparseArray;

import com.adsdk.core.ad.AdHost;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import ad.bridge.AdItem;
import ad.splash.host.SplashSdkManager;
import app.config.assets.Logger;

/**
 * vivo interstitial agent: loads an interstitial per ad id and shows it over the host's activity.
 */
public class InterstitialAdManager {

    private static final String TAG = "InterstitialAdManager";

    private SparseArray<UnifiedVivoInterstitialAd> plaqueAdArray = new SparseArray<>();

    public void loadAd(final AdItem adItem) {
        AdParams adParams = new AdParams.Builder(adItem.getPositionId()).build();
        UnifiedVivoInterstitialAd plaqueAd = new UnifiedVivoInterstitialAd(SplashSdkManager.getInstance().getActivity(), adParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Logger.warn(TAG, "ready " + adItem.getAdId());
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
                closeAndRemove(adItem);
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                Logger.warn(TAG, "failed " + adError.getCode() + " " + adError.getMsg());
                // Dropped before the error is reported, so a later showAd for the item fails
                // instead of showing a failed ad.
                removeAd(adItem);
                adItem.onLoadError(adError.getCode() + "", adError.getMsg());
            }
        });
        plaqueAdArray.put(adItem.getAdId(), plaqueAd);
        plaqueAd.loadAd();
    }

    public void showAd(AdItem adItem, AdHost adHost) {
        UnifiedVivoInterstitialAd plaqueAd = plaqueAdArray.get(adItem.getAdId());
        // The entry exists from the start of loading, not only after onAdReady, so this check also
        // passes while the ad is still loading.
        if (plaqueAd == null || adHost == null || adHost.getActivity() == null) {
            adItem.callbackError(TAG, "no interstitial loaded or no host", "", "");
            return;
        }
        plaqueAd.showAd();
    }

    public void closeAndRemove(AdItem adItem) {
        // Once the entry is removed, the item must be loaded again before it can show.
        removeAd(adItem);
        adItem.onClose();
    }

    public void removeAd(AdItem adItem) {
        plaqueAdArray.remove(adItem.getAdId());
    }
}

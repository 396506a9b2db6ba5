/*
 * Keeps one SDK reward video per ad id, from the start of loading until it fails or closes. It
 * also keeps a flag that is set when a video shows and cleared when it closes. showAd hands the
 * host's activity to the SDK. onRewardVerify is passed to the item as a logged track event.
 */
package ad.interstitial.manager;

import android.util.SparseArray;

import com.adsdk.core.ad.AdHost;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import ad.bridge.AdItem;
import ad.splash.host.SplashSdkManager;
import app.config.assets.Logger;

/**
 * vivo reward video agent: loads a video per ad id, shows it over the host's activity, and tells the
 * app when the reward is earned.
 */
public class RewardVideoManager {

    private static final String TAG = "RewardVideoManager";

    private SparseArray<UnifiedVivoRewardVideoAd> videoAdArray = new SparseArray<>();

    // a video is open: the back key stays with it
    private boolean playing;

    public void loadAd(final AdItem adItem) {
        AdParams adParams = new AdParams.Builder(adItem.getPositionId()).build();
        UnifiedVivoRewardVideoAd videoAd = new UnifiedVivoRewardVideoAd(SplashSdkManager.getInstance().getActivity(), adParams, new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                Logger.warn(TAG, "ready " + adItem.getAdId());
                adItem.onLoaded();
                adItem.onReady();
            }

            @Override
            public void onAdShow() {
                // Set here rather than in showAd, so the flag turns on only once the SDK reports
                // the video on screen.
                playing = true;
                adItem.onShow();
                adItem.onExposure();
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                Logger.warn(TAG, "failed " + adError.getCode() + " " + adError.getMsg());
                removeAd(adItem);
                adItem.onLoadError(adError.getCode() + "", adError.getMsg());
            }

            @Override
            public void onAdClose() {
                closeAd(adItem);
            }

            @Override
            public void onAdClick() {
                adItem.onClick();
            }

            @Override
            public void onRewardVerify() {
                // Logged through the item as track reward with the ad name: an item named lvl_end
                // logs "track reward: lvl_end".
                adItem.trackEvent("reward", adItem.getAdName());
            }
        });
        videoAdArray.put(adItem.getAdId(), videoAd);
        videoAd.loadAd();
    }

    public void showAd(AdItem adItem, AdHost adHost) {
        UnifiedVivoRewardVideoAd videoAd = videoAdArray.get(adItem.getAdId());
        // The entry exists from the start of loading, so this check passes before onAdReady. A
        // host without an activity is refused because the SDK shows the video on that activity.
        if (videoAd == null || adHost == null || adHost.getActivity() == null) {
            adItem.callbackError(TAG, "no video loaded or no host", "", "");
            return;
        }
        videoAd.showAd(adHost.getActivity());
    }

    public void closeAd(AdItem adItem) {
        // The flag is cleared first, then the entry is dropped, so after a close isLoaded is false
        // and the item must load again.
        playing = false;
        removeAd(adItem);
        adItem.onClose();
    }

    public void removeAd(AdItem adItem) {
        videoAdArray.remove(adItem.getAdId());
    }

    public boolean isLoaded() {
        // True only between onAdShow and close, not while a video is merely loaded.
        return playing;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}

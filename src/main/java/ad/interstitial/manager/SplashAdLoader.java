/*
 * Loads a vivo unified splash ad and passes its lifecycle callbacks on to reporting. loadSplash
 * may delay the first fetch so that it starts about SPLASH_TIMEOUT ms after the helper's init
 * time. fetchSplashAD builds the ad parameters and registers a listener. When the ad is ready, its
 * view is stored either per slot in mAdViewArray or, with no usable slot, in mAdView, and then
 * shown through openAd. The skip, time-over and failure callbacks all end in closeAd, which drops
 * the stored view and clears the container. An item counts as usable only when it is non-null and
 * its slot id is not -1; otherwise the static AdItem.report is called with adId.
 */
package ad.interstitial.manager;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import com.galdavik.utils.DeviceUtils;
import app.config.assets.Logger;
import app.config.assets.MainHandler;
import app.config.loader.ConfigManager;
import ad.splash.host.SplashSdkManager;
import com.adsdk.core.ad.AdHost;
import ad.bridge.AdItem;
import ad.bridge.AdManager;
import app.ad.scan.VivoAdHelper;
import app.security.decode.StringDecoder;
import app.security.decode.text.strings.TextDecoder;

public class SplashAdLoader {
    private static final String TAG = null;
    /**
     * Milliseconds; used both as the minimum gap after init before the first load and as the SDK
     * fetch timeout.
     */
    private static final int SPLASH_TIMEOUT = 3000;
    /**
     * Ready ad views keyed by slot id: filled in onAdReady, read by openSplash, and an entry is
     * removed in closeAd.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();
    /**
     * View for loads without a usable slot; in its container branch openAd adds this field, not
     * its adView argument.
     */
    private View mAdView;
    /**
     * Only the first loadSplash call checks the gap since init.
     */
    private boolean isFirstTime = true;
    /**
     * Holds the latest ad instance; each fetch replaces it.
     */
    private UnifiedVivoSplashAd vivoSplashAd;

    public void loadSplash(final String adId, final AdItem adItem, final AdHost host){
        if(isFirstTime){
            Logger.d(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 61));
            isFirstTime = false;
            // 首次加载距初始化时间过短时延迟加载
            long interval = System.currentTimeMillis() - VivoAdHelper.getInstance().getInitTime();
            if(interval < SPLASH_TIMEOUT && interval > 0L){
                MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(TextDecoder.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 180));
                        // The activity is read when the delayed task runs, not when loadSplash was
                        // called.
                        fetchSplashAD(SplashSdkManager.getInstance().getActivity(), adId, adItem, host);
                    }
                }, SPLASH_TIMEOUT - interval);
                // Returning here keeps the immediate fetch below from also running.
                return;
            }
        }
        fetchSplashAD(SplashSdkManager.getInstance().getActivity(), adId, adItem, host);
    }

    public void openSplash(AdItem adItem, AdHost host){
        // Shows a view cached by an earlier onAdReady; with no view for the slot, a load failure
        // is reported instead of showing anything.
        View adView = mAdViewArray.get(adItem.getSlotId());
        if(adView != null){
            openAd(adView, adItem, host);
        } else {
            adItem.reportLoadFailure(TextDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 168), "", "");
        }
    }

    public void clearTimeOutAd(AdItem adItem) {
    }

    public void onResume(){
    }

    /**
     * A usable item loses its cached view and is recycled, while a missing or slotless item gets a
     * dismiss report for adId; both paths then clear the container and null mAdView.
     */
    private void closeAd(String adId, AdItem adItem){
        Logger.d(StringDecoder.decode(new byte[]{}, 94), TextDecoder.decode(new byte[]{}, 8));
        if(adItem != null && adItem.getSlotId() != -1){
            mAdView = mAdViewArray.get(adItem.getSlotId());
            mAdViewArray.remove(adItem.getSlotId());
            adItem.recycle();
        } else {
            AdItem.report(TextDecoder.decode(new byte[]{}, 32), AdItem.SlotIds.dismissSlot, adId);
        }
        AdManager.getInstance().getContainer(StringDecoder.decode(new byte[]{}, 123)).removeAllViews();
        mAdView = null;
    }

    public void onPause(){
    }


    private void fetchSplashAD(Activity activity, final String adId, final AdItem adItem, final AdHost host) {
        // With no usable slot, a full-size default view, dark or light per the config, fills the
        // container until openAd's removeAllViews replaces it.
        if (adItem == null || adItem.getSlotId() == -1){
            View contentView = ConfigManager.getInstance().createDefaultView(activity, ConfigManager.getInstance().isDarkMode());
            AdManager.getInstance().getContainer(TextDecoder.decode(new byte[]{}, 67)).addView(contentView, new ViewGroup.LayoutParams(-1, -1));
        }

        Logger.d(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 61) + (adItem != null ? adItem.getSlotId() : -1));

        AdParams.Builder builder = new AdParams.Builder(adId);
        builder.setFetchTimeout(SPLASH_TIMEOUT);// 单位毫秒
        // Orientation comes from whether the activity is portrait at fetch time, so a rotation
        // after loading is not picked up.
        if(!DeviceUtils.isPortrait(activity)){
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }

        // All results arrive through this listener after loadAd below, so adItem, adId and host
        // are fixed per fetch.
        vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View adView) {
                Logger.d(TextDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 139));
                // A usable item caches the view by slot and hands it to the host.
                if(adItem != null && adItem.getSlotId() != -1) {
                    mAdViewArray.put(adItem.getSlotId(), adView);
                    adItem.reportReady();
                    openAd(adView, adItem, host);
                } else {
                    // Without a usable slot, the view goes to mAdView, and the null host passed to
                    // openAd forces the container branch, which adds this field.
                    mAdView = adView;
                    AdItem.report(StringDecoder.decode(new byte[]{}, 78), AdItem.SlotIds.readySlot, adId);
                    openAd(adView, adItem, null);
                }
            }

            /**
             * 广告被点击
             */
            @Override
            public void onAdClick() {
                Logger.d(TextDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 159));
                if (adItem != null && adItem.getSlotId() != -1) {
                    adItem.reportClick();
                } else {
                    AdItem.report(TextDecoder.decode(new byte[]{}, 25), AdItem.SlotIds.clickSlot, adId);
                }
            }

            @Override
            public void onAdShow() {
                Logger.d(TextDecoder.decode(new byte[]{}, 47), TextDecoder.decode(new byte[]{}, 148));
                if (adItem != null && adItem.getSlotId() != -1) {
                    adItem.reportShow();
                } else {
                    AdItem.report(TextDecoder.decode(new byte[]{}, 238), AdItem.SlotIds.showSlot, adId);
                }
            }

            @Override
            public void onAdSkip() {
                Logger.d(TextDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 83));
                if (adItem != null && adItem.getSlotId() != -1) {
                    adItem.reportSkip();
                } else {
                    AdItem.report(StringDecoder.decode(new byte[]{}, 139), AdItem.SlotIds.skipSlot, adId);
                    AdItem.report(TextDecoder.decode(new byte[]{}, 2), AdItem.SlotIds.closeSlot, adId);
                }
                closeAd(adId, adItem);
            }

            /**
             * 广告加载或展示出错
             *
             */
            @Override
            public void onAdFailed(VivoAdError error) {
                Logger.d(TextDecoder.decode(new byte[]{}, 4), TextDecoder.decode(new byte[]{}, 209) + error.getCode() + TextDecoder.decode(new byte[]{}, 201) + error.getMsg());
                if (adItem != null && adItem.getSlotId() != -1) {
                    adItem.reportFailure(StringDecoder.decode(new byte[]{}, 136), "", error.getCode()+"", error.getMsg());
                } else
                    AdItem.report(StringDecoder.decode(new byte[]{}, 35), AdItem.SlotIds.failSlot, adId);
                closeAd(adId, adItem);
            }

            /**
             * 广告展示完毕
             */
            @Override
            public void onAdTimeOver() {
                // The end of display is reported as a skip, the same as a manual skip, and then
                // the ad is closed.
                Logger.d(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 4));
                if (adItem != null && adItem.getSlotId() != -1) {
                    adItem.reportSkip();
                } else {
                    AdItem.report(TextDecoder.decode(new byte[]{}, 48), AdItem.SlotIds.skipSlot, adId);
                    AdItem.report(StringDecoder.decode(new byte[]{}, 190), AdItem.SlotIds.closeSlot, adId);
                }
                closeAd(adId, adItem);
            }
        }, builder.build());
        vivoSplashAd.loadAd();
    }

    private void openAd(View adView, AdItem adItem, AdHost host) {
        // The container is always cleared first, which also removes any default view placed by
        // fetchSplashAD.
        Logger.w(TextDecoder.decode(new byte[]{}, 215), TextDecoder.decode(new byte[]{}, 251) + (adItem != null ? adItem.getSlotId() : -1));
        AdManager.getInstance().getContainer(StringDecoder.decode(new byte[]{}, 68)).removeAllViews();
        // The host is used only when both item and host are present; otherwise the container
        // receives mAdView if one is set, and the last branch only logs.
        if(adItem != null && host != null){
            host.addADView(adView, TextDecoder.decode(new byte[]{}, 58));
        } else if(mAdView != null){
            // addView can throw, for example if the view already has a parent; the exception is
            // only printed, and the container stays empty.
            try {
                AdManager.getInstance().getContainer(StringDecoder.decode(new byte[]{}, 103)).addView(mAdView, new ViewGroup.LayoutParams(-1, -1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.w(StringDecoder.decode(new byte[]{}, 246), TextDecoder.decode(new byte[]{}, 227));
        }
    }
}

/*
 * Turns an ad close event into cleanup: the ad's id is removed from the manager's view and data
 * maps, then the manager stops its tracked video. Any throwable is swallowed, so onCloseAd never
 * throws.
 */
package ad.interstitial.manager;

import ad.bridge.AdItem;

public class AdCloseAdapter implements AdItem.AdRequestCallback {
    public final NativeAdLoadListener loadListener;

    public AdCloseAdapter(NativeAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onCloseAd() {
        try {
            loadListener.manager.mNativeViews.remove(loadListener.adItem.getId());
            loadListener.manager.mNativeBeans.remove(loadListener.adItem.getId());
            loadListener.manager.closeMsg(loadListener.adItem);
        } catch (Throwable ignored) {
            //do nothing;
        }
    }
}

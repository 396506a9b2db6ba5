/*
 * Manages vivo floating icon ads, keyed by ad id, and relays each SDK event to the matching
 * AdItem. loadIconAD builds an ad, stores it and starts loading. openIconAd reads the position
 * from the item's params and shows the stored ad. closeIconAd, or the SDK close event, destroys
 * the ad. Once an ad reports ready, further loads are held back: the latest blocked request waits
 * in a single slot and is replayed when the current ad closes.
 */
package ad.interstitial.manager;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import app.config.assets.Logger;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import com.adsdk.core.ad.AdHost;
import ad.bridge.AdItem;
import ad.splash.host.SplashSdkManager;

public class FloatIconAdManager {

    private static final String TAG = null;

    /**
     * Holds ads from creation until close, timeout or failure removes them, so later lookups by
     * the same ad id find the SDK object.
     */
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();

    /**
     * Cleared when an ad reports ready and set again only in closeIconAd; while false, loadIconAD
     * parks its request instead of loading.
     */
    private boolean canLoadIconAD = true;

    /**
     * Set by openIconAd and cleared on close; it decides whether a failure is reported as a show
     * error followed by a close, or as a load error.
     */
    private boolean openADed;

    /**
     * Only one pending request is kept, so a second blocked load overwrites the first and only the
     * latest is replayed.
     */
    private AdItem tADParam;

    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;

    /**
     * Destroys and drops the ad for this id if one is stored; otherwise does nothing, and
     * canLoadIconAD is left as it is.
     */
    public void clearTimeOutAd(AdItem adConfig) {
        UnifiedVivoFloatIconAd iconAd = iconAdArray.get(adConfig.getAdId());

        if (iconAd != null) {
            iconAd.destroy();
            iconAdArray.remove(adConfig.getAdId());
        }
    }

    public void closeIconAd(AdItem adConfig) {

        UnifiedVivoFloatIconAd iconAd = iconAdArray.get(adConfig.getAdId());

        if (iconAd == null) {
            // No stored ad means no close callback either: the item gets only the error.
            adConfig.callbackError(StringDecoder.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 143), "", "");
            return;
        }

        adConfig.onClose();
        iconAd.destroy();
        iconAdArray.remove(adConfig.getAdId());
        // Re-enabled before the replay below so the pending request actually loads instead of
        // being parked again.
        canLoadIconAD = true;

        if (tADParam != null) {
            AdItem tADParam = this.tADParam;
            // The field is cleared before the call, because loadIconAD may assign it again.
            this.tADParam = null;
            loadIconAD(tADParam);
        }

    }

    public void loadIconAD(AdItem adConfig) {
        if (!canLoadIconAD) {
            tADParam = adConfig;
            return;
        }

        AdParams adParams = new AdParams.Builder(adConfig.getPositionId()).build();

        // The ad is bound to the activity held by the SplashSdkManager singleton, not to the host
        // activity passed later to openIconAd.
        UnifiedVivoFloatIconAd iconAD = new UnifiedVivoFloatIconAd(SplashSdkManager.getInstance().getActivity(), adParams, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdReady() {
                Logger.warn(StringDecoder2.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 192) + adConfig.getAdId());
                // From here on, new loads are queued until this ad closes.
                canLoadIconAD = false;
                adConfig.onLoaded();
                adConfig.onReady();
            }

            @Override
            public void onAdShow() {
                Logger.warn(StringDecoder.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 174));
                adConfig.onShow();
                adConfig.onExposure();
            }

            @Override
            public void onAdClose() {
                Logger.warn(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 151));
                openADed = false;
                // Going through closeIconAd destroys the ad, re-enables loading and starts any
                // queued request.
                closeIconAd(adConfig);
            }

            @Override
            public void onAdClick() {
                Logger.warn(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 193));
                adConfig.onClick();
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                Logger.warn(StringDecoder.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 67) + adError.getCode() + StringDecoder2.decode(new byte[]{}, 150) + adError.getMsg());
                // The entry is dropped without destroy, so a later openIconAd for this id fails.
                iconAdArray.remove(adConfig.getAdId());

                if (openADed) {
                    adConfig.onShowError(adError.getCode() + "", adError.getMsg());
                    adConfig.onClose();
                } else {
                    adConfig.onLoadError(adError.getCode() + "", adError.getMsg());
                }
            }
        });

        // Stored before loadAd so the callbacks and openIconAd can find it by id.
        iconAdArray.put(adConfig.getAdId(), iconAD);

        iconAD.loadAd();
    }

    /**
     * Destroys and forgets every stored ad; the pending request and canLoadIconAD are not reset.
     */
    public void onDestroy() {

        for (int i = 0; i < iconAdArray.size(); i++) {
            UnifiedVivoFloatIconAd iconAD = iconAdArray.valueAt(i);

            if (iconAD != null) {
                iconAD.destroy();
            }
        }


        iconAdArray.clear();
    }

    /**
     * Checks run in order (host, host activity, stored ad); the first failure reports through
     * callbackError and returns before anything is shown.
     */
    public void openIconAd(AdItem adConfig, AdHost adHost) {
        UnifiedVivoFloatIconAd iconAd = iconAdArray.get(adConfig.getAdId());

        if (adHost == null) {
            adConfig.callbackError(StringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 183), "", "");
            return;
        }

        if (adHost.getActivity() == null) {
            adConfig.callbackError(StringDecoder2.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 18), "", "");
            return;
        }

        if (iconAd == null) {
            adConfig.callbackError(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 138), "", "");
            return;
        }

        // size and position come from the ad config, -2 (WRAP_CONTENT) when not set
        String widthValue = adConfig.getParam(StringDecoder2.decode(new byte[]{}, 162));
        // A non-empty, non-numeric value makes Integer.parseInt throw NumberFormatException; for
        // example, "120" gives 120.
        int hintType = widthValue.length() > 0 ? Integer.parseInt(widthValue) : -2;

        String heightValue = adConfig.getParam(StringDecoder2.decode(new byte[]{}, 244));
        int containerHintType = heightValue.length() > 0 ? Integer.parseInt(heightValue) : -2;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(hintType, containerHintType);

        String xValue = adConfig.getParam(StringDecoder.decode(new byte[]{}, 204));

        // x and y also fall back to -2 when empty, and these two values are what showAd receives
        // as the position.
        int startW = xValue.length() > 0 ? Integer.parseInt(xValue) : -2;
        String yValue = adConfig.getParam(StringDecoder.decode(new byte[]{}, 156));

        int startH = yValue.length() > 0 ? Integer.parseInt(yValue) : -2;

        layoutParams.setMargins(startW, startH, -1, -1);
        Logger.warn(StringDecoder2.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 177) + adConfig.getAdName() + StringDecoder.decode(new byte[]{}, 208) + startW + StringDecoder2.decode(new byte[]{}, 166) + startH + StringDecoder2.decode(new byte[]{}, 183) + hintType + StringDecoder.decode(new byte[]{}, 115) + containerHintType);

        // Set before showAd so that a failure raised after showing is reported as a show error.
        openADed = true;
        iconAd.showAd(adHost.getActivity(), startW, startH);
    }

}

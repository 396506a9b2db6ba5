/*
 * Receives the ad SDK's native load result for one AdItem and turns the first returned response
 * into a NativeAdItem that the bridge layer can display. onADLoaded copies title, description,
 * icon, action text and images, and installs the close and view-bind adapters. It then picks a
 * path by material mode, notifies the AdItem, and stores the item in the manager's mNativeBeans
 * under the AdItem id. For video material it also creates a NativeVideoView whose media events are
 * forwarded to the item's video callback. Show, click and no-fill events are relayed straight to
 * the AdItem.
 */
package ad.interstitial.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import ad.bridge.AdItem;
import ad.bridge.AdManager;
import ad.platform.bridge.nativeitem.NativeAdItem;
import app.config.assets.Logger;
import app.imagecache.ImageCache;
import ad.splash.host.SplashSdkManager;
import ad.security.decode.text.cipher.StringCipher;
import app.security.decode.StringDecoder;

/**
 * One instance is created per load request in NativeAdManager.loadNativeAD, so manager and adItem
 * stay fixed for that request.
 */
public class NativeAdLoadListener implements NativeAdListener {

    public final NativeAdManager manager;
    public final AdItem adItem;

    public NativeAdLoadListener(NativeAdManager manager, AdItem adItem) {
        this.manager = manager;
        this.adItem = adItem;
    }

    @Override
    public void onADLoaded(List<NativeResponse> adList) {
        // onLoadStart is signalled before the list is checked, so it fires even when the result is
        // empty and ends in reportLoadError.
        adItem.onLoadStart();
        if (adList != null && adList.size() > 0) {
            // Only the first response is used; any further responses in the list are ignored.
            NativeResponse nativeResponse = adList.get(0);

            final NativeAdItem nativAdItem = new NativeAdItem(AdManager.getInstance().getApplication(), adItem);

            // The ad mark image loads asynchronously, so the bitmap may be set after notifyLoaded
            // has already handed the item out; with no mark URL no request is made.
            if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
                ImageCache.getDefault().loadImage(AdManager.getInstance().getApplication(), nativeResponse.getAdMarkUrl(), new ImageCache.LoadCallback() {
                    @Override
                    public void onError(String key, String errorCode) {
                        Log.e(StringDecoder.decode(new byte[]{}, 3), StringCipher.decode(new byte[]{}, 137));
                    }
                    @Override
                    public void onLoaded(String key, Bitmap bitmap) {
                        nativAdItem.setMarkBitmap(bitmap);
                    }
                });
            }

            String iconUrl = nativeResponse.getIconUrl();
            // A null icon URL leaves the icon unset, while an empty string is still passed
            // through.
            if (iconUrl != null ) {
                nativAdItem.setIconUrl(iconUrl);
            }

            nativAdItem.bindResponse(nativeResponse);
            nativAdItem.setTitle(nativeResponse.getTitle());
            nativAdItem.setDesc(nativeResponse.getDesc());
            // The status value selects the action text: 0 and 1 each have their own label, and
            // every other value falls back to a third.
            int ecpm = nativeResponse.getAPPStatus();
            switch (ecpm) {
                case 0:
                    nativAdItem.setActionText(StringCipher.decode(new byte[]{}, 4));
                    break;
                case 1:
                    nativAdItem.setActionText(StringDecoder.decode(new byte[]{}, 173));
                    break;
                default:
                    nativAdItem.setActionText(StringCipher.decode(new byte[]{}, 132));
                    break;
            }

            // Both adapters are installed before any notifyLoaded call, so the consumer can close
            // the ad or register its view as soon as it learns the ad loaded.
            adItem.setCloseCallback(new AdCloseAdapter(this));

            nativAdItem.setViewBindListener(new ViewRegisterAdapter(this, nativAdItem));

            final int materialMode = nativeResponse.getMaterialMode();
            // Mode 1 requires at least one image URL, mode 4 builds a video view, and every other
            // mode takes the default path.
            switch (materialMode) {
                case 1:
                    if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0) {
                        // With two or more image URLs one label is used, with exactly one a
                        // different label.
                        if (nativeResponse.getImgUrl().size() > 1){
                            nativAdItem.setMaterialLabel(StringCipher.decode(new byte[]{}, 34));
                        }else {
                            if (nativeResponse.getImgUrl().size() == 1) {
                                nativAdItem.setMaterialLabel(StringDecoder.decode(new byte[]{}, 60));
                            }
                        }
                        nativAdItem.setImageUrls(nativeResponse.getImgUrl());
                        Logger.warn(StringCipher.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 168) + adItem.getId());
                        adItem.notifyLoaded(nativAdItem);
                    } else {
                        // Returning here skips the mNativeBeans put at the end, so a failed mode 1
                        // response leaves nothing stored for this id.
                        adItem.reportFailure(StringCipher.decode(new byte[]{}, 129),StringDecoder.decode(new byte[]{}, 210));
                        return;
                    }
                    break;
                case 4:
                    // For video, images are optional and copied only when the first URL is
                    // non-null; missing images do not fail the load.
                    if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
                        nativAdItem.setImageUrls(nativeResponse.getImgUrl());
                    }
                    nativAdItem.setMaterialLabel(StringCipher.decode(new byte[]{}, 77));
                    // The video view is created from the application held by SplashSdkManager, not
                    // from an activity.
                    final NativeVideoView videoView = new NativeVideoView(SplashSdkManager.getInstance().getApplication());
                    nativAdItem.setVideoView(videoView);

                    // Each media event is logged and forwarded only if the item has a video
                    // callback at that moment; events arriving before one is set are dropped.
                    videoView.setMediaListener(new MediaListener() {
                        @Override
                        public void onVideoCached() {
                            Logger.info(StringDecoder.decode(new byte[]{}, 209),
                                    StringDecoder.decode(new byte[]{}, 181));
                        }

                        @Override
                        public void onVideoStart() {
                            Logger.warn(StringCipher.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 197));
                            // A start event reports both a load and a start to the callback, in
                            // that order.
                            if (nativAdItem.getVideoCallback() != null) {
                                nativAdItem.getVideoCallback().onVideoLoad();
                                nativAdItem.getVideoCallback().onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoError(VivoAdError err) {
                            Logger.info(StringDecoder.decode(new byte[]{}, 84), StringCipher.decode(new byte[]{}, 209) + err.getCode() + StringDecoder.decode(new byte[]{}, 25) + err.getMsg());
                            if (nativAdItem.getVideoCallback() != null) {
                                // The SDK error code and message are passed on unchanged.
                                nativAdItem.getVideoCallback().onVideoAdError(err.getCode(), err.getMsg());
                            }
                        }

                        @Override
                        public void onVideoPlay() {
                            Logger.warn(StringCipher.decode(new byte[]{}, 5), StringCipher.decode(new byte[]{}, 5));
                            if (nativAdItem.getVideoCallback() != null) {
                                nativAdItem.getVideoCallback().onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            Logger.warn(StringDecoder.decode(new byte[]{}, 181), StringCipher.decode(new byte[]{}, 251));
                            if (nativAdItem.getVideoCallback() != null) {
                                nativAdItem.getVideoCallback().onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoCompletion() {
                            Logger.info(StringDecoder.decode(new byte[]{}, 149), StringCipher.decode(new byte[]{}, 178));
                            if (nativAdItem.getVideoCallback() != null) {
                                nativAdItem.getVideoCallback().onVideoAdComplete();
                            }
                        }
                    });

                    Logger.warn(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 172) + adItem.getId());
                    adItem.notifyLoaded(nativAdItem);
                    break;
                default:
                    // Some ad types get a fixed label first, which the image-count labels below
                    // overwrite when images exist.
                    if (TextUtils.equals(adItem.getAdType(), StringCipher.decode(new byte[]{}, 215))) {
                        nativAdItem.setMaterialLabel(StringCipher.decode(new byte[]{}, 185));
                    }

                    if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
                        if (nativeResponse.getImgUrl().size() > 1){
                            nativAdItem.setMaterialLabel(StringCipher.decode(new byte[]{}, 42));
                        }else {
                            if (nativeResponse.getImgUrl().size() == 1) {
                                nativAdItem.setMaterialLabel(StringCipher.decode(new byte[]{}, 107));
                            }
                        }

                        nativAdItem.setImageUrls(nativeResponse.getImgUrl());
                    } else {
                        // Without images the load fails for every ad type except one, which is
                        // still reported as loaded with no image URLs.
                        if (!TextUtils.equals(adItem.getAdType(), StringDecoder.decode(new byte[]{}, 73))) {
                            Logger.warn(StringCipher.decode(new byte[]{}, 0), StringCipher.decode(new byte[]{}, 107));
                            adItem.reportLoadError(StringCipher.decode(new byte[]{}, 222),
                                    StringDecoder.decode(new byte[]{}, 151), "", "");
                            return;
                        }
                    }
                    Logger.warn(StringCipher.decode(new byte[]{}, 99), StringCipher.decode(new byte[]{}, 56) + adItem.getId());
                    adItem.notifyLoaded(nativAdItem);
                    break;
            }

            // Reached only on the success paths, and only after notifyLoaded has returned, so the
            // item is not yet in mNativeBeans while notifyLoaded runs.
            manager.mNativeBeans.put(adItem.getId(), nativAdItem);
        } else {
            Logger.warn(StringCipher.decode(new byte[]{}, 149), StringCipher.decode(new byte[]{}, 23));
            // A null or empty list is treated as a load error, with empty strings for the last two
            // fields.
            adItem.reportLoadError(StringDecoder.decode(new byte[]{}, 96),
                    StringDecoder.decode(new byte[]{}, 248), "", "");
        }
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 55),
                StringCipher.decode(new byte[]{}, 48));
        // Show and click are relayed without using the response argument.
        adItem.notifyShow();
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        Logger.debug(StringCipher.decode(new byte[]{}, 194),
                StringDecoder.decode(new byte[]{}, 127));
        adItem.notifyClick();
    }

    @Override
    public void onNoAD(AdError error) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 81),
                StringDecoder.decode(new byte[]{}, 1) + error.getErrorCode() + StringCipher.decode(new byte[]{}, 78) + error.getErrorMsg());
        // The integer error code becomes a string through concatenation with an empty string; the
        // second field is left empty.
        adItem.reportLoadError(StringDecoder.decode(new byte[]{}, 234),
                "", error.getErrorCode()+"", error.getErrorMsg());
    }
}

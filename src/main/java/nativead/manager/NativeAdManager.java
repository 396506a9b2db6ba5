/*
 * Keeps a registry of native ad listeners and on-screen ad views, both keyed by ad id, and turns
 * ad items into the right view type for their slot, open type and style. dispatchNativeAd picks or
 * builds a view, then posts show to the main thread after a short delay; show registers the view,
 * binds it to a host and installs a close listener that removes both registry entries. The close
 * methods find registered views by id or by key and call close on them, which triggers that
 * cleanup. A separate field holds the single native splash view, which is never stored in the id
 * registry.
 */
package nativead.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ad.splash.SplashAdActivity;

import java.util.List;

import com.adsdk.core.ad.AdHost;
import ad.bridge.AdItem;
import ad.bridge.AdManager;
import ad.platform.bridge.nativeitem.AdListener;
import ad.platform.bridge.nativeitem.NativeAdItem;
import app.ui.layer.CloseListener;
import app.ui.layer.BaseAdView;
import ad.banner.ActivityResultHook;
import ad.banner.BannerAdView;
import ad.banner.NativeAdView;
import ad.banner.DualSlotOverlay;
import ad.banner.GifNativeAdView;
import ad.banner.NativeFrameAdView;
import ad.splash.host.SplashSdkManager;
import app.config.assets.Logger;
import app.config.assets.MainHandler;
import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * Not thread-safe by itself: the SparseArray registries are read and written without locking, so
 * callers are expected to use the main thread, which is where show runs.
 */
public class NativeAdManager {

    public String TAG = StringDecoder.decodeString(new byte[]{}, 154);

    /**
     * Listeners by ad id; putNativeData keeps the first listener stored for an id and ignores
     * later ones.
     */
    private SparseArray<AdListener> nativeDataArray = new SparseArray<>();
    /**
     * Views by ad id, filled by show and emptied by each view's close listener; negative ids are
     * never stored.
     */
    private SparseArray<BaseAdView> nativeViewArray = new SparseArray<>();
	/**
	 * The current native splash view, held apart from nativeViewArray because its item id is
	 * negative.
	 */
	private ActivityResultHook nativeSplashView;

    /**
     * Maps an item's open type, compared against encoded constants, and its style number to a view
     * class. It returns null when no branch matches, and also for the branch that starts an
     * activity instead of building a view.
     */
    private BaseAdView getMsgViewByOpentype(Context mContext, final AdItem item, NativeAdItem response) {
        BaseAdView adView = null;
        String openType = item.getOpenType();
        if (openType.equals(StringDecoder.decodeString(new byte[]{}, 169))) {
            // Style 5 gives the frame view, styles 6, 7 and 8 give the GIF view, and any other
            // style falls back to the plain native view.
            if (item.getStyle() == 5) {
                adView = new NativeFrameAdView(mContext, response);
            } else if (item.getStyle() > 5 && item.getStyle() < 9) {
                adView = new GifNativeAdView(mContext, response);
            } else {
                adView = new NativeAdView(mContext, response);
            }
        } else if (openType.equals(StringDecoder.decodeString(new byte[]{}, 214))) {
            adView = new ActivityResultHook(mContext, response);
        } else if (openType.equals(StringDecoder.decodeString(new byte[]{}, 105))) {
            adView = new NativeAdView(mContext, response);
        } else if (openType.equals(StringDecoder.decodeString(new byte[]{}, 60))) {
            switch (item.getStyle()) {
                case 16:
                case 17:
                case 18: {
                    adView = new BannerAdView(mContext, response);
                    break;
                }
                case 27: {
                    // Style 27 reads the name of a paired ad group from the item's extras and
                    // looks up its items. Exactly two items under a non-empty name give the dual
                    // overlay. One item gives a plain banner, and three or more leave the view
                    // null.
                    String dualAdsName = item.getExtra(StringDecoder.decodeString(new byte[]{}, 45));
                    List<AdItem> items = AdManager.getInstance().getItemsByName(dualAdsName);
                    if (TextUtils.isEmpty(dualAdsName) || items.size() != 2) {
                        if (items != null && items.size() < 2) {
                            adView = new BannerAdView(mContext, response);
                        }
                    } else {
                        adView = new DualSlotOverlay(mContext, dualAdsName);
                    }
                    break;
                }
                default: {
                     adView = new BannerAdView(mContext, response);
                    break;
                }
            }
        } else if (openType.equals(StringDecoder2.decode(new byte[]{}, 245))) {
            adView = new ActivityResultHook(mContext, response);
        } else if (openType.equals(StringDecoder2.decode(new byte[]{}, 55))) {
            // The activity is started from the passed context, which callers supply as the
            // Application. A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an
            // activity, and the ad id goes along as an extra so the activity can find its item.
            Intent intent = new Intent(mContext, SplashAdActivity.class);
            intent.putExtra(StringDecoder.decodeString(new byte[]{}, 47), item.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        return adView;
    }

    private BaseAdView getMsgViewByOpentype(Context mContext, List<AdItem> itemList, List<NativeAdItem> responseList) {
        BaseAdView view = null;
        for (int i = 0; i < itemList.size(); i++) {
            AdItem item = itemList.get(i);
            if (!item.getOpenType().equals(StringDecoder2.decode(new byte[]{}, 254))) {
                return null;
            }
        }
        return view;
    }

    /**
     * Must run on the main thread, as dispatchNativeAd arranges. The close listener is set before
     * the view is registered, so every registered view can remove itself again.
     */
    private void show(AdItem item, AdHost adHost, BaseAdView adView) {
        adView.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // Ids of -1 were never registered, because putBaseNativeView skips negative ids,
                // so only the splash field needs clearing for them.
                if (item.getId() != -1) {
                    removeBaseNativeView(item.getId());
                    removeNativeData(item.getId());
                } else {
                    // the native splash view is shown with id -1
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(item.getId(), adView);
        // A host given by the caller wins; otherwise the host comes from AdManager for this item.
        if (adHost != null) {
            adView.bindHost(adHost);
        } else {
            AdHost host = AdManager.getInstance().getHostFor(item);
            adView.bindHost(host);
        }
    }

    /**
     * Copies the incoming item's fields into the registered item with the same id, then closes its
     * view if one is shown. The result is false on every path.
     */
    public boolean closeEmbeddedAd(AdItem item) {
        AdItem ad = AdManager.getInstance().getItemById(item.getId());
        if (ad != null) {
            ad.mergeFrom(item);
            BaseAdView baseNativeViewById = nativeViewArray.get(item.getId());
            if (baseNativeViewById != null) {
                baseNativeViewById.close();
            }
        }
        return false;
    }

    /**
     * Returns true once a view is scheduled or the item is treated as handled without one. It
     * returns false when no listener exists, the slot type is unknown, or no view could be built,
     * and the last two cases also drop the stored listener.
     */
    public boolean dispatchNativeAd(final AdItem item, final AdHost adHost) {
        Logger.warn(TAG, StringDecoder2.decode(new byte[]{}, 79) + item.getId());
        String slotType = item.getSlotType();
        final AdListener listener = AdManager.getInstance().getListenerFor(item);
        final Application app = SplashSdkManager.getInstance().getApplication();
        final NativeAdItem nativeItem = (NativeAdItem) listener;
        String iconPath = item.getTargetName();
        if (listener == null) {
            Logger.warn(TAG, StringDecoder.decodeString(new byte[]{}, 176));
            return false;
        }
        BaseAdView view = null;
        // For this slot type, items whose open type differs from the encoded constant get a
        // banner, with tracking events logged around its creation. Only matching items go through
        // getMsgViewByOpentype.
        if (slotType.equals(StringDecoder2.decode(new byte[]{}, 172))) {
            if (!item.getOpenType().equals(StringDecoder.decodeString(new byte[]{}, 184))) {
                item.trackEvent(StringDecoder.decodeString(new byte[]{}, 173), item.getExtra(StringDecoder2.decode(new byte[]{}, 223)));
                view = new BannerAdView(app, nativeItem);
                item.trackEvent(StringDecoder2.decode(new byte[]{}, 31), StringDecoder.decodeString(new byte[]{}, 138));
            } else {
                view = getMsgViewByOpentype(app, item, nativeItem);
            }
        } else if (slotType.equals(StringDecoder2.decode(new byte[]{}, 66))) {
            view = new ActivityResultHook(app, nativeItem);
        } else if (slotType.equals(StringDecoder2.decode(new byte[]{}, 152))) {
            view = getMsgViewByOpentype(app, item, nativeItem);
            if (view == null) {
                // A null view counts as success for one further open type and is not reported as
                // an error. Every other null view reaches the failure path below.
                if (StringDecoder.decodeString(new byte[]{}, 155).equals(item.getOpenType())) {
                    return true;
                }
            }
        } else {
            item.reportError(StringDecoder2.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 183) + iconPath);
            Logger.warn(TAG, StringDecoder.decodeString(new byte[]{}, 243) + iconPath);
            removeNativeData(item.getId());
            return false;
        }
        if (view == null) {
            item.reportError(StringDecoder2.decode(new byte[]{}, 147), StringDecoder.decodeString(new byte[]{}, 184));
            Logger.warn(TAG, StringDecoder.decodeString(new byte[]{}, 186));
            removeNativeData(item.getId());
            return false;
        }
        final BaseAdView finalView = view;
        // The view is shown 200 ms later, so this method returns true before the view is
        // registered or bound.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(item, adHost, finalView);
            }
        }, 200L);
        return true;
    }

    /**
     * Only event code 1 is handled, forwarding a click to the registered view for the id. Other
     * codes do nothing.
     */
    public void eventCallBack(int id, int eventCode, Object arg) {
        BaseAdView adView = nativeViewArray.get(id);
        switch (eventCode) {
            case 1: {
                adView.onClick();
                break;
            }
        }
    }

    /**
     * Negative ids always give null without touching the registry.
     */
    public BaseAdView getBaseNativeViewById(int id) {
        BaseAdView adBaseNativeView = null;
        if (id >= 0) {
            adBaseNativeView = nativeViewArray.get(id);
        }
        return adBaseNativeView;
    }

    public Object getNativeDataById(int id) {
        Object object = null;
        if (id >= 0) {
            object = nativeDataArray.get(id);
        }
        return object;
    }

    /**
     * Shows the listener's item in an ActivityResultHook view right away, without the delay used
     * by dispatchNativeAd. Any throwable during setup is printed and reported as false.
     */
    public boolean openEmbeddedAd(AdListener advertList, AdHost adHost) {
        try {
            AdItem item = advertList.getItem();
            NativeAdItem adItem = (NativeAdItem) advertList;
            BaseAdView view = new ActivityResultHook(SplashSdkManager.getInstance().getApplication(), adItem);
            show(item, adHost, view);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
        return true;
    }

    public void putBaseNativeView(int id, BaseAdView AdNativeView) {
        if (id >= 0) {
            nativeViewArray.put(id, AdNativeView);
        }
    }

    /**
     * The listener is stored only when the id has no entry yet. For example, two calls with id 3
     * keep the first listener.
     */
    public void putNativeData(int id, Object listener) {
        if (id >= 0) {
            if (nativeDataArray.get(id) == null) {
                nativeDataArray.put(id, (AdListener) listener);
            }
        }
    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            nativeViewArray.remove(id);
        }
    }

    /**
     * Unlike the other registry methods this does not check for negative ids. It logs the registry
     * size before and after a removal, or the id when nothing was stored.
     */
    public void removeNativeData(int id) {
        Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 68));
        if (nativeDataArray.get(id) != null) {
            Logger.debug(TAG, StringDecoder.decodeString(new byte[]{}, 145) + id + StringDecoder.decodeString(new byte[]{}, 141) + nativeDataArray.size());
            nativeDataArray.remove(id);
            Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 182) + nativeDataArray.size());
        } else {
            Logger.debug(TAG, StringDecoder.decodeString(new byte[]{}, 9) + id);
        }
    }

    /**
     * At most one splash view exists at a time: any earlier one is closed first. The field is
     * assigned only after that close call, so a close listener that clears the field during
     * close() cannot wipe out the new view.
     */
    public void showNatSplash(AdListener advChild) {
        if (nativeSplashView != null) {
            nativeSplashView.close();
        }
        AdItem item = advChild.getItem();
        nativeSplashView = new ActivityResultHook(SplashSdkManager.getInstance().getApplication(), (NativeAdItem) advChild);
        AdHost adHost = AdManager.getInstance().getHostFor(item);
        show(item, adHost, nativeSplashView);
    }

    /**
     * Scans the stored listeners for an item whose key equals the given key; TextUtils.equals
     * treats two null keys as equal. The first match that also has a registered view is closed and
     * the scan stops. Matches without a view are skipped, and exceptions during the scan are
     * logged, not thrown.
     */
    public void closeNativeAD(String Key) {
        AdListener listener;
        AdItem item;
        int length = nativeDataArray.size();
        try {
            for (int i = 0; i < length; i++) {
                listener = nativeDataArray.valueAt(i);
                item = listener.getItem();
                Logger.debug(StringDecoder2.decode(new byte[]{}, 129), StringDecoder2.decode(new byte[]{}, 63) + item.getKey());
                if (!TextUtils.equals(item.getKey(), Key)) {
                    continue;
                }

                if (nativeViewArray.get(item.getId()) != null) {
                    Logger.info(StringDecoder2.decode(new byte[]{}, 28), StringDecoder.decodeString(new byte[]{}, 5) + item.getId());
                    closeNativeAdById(item.getId());
                    return;
                }
            }
            return;
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 120), StringDecoder.decodeString(new byte[]{}, 28), e);
        }
    }

    /**
     * Does nothing when the id is negative or has no registered view; closing otherwise runs the
     * close listener installed by show.
     */
    public void closeNativeAdById(int adid) {
        BaseAdView adBaseNativeView = getBaseNativeViewById(adid);
        if (adBaseNativeView != null) {
            adBaseNativeView.close();
        }
    }

}

/*
 * Loads a list of native ads for a position id and reports the result to a NativeAdLoadListener.
 * Image URLs and the two volatile settings are stored on the loader, and load requests made while
 * ooOOO0o() is false are queued in pendingPositions. When the base class calls OOOOoo0 with the
 * created ad object, the stored values are pushed to it and the queued requests are replayed.
 * Results come back as AdMessage events through ListEventDispatcher, which wraps each ad before
 * handing the list on.
 */
package ads.nativead;

import ads.api.AdFactory;
import ads.api.AdStatusListener;
import ads.event.AdEventListener;
import ads.event.AdMessage;

import ad.util.AdErrorMapper;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NativeAdListLoader extends com.qq.e.ads.o0OOO0o0_2 {
    public String tag;
    public NativeAdLoadListener listener;
    public List<String> imageUrls;
    public List<Integer> pendingPositions = new ArrayList<>();
    /**
     * Forwarded to the ad object's onErrorCode in OOOOoo0. It is volatile so that a write from
     * another thread is seen there.
     */
    public volatile int videoState;
    /**
     * Forwarded to the ad object's onProgress in OOOOoo0.
     */
    public volatile int muteFlag;
    public ListEventDispatcher eventDispatcher;

    public NativeAdListLoader(Context context, String posId, NativeAdLoadListener adLoadListener) {
        this.listener = adLoadListener;
        this.eventDispatcher = new ListEventDispatcher(adLoadListener);
        o0oo(context, posId);
    }

    public NativeAdListLoader(Context context, String posId, NativeAdLoadListener nativeAdLoadListener, String token) {
        this.listener = nativeAdLoadListener;
        this.eventDispatcher = new ListEventDispatcher(nativeAdLoadListener);
        O0OOOOO0(context, posId, token);
    }

    /**
     * Passes true so that a request made too early is queued and not dropped.
     */
    public void loadAd(int adSize) {
        loadAdAt(adSize, true);
    }

    /**
     * Does nothing when OOO0OOOO() is false. When ooOOO0o() is true, it calls onFinish on ooOOOOo0
     * with adSize, if that object exists. Otherwise the request is queued, but only when flag is
     * true.
     */
    public final void loadAdAt(int adSize, boolean flag) {
        if (!OOO0OOOO()) {
            return;
        }
        if (ooOOO0o()) {
            Object statusListener = ooOOOOo0;
            if (statusListener != null) {
                ((AdStatusListener) statusListener).onFinish(adSize);
            }
        } else if (flag) {
            pendingPositions.add(adSize);
        }
    }

    /**
     * Keeps the list so OOOOoo0 can reapply it later. It is forwarded right away only when
     * ooOOOOo0 exists and the list is non-null.
     */
    public void setImageUrls(List<String> list) {
        this.imageUrls = list;
        Object statusListener = ooOOOOo0;
        if (statusListener != null && list != null) {
            ((AdStatusListener) statusListener).onImpressionUrls(list);
        }
    }

    @Override
    public Object ooOOOOOO(Context context, AdFactory adFactory, String appId, String posId, String token) {
        // Passes eventDispatcher so the factory's load events reach the NativeAdLoadListener.
        return adFactory.createNativeAd(context, appId, posId, token, eventDispatcher);
    }

    @Override
    public void O0o0oO(int code) {
        if (listener != null) {
            // The raw code is converted by AdErrorMapper before onNoAD is called.
            listener.onNoAD(AdErrorMapper.mapError(code));
        }
    }

    @Override
    public void OOOOoo0(Object ad) {
        AdStatusListener listener = (AdStatusListener) ad;
        listener.onProgress(muteFlag);
        listener.onErrorCode(videoState);
        listener.onErrorMessage(tag);
        // Re-sends the stored URLs through setImageUrls. At this point ooOOOOo0 decides whether
        // they reach the listener.
        if (imageUrls != null) {
            setImageUrls(imageUrls);
        }
        // Replays with flag false. If ooOOO0o() is still false, the position is not added again to
        // the list being iterated, which would otherwise throw ConcurrentModificationException.
        for (Integer position : pendingPositions) {
            loadAdAt(position, false);
        }
    }

    /**
     * Translates AdMessage codes into listener calls. Code 100 carries the ad list and code 101 an
     * error code. Any other code, or a null listener, is ignored.
     */
    public static class ListEventDispatcher implements AdEventListener {
        public NativeAdLoadListener listener;

        public ListEventDispatcher(NativeAdLoadListener adLoadListener) {
            this.listener = adLoadListener;
        }

        @Override
        public void onEvent(AdMessage adMessage) {
            List<NativeAdData> arrayList;
            if (listener != null) {
                int what = adMessage.getCode();
                if (what == 100) {
                    List<NativeAdData> mineAds = adMessage.getData(List.class);
                    // A null or empty list produces no callback at all: neither onADLoaded nor
                    // onNoAD is called.
                    if (mineAds != null && mineAds.size() > 0) {
                        arrayList = new ArrayList<>();
                        
                        for (NativeAdData mineAd : mineAds) {
                            // Each ad is wrapped in an AdWrapper, so the listener gets wrappers
                            // and not the factory's own objects.
                            arrayList.add(new AdWrapper(mineAd));
                        }
                        listener.onADLoaded(arrayList);
                    }
                } else if (what == 101) {
                    Integer code = adMessage.getData(Integer.class);
                    if (code != null) {
                        listener.onNoAD(AdErrorMapper.mapError(code));
                    }
                }
            }
        }
    }
}

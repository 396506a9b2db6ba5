/*
 * Loads native ads for an AdSize and sends their events to a Listener. Each constructor stores the
 * size before its init call, and ooOOOOOO later passes that size and EventDispatcher to the
 * factory's createVideoAd. Positions requested while ooOOO0o() is false are queued in a
 * synchronized list. When the base class hands the created AdConfigurator to OOOOoo0, the queued
 * positions are replayed along with the report data and the two volatile settings. EventDispatcher
 * offers each message to the Listener first and then to a VideoListener, and each static dispatch
 * helper returns whether it consumed the message code.
 */
package ads.nativead;

import app.ads.EmptyAdHolder;

import ads.api.AdConfigurator;
import ads.api.AdFactory;
import ads.callback.AdSession;
import ads.callback.CustomEventListener;
import ads.event.AdEventListener;
import ads.event.AdMessage;
import ads.report.ReportData;

import ad.util.AdErrorMapper;
import app.util.Logger;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NativeAdLoader extends com.qq.e.ads.o0OOO0o0_2 {

    /**
     * Both loadAdAt and OOOOoo0 lock this list, because iterating a synchronizedList needs the
     * caller to hold its lock.
     */
    public List<Integer> pendingPositions = Collections.synchronizedList(new ArrayList<Integer>());
    public Listener listener;
    public final EventDispatcher eventDispatcher;
    public ReportData reportData;
    public AdSize adSize;

    /**
     * muteState becomes the setTimeout argument and videoState the setHeight argument in OOOOoo0.
     */
    public volatile int muteState ;
    public volatile int videoState;

    public NativeAdLoader(Context context, AdSize adSize, String appId, Listener adListener) {
        this.listener = adListener;
        this.eventDispatcher = new EventDispatcher(adListener);
        // With a null adSize, applyAdSize has already called ooo0O0o0(2001) and returns true. o0oo
        // is then skipped, so the loader is never initialised.
        if (applyAdSize(adSize)) return;
        o0oo(context, appId);
    }

    public NativeAdLoader(Context context, AdSize adSize, String appId, Listener adListener, String positionId) {
        this.listener = adListener;
        this.eventDispatcher = new EventDispatcher(adListener);
        // Same null-size guard; this constructor initialises through O0OOOOO0 with positionId.
        if (applyAdSize(adSize)) return;
        O0OOOOO0(context, appId, positionId);
    }

    /**
     * 设置上报回调
     *
     * @param reportData 上报数据
     */
    public void setReportData(ReportData reportData) {
        this.reportData = reportData;
        // The value is stored for OOOOoo0 to reapply, and forwarded now only when ooOOOOo0 exists.
        Object configurator = ooOOOOo0;
        if (configurator != null && reportData != null) {
            ((AdConfigurator) configurator).setCallback(reportData);
        }
    }

    @Override
    public void OOOOoo0(Object instance) {
        // The two settings go to the passed instance, while the load-listener reset, the report
        // data and the queued positions go through the field ooOOOOo0.
        AdConfigurator configurator = (AdConfigurator) instance;
        configurator.setTimeout(muteState);
        configurator.setHeight(videoState);
        //重置为空
        ((AdConfigurator) ooOOOOo0).setLoadListener(null);

        if (reportData != null) {
            setReportData(reportData);
        }

        // Each queued position is passed to setWidth, the same call loadAdAt makes when ready. The
        // list is not cleared afterwards.
        synchronized (pendingPositions) {
            Iterator<Integer> iterator = pendingPositions.iterator();
            while (iterator.hasNext()) {
                if (ooOOOOo0 != null) {
                    ((AdConfigurator) ooOOOOo0).setWidth(iterator.next());
                }
            }
        }

    }

    /**
     * No holder is supplied; loadAdAt does not read it.
     */
    public void loadAd(int positionId) {
        loadAdAt(positionId,null);
    }

    /**
     * Does nothing when OOO0OOOO() is false. When ooOOO0o() is true, it calls setWidth on
     * ooOOOOo0, or calls oOOOoo("loadAD") if that object is null. Otherwise the position is queued
     * for OOOOoo0.
     */
    public void loadAdAt(int positionId, EmptyAdHolder holder) {
        if (!OOO0OOOO()) return;
        if (ooOOO0o()) {
            if (ooOOOOo0 != null) {
                ((AdConfigurator) ooOOOOo0).setWidth(positionId);
            } else {
                oOOOoo("loadAD");
            }
        } else {
            synchronized (pendingPositions) {
                pendingPositions.add(positionId);
            }
        }
    }

    // adSize 为空时报错并返回 true
    public final boolean applyAdSize(AdSize adSize) {
        if (adSize == null) {
            Logger.logFailure("初始化错误：参数adSize不能为空");
            ooo0O0o0(2001);
            return true;
        }
        this.adSize = adSize;
        return false;
    }

    @Override
    public Object ooOOOOOO(Context context, AdFactory factory, String appId, String tag, String uniqueId) {
        return factory.createVideoAd(context, adSize, appId, tag, uniqueId, eventDispatcher);
    }

    @Override
    public void O0o0oO(int errorCode) {
        if (listener != null) {
            listener.onNoAD(AdErrorMapper.mapError(errorCode));
        }
    }

    /**
     * Each constructor sets only one of the two listeners; setVideoListener can add the other
     * later.
     */
    public static class EventDispatcher implements AdEventListener {
        public Listener listener;
        public VideoListener videoListener;

        public EventDispatcher(Listener listener) {
            this.listener = listener;
        }
        public EventDispatcher(VideoListener videoListener) {
            this.videoListener = videoListener;
        }

        public void setVideoListener(VideoListener videoListener) {
            this.videoListener = videoListener;
        }

        @Override
        public void onEvent(AdMessage msg) {
            // The order matters: for example, code 202 is not a Listener code, so it falls through
            // to dispatchVideoEvent. The custom and reward helpers are given null, which makes
            // them return false at once, so codes 304 and 104 are not delivered from here.
            if (dispatchListenerEvent(listener, msg)) return;
            if (dispatchVideoEvent(videoListener, msg)) return;
            if (dispatchCustomEvent(null, msg)) return;
            dispatchRewardEvent(null, msg);
        }

        public void onCustomEvent(CustomEventListener listener) {
        }
    }


    // 按消息码分发广告回调，已处理返回 true
    public static boolean dispatchListenerEvent(Listener listener, AdMessage msg) {
        // Returns false when the listener is null or the code is unknown. A known code returns
        // true even when its payload is missing: for example, code 103 with no AdItem calls
        // nothing and still returns true.
        boolean dispatched = true;
        if (listener == null) return false;
        switch (msg.getCode()) {
            case 100: {
                List<AdItem> ads = msg.getData(List.class);
                if (ads != null) {
                    listener.onADLoaded(ads);
                }
            }
            break;
            case 101: {
                Integer errorCode = msg.getData(Integer.class);
                if (errorCode != null) {
                    listener.onNoAD(AdErrorMapper.mapError(errorCode));
                }
            }
            break;
            case 103: {
                AdItem adData = msg.getData(AdItem.class);
                if (adData != null) {
                    listener.onADExposure(adData);
                }
            }
            break;
            case 105: {
                AdItem adData = msg.getData(AdItem.class);
                if (adData != null) {
                    listener.onADClicked(adData);
                }
            }
            break;
            case 106: {
                AdItem adData = msg.getData(AdItem.class);
                if (adData != null) {
                    listener.onADClosed(adData);
                    // The item is released right after the callback, so a listener must not use it
                    // once onADClosed returns.
                    adData.release();
                }
            }
            break;
            case 110: {
                AdItem adData = msg.getData(AdItem.class);
                if (adData != null) {
                    listener.onRenderFail(adData);
                }
            }
            break;
            case 109: {
                AdItem adData = msg.getData(AdItem.class);
                if (adData != null) {
                    listener.onRenderSuccess(adData);
                }
            }
            break;
            case 303: {
                AdItem adData = msg.getData(AdItem.class);
                if (adData != null) {
                    listener.onADLeftApplication(adData);
                }
            }
            break;
            default:
                dispatched = false;
                break;
        }
        return dispatched;
    }

    /**
     * Code 104 carries a String that is wrapped in a map under the key "transId" before onReward
     * is called. Any other code returns false.
     */
    public static boolean dispatchRewardEvent(AdSession session, AdMessage msg) {
        boolean dispatched = true;
        if (session == null) {
            return false;
        }

        switch (msg.getCode()) {
            case 104: {
                String transId = msg.getData(String.class);
                if (transId != null) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("transId", transId);
                    session.onReward(map);
                }
            }
            break;
            default:
                dispatched = false;
                break;
        }
        return dispatched;
    }

    /**
     * Code 304 calls onEvent without reading any payload.
     */
    public static boolean dispatchCustomEvent(CustomEventListener eventListener, AdMessage msg) {
        boolean dispatched = true;
        if (eventListener == null) {
            return false;
        }

        switch (msg.getCode()) {
            case 304:
                eventListener.onEvent();
                break;
            default:
                dispatched = false;
                break;
        }
        return dispatched;

    }

    public static boolean dispatchVideoEvent(VideoListener videoListener, AdMessage msg) {
        if (videoListener == null) return false;
        // The AdItem is required up front, so a message without one returns false even for a known
        // video code. This differs from dispatchListenerEvent.
        AdItem adData = msg.getData(AdItem.class);
        if (adData == null) return false;

        switch (msg.getCode()) {
            case 209:
                videoListener.onVideoInit(adData);
                break;
            case 211:
                videoListener.onVideoLoading(adData);
                break;
            case 210: {
                // Index 1 reads the second payload value; the AdItem is read by the call without
                // an index.
                Integer autoPlayTime = msg.getData(1,Integer.class);
                if (autoPlayTime != null) {
                    videoListener.onVideoReady(adData, autoPlayTime);
                }
            }
                break;
            case 202:
                videoListener.onVideoStart(adData);
                break;
            case 204:
                videoListener.onVideoPause(adData);
                break;
            case 206:
                videoListener.onVideoComplete(adData);
                break;
            case 207: {
                // The error code also comes from index 1 and is mapped by AdErrorMapper before the
                // callback.
                Integer errorCode = msg.getData(1,Integer.class);
                if (errorCode != null) {
                    videoListener.onVideoError(adData, AdErrorMapper.mapError(errorCode));
                }
            }
                break;
            case 201:
                videoListener.onVideoCached(adData);
                break;
            case 301:
                videoListener.onVideoPageOpen(adData);
                break;
            case 302:
                videoListener.onVideoPageClose(adData);
                break;
            default:
                return false;

        }

        return true;
    }

    /**
     * Receives load results and per-ad events from dispatchListenerEvent; onNoAD comes from the
     * inherited listener type.
     */
    public interface Listener extends com.qq.e.ads.o0OOO0o0_2.ooOOOOo0_2 {
        void onADLoaded(List<AdItem> ads);
        void onADExposure(AdItem ad);
        void onADClicked(AdItem ad);
        void onADClosed(AdItem ad);
        void onADLeftApplication(AdItem ad);
        void onRenderSuccess(AdItem ad);
        void onRenderFail(AdItem ad);
    }

}

/*
 * Wraps another NativeAdData so callers keep one object while the wrapper takes over three
 * listeners: the media listener, the video logger and the confirm listener. Nearly every other
 * call is forwarded unchanged to delegate. When the delegate is a FeatureConfig, the constructor
 * gives it an EventCallback. Each AdMessage it emits is routed first to dispatchAdEvent, then to
 * dispatchVideoEvent, then to ignoreEvent, stopping at the first that returns true. Ad events
 * therefore reach adListener only after setMediaListener, and video events reach the logger only
 * after render.
 */
package ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

import ad.util.AdErrorMapper;
import ads.event.AdEventListener;
import ads.event.AdMessage;
import adevent.FeatureConfig;
import adview.NativeAdContainer;
import confirm.ConfirmCallback;
import confirm.ConfirmListener;
import com.qq.e.ads.cfg.VideoOption;

public class AdWrapper implements NativeAdData, ConfirmListener {
    /**
     * App-supplied confirm handler. onConfirm forwards to it and drops the request while it is
     * null.
     */
    public ConfirmListener callback;
    public NativeAdData delegate;
    /**
     * Set by setMediaListener and read on every event. While it is null, dispatchAdEvent declines
     * all messages.
     */
    public AdListener adListener;
    /**
     * Logger passed to render. While it is null, dispatchVideoEvent declines all messages, so
     * video callbacks can start only after render.
     */
    public Logger videoListener;

    public AdWrapper(NativeAdData delegate) {
        this.delegate = delegate;
        // Only a FeatureConfig delegate gets an event listener. For any other delegate, neither
        // adListener nor videoListener is ever called by this class.
        if (delegate instanceof FeatureConfig) {
            ((FeatureConfig) delegate).setEventListener(new EventCallback());
        }
    }

    /**
     * This and the other one-line methods below pass straight through to delegate. They
     * dereference it without a check, so a null delegate throws NullPointerException.
     */
    @Override
    public void setExtras(Map<String, Object> map) {
        delegate.setExtras(map);
    }

    @Override
    public List<String> getImageUrls() {
        return delegate.getImageUrls();
    }

    @Override
    public Map<String, Object> getExtras() {
        return delegate.getExtras();
    }

    @Override
    public void destroyAd() {
        delegate.destroyAd();
    }

    @Override
    public boolean isAppAd() {
        return delegate.isAppAd();
    }

    @Override
    public void sendLossNotification(int price, int reason, String winner) {
        delegate.sendLossNotification(price, reason, winner);
    }

    @Override
    public int getAdType2() {
        return delegate.getAdType2();
    }

    @Override
    public void attachToContainer(Context context, NativeAdContainer container, FrameLayout.LayoutParams layoutParams, List<View> list) {
        delegate.attachToContainer(context, container, layoutParams, list);
    }

    @Override
    public void setMediaListener(AdListener adListener) {
        // Stored here rather than forwarded: the delegate's events reach this listener through
        // EventCallback and dispatchAdEvent.
        this.adListener = adListener;
    }

    @Override
    public void resume() {
    }

    @Override
    public String getAdId() {
        return delegate.getAdId();
    }

    @Override
    public void destroy() {
        delegate.destroy();
    }

    @Override
    public String getDesc() {
        return delegate.getDesc();
    }

    @Override
    public String getIconUrl() {
        return delegate.getIconUrl();
    }

    @Override
    public String getImgUrl() {
        return delegate.getImgUrl();
    }

    @Override
    public String getTitle() {
        return delegate.getTitle();
    }

    @Override
    public boolean isValid() {
        return delegate.isValid();
    }

    @Override
    public int getProgress() {
        return delegate.getProgress();
    }

    @Override
    public void setBidEcpm(int price) {
        delegate.setBidEcpm(price);
    }

    @Override
    public void updateExtras(Map<String, Object> map) {
        delegate.updateExtras(map);
    }

    @Override
    public void setConfirmListener(ConfirmListener listener) {
        // The wrapper registers itself with the delegate, not the given listener, so confirm
        // requests pass through onConfirm. Because callback is read at call time, replacing it
        // later needs no new registration with the delegate.
        this.callback = listener;
        // Registration with the delegate is skipped when delegate is null, but callback is still
        // stored.
        if (delegate != null) {
            delegate.setConfirmListener(this);
        }
    }

    @Override
    public void render(AdContainerView adContainerView, VideoOption videoOption, Logger logger) {
        // Saved before delegating so that video events emitted while the delegate renders already
        // find a logger.
        this.videoListener = logger;
        delegate.render(adContainerView, videoOption, logger);
    }

    @Override
    public int getAdType() {
        return delegate.getAdType();
    }

    @Override
    public Map<String, Object> getReportParams() {
        return delegate.getReportParams();
    }

    @Override
    public void onAdEvent(Map<String, Object> param) {
        delegate.onAdEvent(param);
    }

    @Override
    public void reportError(int errorCode, int requestType, String message) {
        delegate.reportError(errorCode, requestType, message);
    }

    @Override
    public void onAdStatus(int statusCode) {
        delegate.onAdStatus(statusCode);
    }

    @Override
    public void onAdExtras(Map<String, Object> params) {
        delegate.onAdExtras(params);
    }

    @Override
    public int getAdPatternType() {
        return delegate.getAdPatternType();
    }

    @Override
    public void setVideoMuted(boolean muted) {
        delegate.setVideoMuted(muted);
    }

    @Override
    public String getAdSource() {
        return delegate.getAdSource();
    }

    @Override
    public int getEcpm() {
        return delegate.getEcpm();
    }

    @Override
    public void onConfirm(Activity activity, int scenes, String info, ConfirmCallback confirmCallback) {
        // A confirm request that arrives before setConfirmListener, or after it was given null, is
        // dropped and confirmCallback is not invoked here.
        if (callback != null) {
            callback.onConfirm(activity, scenes, info, confirmCallback);
        }
    }

    @Override
    public void pauseVideo() {
        delegate.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        delegate.resumeVideo();
    }

    @Override
    public void sendWinNotification(int price) {
        delegate.sendWinNotification(price);
    }

    @Override
    public void startVideo() {
        delegate.startVideo();
    }

    @Override
    public int getPlayState() {
        return delegate.getPlayState();
    }

    /**
     * Inner callback bridging AdEventListener to AdListener / Logger.
     */
    public class EventCallback implements AdEventListener {

        @Override
        public void onEvent(AdMessage adMessage) {
            // Each dispatcher declines when its listener is null or the type is not one of its
            // own. Types 103 to 111 and 201 to 211 do not overlap, so no message is handled by
            // both.
            if (dispatchAdEvent(AdWrapper.this, adMessage)) {
                return;
            }
            if (dispatchVideoEvent(AdWrapper.this, adMessage)) {
                return;
            }
            // ignoreEvent only returns false and onEvent discards the result, so an unclaimed
            // message has no effect.
            ignoreEvent(AdWrapper.this, adMessage);
        }
    }

    /**
     * Maps non-video ad events to AdListener callbacks.
     */
    public static boolean dispatchAdEvent(AdWrapper wrapper, AdMessage adMessage) {
        // Declining here lets onEvent offer the message to the video dispatcher instead.
        if (wrapper.adListener == null) {
            return false;
        }

        AdListener adListener = wrapper.adListener;
        int type = adMessage.getType();
        switch (type) {
            case 103: {
                adListener.onADExposed();
                return true;
            }
            case 105: {
                // A NativeAdViewListener receives the View carried in the message in place of
                // onADClicked; the plain click callback is not fired as well.
                if ((adListener) instanceof NativeAdViewListener) {
                    View view = adMessage.getExtra(View.class);
                    ((NativeAdViewListener) adListener).onAdViewClicked(view);
                } else {
                    adListener.onADClicked();
                }

                return true;
            }
            case 107: {
                Integer errorCode = adMessage.getExtra(Integer.class);
                // A 107 message without an Integer extra still returns true, so it is consumed,
                // but no callback runs.
                if (errorCode != null) {
                    // AdErrorMapper.fromCode turns the raw integer into the CodeMessage the
                    // listener receives.
                    adListener.onADError(AdErrorMapper.fromCode(errorCode.intValue()));
                }
                return true;
            }
            case 111: {
                adListener.onADStatusChanged();
                return true;
            }
            // Any other type, including every 2xx video type, is left for dispatchVideoEvent.
            default:
                return false;
        }
    }

    /**
     * Maps video-related ad events to Logger callbacks.
     */
    public static boolean dispatchVideoEvent(AdWrapper wrapper, AdMessage adMessage) {
        // Mirrors dispatchAdEvent: with no logger, every message is declined.
        if (wrapper.videoListener == null) {
            return false;
        }

        Logger videoLogger = wrapper.videoListener;
        int type = adMessage.getType();
        switch (type) {
            case 201: {
                // The Integer extra is passed to onVideoLoaded. A message without it is consumed
                // without any call.
                Integer duration = adMessage.getExtra(Integer.class);
                if (duration != null) {
                    videoLogger.onVideoLoaded(duration.intValue());
                }
                return true;
            }
            case 202: {
                videoLogger.onVideoStart();
                return true;
            }
            case 203: {
                videoLogger.onVideoResume();
                return true;
            }
            case 204: {
                videoLogger.onVideoPause();
                return true;
            }
            case 205: {
                videoLogger.onVideoStop();
                return true;
            }
            case 206: {
                videoLogger.onVideoCompleted();
                return true;
            }
            case 207: {
                // Same rule as type 107: a missing error code consumes the event without notifying
                // the logger.
                Integer errCode = adMessage.getExtra(Integer.class);
                if (errCode != null) {
                    videoLogger.onVideoError(AdErrorMapper.fromCode(errCode.intValue()));
                }
                return true;
            }
            case 208: {
                videoLogger.onVideoClicked();
                return true;
            }
            case 209: {
                videoLogger.onVideoInit();
                return true;
            }
            case 210: {
                videoLogger.onVideoReady();
                return true;
            }
            case 211: {
                videoLogger.onVideoLoading();
                return true;
            }
            // Unknown types return false and fall through to ignoreEvent.
            default:
                return false;
        }
    }

    /**
     * Fallback for events that no listener handled.
     */
    public static boolean ignoreEvent(AdWrapper wrapper, AdMessage adMessage) {
        // Always false. onEvent ignores the value, so changing it alters nothing.
        return false;
    }
}

/*
 * Hosts an interactive ad page in a web view and runs a two-way message bridge between that page
 * and a native video player. loadAd installs a page client and an AdJsBridge listener, then
 * exposes the bridge and loads the configured URL. The listener's callbacks handle the page's
 * requests for ad data, tracking, conversion and video control. The page registers event ids, and
 * native player callbacks from MediaCallback and visibility changes become JsEventBuilder events
 * addressed to those ids. sendEvent delivers each event by evaluating script on the handler's
 * thread. Shared flags record page load, ad-data delivery, load failure and current visibility,
 * and dispose unhooks the bridge listener, the player and the host listeners.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.GestureConfig;
import com.vivo.ad.view.AdPlayerHolder;
import com.vivo.ad.view.AdRenderView;
import com.vivo.ad.view.AdVideoView;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.unified.base.view.listener.InteractionListener;
import com.vivo.mobilead.util.AdDispatcher;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadExecutor;
import com.vivo.mobilead.web.AdWebViewClient;
import com.vivo.mobilead.config.AdWebViewHandle;

import org.json.JSONException;
import org.json.JSONObject;

public class JsWebView extends AdWebViewHandle implements IView, MediaCallback {

    /**
     * Set by onPageFinished; isPageReady also needs videoReady.
     */
    private boolean pageLoaded;
    /**
     * Set only after getAdsData2 has sent the ad JSON to the page successfully.
     */
    private boolean videoReady;
    private AdJsBridge bridge;
    private AdVideoView videoView;
    private ConvertListener convertListener;
    private VideoListener jsVideoBridge;
    private InteractionListener interactionListener;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs
     * this view; sendEvent relies on it to run evaluateJavascript there.
     */
    private Handler handler = new Handler();
    /**
     * Event id the page registered for video state callbacks; while it is null, player callbacks
     * send nothing.
     */
    private String videoEventName;
    /**
     * Event id the page registered for visible and hidden callbacks. loadAd resets it to null, so
     * each new page must register again.
     */
    private String pageEventName;
    /**
     * Last visibility that was reported. A change is sent only when the computed state flips, not
     * on every lifecycle callback.
     */
    private boolean attached;
    /**
     * Playback position at which the page wants its endEventName callback; zero or less disables
     * that callback.
     */
    private long skipOffset;
    private String endEventName;
    /**
     * Latest position from onVideoProgress, or -1 until the first progress report; pause, resume,
     * completion and error events reuse it.
     */
    private long playPosition = -1;
    /**
     * Limits the offset callback to one send per requestVideoCallback2.
     */
    private boolean skipTriggered;
    private boolean loadFailed;

    public JsWebView(Context context, boolean disableRedirect) {
        super(context, disableRedirect);
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    /**
     * True only when the page has finished loading and the ad data has been handed to it; either
     * one alone is not enough.
     */
    public boolean isPageReady() {
        return pageLoaded && videoReady;
    }

    /**
     * These IView methods forward to the ordinary View measure and layout calls, so the virtual
     * view framework can size and place this web view.
     */
    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Visible means this view is VISIBLE, its window has focus and is VISIBLE, and the view is
        // attached. The same test runs in each lifecycle hook below.
        boolean visibility = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        // Comparing with the stored flag suppresses duplicate pause, resume and page events when
        // several hooks fire for one change.
        if (visibility != attached) {
            attached = visibility;
            sendVisibilityEvent(visibility);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        boolean visibility = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (visibility != attached) {
            attached = visibility;
            sendVisibilityEvent(visibility);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The local name shadows the field; this.attached is the stored state being compared.
        boolean attached = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (attached != this.attached) {
            this.attached = attached;
            sendVisibilityEvent(attached);
        }
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean visibility = getVisibility() == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (visibility != attached) {
            attached = visibility;
            sendVisibilityEvent(visibility);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Tests the visibility argument passed in, in place of getVisibility(), together with the
        // same window checks.
        boolean attached = visibility == View.VISIBLE && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (attached != this.attached) {
            this.attached = attached;
            sendVisibilityEvent(attached);
        }
    }

    /**
     * Keeps the player and the page in step with visibility. When shown, the video is foregrounded
     * and resumed; when hidden, it is backgrounded and paused.
     */
    private void sendVisibilityEvent(boolean visible) {
        if (videoView != null) {
            if (visible) {
                videoView.setForeground(true);
                videoView.resume();
            } else {
                videoView.setForeground(false);
                videoView.pause();
            }
        }

        // The page hears about the change only if it registered for visibility; otherwise only the
        // player reacts.
        if (pageEventName != null) {
            JsEventBuilder eventBuilder = new JsEventBuilder();
            eventBuilder.setEventName(pageEventName);
            JsEventBuilder.StatusKind statusEventType = visible ? JsEventBuilder.StatusKind.VISIBLE : JsEventBuilder.StatusKind.HIDDEN;
            eventBuilder.setPayload(new JsEventBuilder.EventPayload(JsEventBuilder.EventTarget.SUCCESS, new JsEventBuilder.StatusPayload(statusEventType).toJson()));
            eventBuilder.setPhase(JsEventBuilder.EventPhase.CALLBACK);
            sendEvent(eventBuilder);
        }
    }

    /**
     * Does nothing unless adData and its interact config exist, since the URL and the ad JSON both
     * come from that config. Each call replaces the page client and the bridge and clears
     * pageLoaded and pageEventName, so the new page starts without the previous page's load state
     * or visibility registration.
     */
    public void loadAd(final AdData adData, ViewGroup parent, final String pos) {
        if (adData == null || adData.getInteractConfig() == null) {
            return;
        }

        // Cookie access for the page follows the bid's show flag; the field belongs to the parent
        // handle.
        isCookieAccess = adData.getBidParams().isShowFlag();
        pageLoaded = false;
        pageEventName = null;
        setBackgroundColor(Color.TRANSPARENT);
        // The client marks the page loaded when it finishes; on a load error it sets loadFailed
        // and reports a show event for this ad and position.
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adData.isNativeVideo(), false) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLoaded = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadFailed = true;
                com.vivo.mobilead.util.AdReportUtil.reportAdShowEvent(adData, pos, 4, 2);
            }
        });
        bridge = new AdJsBridge();
        bridge.setListener(new AdJsBridge.Listener() {
            @Override
            public void setVideoState2(final JsMessage c) {
                // The state change is posted through ThreadExecutor rather than handled inline.
                ThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject data = c.getData();
                        // The value defaults to -1 when absent. 0 maps to onPause and 1 to onPlay;
                        // anything else, such as -1 or 2, is ignored, as is any value when no
                        // VideoListener is set.
                        int paused = JsonParserUtil.getInt(StringDecoderB.decodeAndDecrypt(new byte[0], 'D'), data, -1);
                        if (paused == 0) {
                            if (jsVideoBridge != null) {
                                jsVideoBridge.onPause();
                            }
                        } else if (paused == 1) {
                            if (jsVideoBridge != null) {
                                jsVideoBridge.onPlay();
                            }
                        }
                    }
                });
            }

            @Override
            public void requestVideoCallback2(JsMessage c) {
                // Re-arms the one-shot offset callback. Clearing skipTriggered lets
                // onVideoProgress fire again for the new offset and event id.
                skipTriggered = false;
                skipOffset = JsonParserUtil.getLong(StringDecryptor.decodeAndDecrypt(new byte[0], 151), c.getData());
                endEventName = c.getEventId();
            }

            @Override
            public void getAdsData2(JsMessage c) {
                try {
                    // Falls back to empty text when no config exists. Text that does not parse as
                    // a JSON object goes to the catch below.
                    String config = "";
                    if (adData.getInteractConfig() != null) {
                        config = adData.getInteractConfig().getAdsJson();
                    }
                    JSONObject data = new JSONObject();
                    data.put(StringDecoderB.decodeAndDecrypt(new byte[0], 'q'), new JSONObject(config));
                    JsEventBuilder eventBuilder = new JsEventBuilder()
                            .setPayload(new JsEventBuilder.EventPayload(JsEventBuilder.EventTarget.SUCCESS, data))
                            .setPhase(JsEventBuilder.EventPhase.CALLBACK)
                            .setEventName(c.getEventId());
                    sendEvent(eventBuilder);
                    // Only a successful send marks the video data ready, which isPageReady
                    // requires.
                    videoReady = true;
                } catch (JSONException e) {
                    // On a parse failure the page still gets a reply under its event id, marked
                    // FAILURE with no data, and the view records loadFailed.
                    JsEventBuilder eventBuilder = new JsEventBuilder()
                            .setPayload(new JsEventBuilder.EventPayload(JsEventBuilder.EventTarget.FAILURE, null))
                            .setPhase(JsEventBuilder.EventPhase.CALLBACK)
                            .setEventName(c.getEventId());
                    sendEvent(eventBuilder);
                    loadFailed = true;
                }
            }

            @Override
            public void adsConvert2(final JsMessage c) {
                ThreadExecutor.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject data = c.getData();
                        // A value of 0 means sliding is allowed; any other value reports false to
                        // the listener.
                        int convert = JsonParserUtil.getInt(StringDecryptor.decodeAndDecrypt(new byte[0], '`'), data);
                        if (convertListener != null) {
                            convertListener.onConvertChanged(convert == 0);
                        }
                    }
                });
            }

            @Override
            public void sendTrack2(JsMessage c) {
                JSONObject data = c.getData();
                // Dispatches a JS_TRACK request with a string field from the page and the page's
                // nested object serialized as text, or empty text when that object is absent.
                String ua = JsonParserUtil.getString(StringDecryptor.decodeAndDecrypt(new byte[0], '~'), data);
                data = c.getData();
                String others;
                JSONObject jsonObject = JsonParserUtil.getObject(StringDecoderB.decodeAndDecrypt(new byte[0], '+'), data);
                if (jsonObject != null) {
                    others = jsonObject.toString();
                } else {
                    others = "";
                }
                AdDispatcher.dispatchAd(adData, RequestConfig.AdModel.JS_TRACK, pos, ua, others, null, null);
            }

            @Override
            public void closeWobbleObserver2(JsMessage c) {
                // Releasing the player and nulling it lets a later startWobbleObserver2 build a
                // fresh one.
                if (videoView != null) {
                    videoView.release();
                    videoView = null;
                }
            }

            @Override
            public void startWobbleObserver2(JsMessage c) {
                // Creates the player only when none exists; start requests that arrive while one
                // exists are ignored.
                if (videoView == null) {
                    videoView = new AdVideoView(getContext());
                    videoView.setPlayerType(3);
                    final AdInfo adInfo = adData.getInterstitialAd();
                    if (adInfo != null) {
                        GestureConfig gestureConfig = adInfo.getActionInfo();
                        // Gesture settings come from the interstitial ad's action info and are
                        // applied only when both the ad and its action info are present.
                        if (gestureConfig != null) {
                            videoView.setGestureConfig(gestureConfig);
                        }
                    }
                    AdRenderView renderView = new AdRenderView(
                            getContext(),
                            adInfo,
                            videoView,
                            new AdPlayerHolder(getContext()),
                            new InteractionListener() {
                                @Override
                                public void onAdClick(AdConfig conf) {
                                    // A click on the rendered player is first announced to the
                                    // page as a NOTIFY event. It is then forwarded to the host's
                                    // interaction listener, if one is set.
                                    JsEventBuilder clickTrackEvent =
                                            new JsEventBuilder().setEventName(StringDecoderB.decodeAndDecrypt(new byte[0], 137))
                                                    .setPayload(new JsEventBuilder.EventPayload(JsEventBuilder.EventTarget.SUCCESS, new JSONObject()))
                                                    .setPhase(JsEventBuilder.EventPhase.NOTIFY);
                                    sendEvent(clickTrackEvent);
                                    if (interactionListener != null) {
                                        interactionListener.onAdClick(conf);
                                    }
                                }

                                @Override
                                public void onAdViewClick(View view, AdConfig config) {
                                }
                            }, null, false
                    );
                    videoView.setRenderView(renderView);
                    // Visibility events fire only on a change, so a player created while the view
                    // is already visible must be started here. Otherwise it would not be resumed
                    // until visibility next flips.
                    if (attached) {
                        videoView.setForeground(true);
                        videoView.resume();
                    }
                }
            }

            @Override
            public void closeWebview2(JsMessage c) {
                ThreadExecutor.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // The release is posted through ThreadExecutor and skipped when no
                        // VideoListener has been set.
                        if (jsVideoBridge != null) {
                            jsVideoBridge.release();
                        }
                    }
                });
            }

            @Override
            public void registerVideoStateChange2(JsMessage c) {
                // Later player callbacks are addressed to this event id; a new registration
                // replaces the old one.
                videoEventName = c.getEventId();
            }

            @Override
            public void registerVisibilityStateChange2(JsMessage c) {
                // sendVisibilityEvent addresses its VISIBLE and HIDDEN callbacks to this id from
                // now on.
                pageEventName = c.getEventId();
            }

            @Override
            public void reducePlayTime2(final JsMessage message) {
                ThreadExecutor.post(new SafeRunnable() {

                    @Override
                    public void safelyRun() {
                        JSONObject jsonObject = message.getData();
                        // Returns unless the data object exists and has the checked key. The
                        // percent is read with optInt, which gives 0 for a missing or non-numeric
                        // value, and negative values are not forwarded.
                        if (jsonObject == null || !jsonObject.has(StringDecoderB.decodeAndDecrypt(new byte[0], 239))) {
                            return;
                        }
                        int percent = jsonObject.optInt(StringDecryptor.decodeAndDecrypt(new byte[0], '\b'));
                        if (jsVideoBridge != null && percent >= 0) {
                            jsVideoBridge.onProgress(percent);
                        }
                    }
                });
            }
        });
        // The bridge is exposed under a run-time name. An added interface becomes available to
        // pages loaded afterwards, so this call comes before loadUrl.
        addJavascriptInterface(bridge, StringDecryptor.decodeAndDecrypt(new byte[0], '\f'));
        loadUrl(adData.getInteractConfig().getUrl());
    }

    /**
     * Null events are dropped. The built event is wrapped between fixed prefix and suffix text and
     * evaluated through the handler, because evaluateJavascript must run on the web view's thread;
     * the script result is ignored.
     */
    public void sendEvent(final JsEventBuilder event) {
        if (event == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                evaluateJavascript(StringDecryptor.decodeAndDecrypt(new byte[0], '7') + event.build() + StringDecoderB.decodeAndDecrypt(new byte[0], '-'), null);
            }
        });
    }

    /**
     * Notifies the page of the host activity's foreground state as a NOTIFY event carrying one
     * boolean; if building the JSON fails, the event is dropped silently.
     */
    public void setActivityForeground(boolean foreground) {
        try {
            JSONObject data = new JSONObject().put(StringDecoderB.decodeAndDecrypt(new byte[0], 233), foreground);
            JsEventBuilder builder = new JsEventBuilder()
                    .setEventName(StringDecryptor.decodeAndDecrypt(new byte[0], 'x'))
                    .setPhase(JsEventBuilder.EventPhase.NOTIFY)
                    .setPayload(new JsEventBuilder.EventPayload(JsEventBuilder.EventTarget.SUCCESS, data));
            sendEvent(builder);
        } catch (Exception e) {
        }
    }

    /**
     * Removes this view from its parent and unhooks the bridge listener, so later page messages no
     * longer reach this view's state. It then drops the VideoListener and the convert listener and
     * releases the player.
     */
    public void dispose() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (bridge != null) {
            bridge.setListener(null);
        }
        jsVideoBridge = null;
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        convertListener = null;
    }

    public void setJSVideoBridge(VideoListener bridge) {
        // Replaces any previous listener; dispose sets it back to null.
        jsVideoBridge = bridge;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void setOnAdsConvertListener(ConvertListener convertListener) {
        this.convertListener = convertListener;
    }

    /**
     * Buffering changes are not reported to the page.
     */
    @Override
    public void onBufferChanged(int buffer) {
    }

    /**
     * Play start is not reported to the page from here; onVideoStart sends the PLAYING event.
     */
    @Override
    public void onPlayStarted() {
    }

    @Override
    public void onVideoError(int what, int extra, String errMsg) {
        // Error reports use the last progress position, so an error before any progress report
        // sends -1.
        if (videoEventName != null) {
            JsEventBuilder eventBuilder = new JsEventBuilder()
                    .setPhase(JsEventBuilder.EventPhase.CALLBACK)
                    .setPayload(new JsEventBuilder.EventPayload(JsEventBuilder.EventTarget.SUCCESS,
                            new JsEventBuilder.ProgressPayload(JsEventBuilder.VideoEventType.ERROR, playPosition).toJson()))
                    .setEventName(videoEventName);
            sendEvent(eventBuilder);
        }
    }

    @Override
    public void onVideoStart() {
        // Start and prepared events send position 0 rather than the last known position.
        if (videoEventName != null) {
            JsEventBuilder eventBuilder = new JsEventBuilder()
                    .setPhase(JsEventBuilder.EventPhase.CALLBACK)
                    .setPayload(new JsEventBuilder.EventPayload(JsEventBuilder.EventTarget.SUCCESS,
                            new JsEventBuilder.ProgressPayload(com.vivo.mobilead.unified.base.view.jsbridge.JsEventBuilder.VideoEventType.PLAYING, 0).toJson()))
                    .setEventName(videoEventName);
            sendEvent(eventBuilder);
        }
    }

    @Override
    public void onVideoPause() {
        if (videoEventName != null) {
            JsEventBuilder eventBuilder = new JsEventBuilder()
                    .setPhase(JsEventBuilder.EventPhase.CALLBACK)
                    .setPayload(new JsEventBuilder.EventPayload(JsEventBuilder.EventTarget.SUCCESS,
                            new JsEventBuilder.ProgressPayload(JsEventBuilder.VideoEventType.PAUSED, playPosition).toJson()))
                    .setEventName(videoEventName);
            sendEvent(eventBuilder);
        }
    }

    @Override
    public void onVideoCompletion() {
        if (videoEventName != null) {
            JsEventBuilder eventBuilder = new JsEventBuilder()
                    .setPhase(JsEventBuilder.EventPhase.CALLBACK)
                    .setPayload(new JsEventBuilder.EventPayload(JsEventBuilder.EventTarget.SUCCESS,
                            new JsEventBuilder.ProgressPayload(JsEventBuilder.VideoEventType.COMPLETED, playPosition).toJson()))
                    .setEventName(videoEventName);
            sendEvent(eventBuilder);
        }
    }

    @Override
    public void onVideoResume() {
        if (videoEventName != null) {
            JsEventBuilder eventBuilder = new JsEventBuilder()
                    .setPhase(JsEventBuilder.EventPhase.CALLBACK)
                    .setPayload(new JsEventBuilder.EventPayload(JsEventBuilder.EventTarget.SUCCESS,
                            new JsEventBuilder.ProgressPayload(JsEventBuilder.VideoEventType.PLAYING, playPosition).toJson()))
                    .setEventName(videoEventName);
            sendEvent(eventBuilder);
        }
    }

    @Override
    public void onVideoPrepared() {
        if (videoEventName != null) {
            JsEventBuilder eventBuilder = new JsEventBuilder()
                    .setPhase(JsEventBuilder.EventPhase.CALLBACK)
                    .setPayload(new JsEventBuilder.EventPayload(JsEventBuilder.EventTarget.SUCCESS,
                            new JsEventBuilder.ProgressPayload(JsEventBuilder.VideoEventType.PREPARED, 0).toJson()))
                    .setEventName(videoEventName);
            sendEvent(eventBuilder);
        }
    }

    @Override
    public void onVideoProgress(long position, long duration) {
        // The position is stored before sending, so later pause, resume, completion and error
        // events report it.
        playPosition = position;
        if (videoEventName != null) {
            JsEventBuilder eventBuilder = new JsEventBuilder()
                    .setPhase(JsEventBuilder.EventPhase.CALLBACK)
                    .setPayload(new JsEventBuilder.EventPayload(JsEventBuilder.EventTarget.SUCCESS,
                            new JsEventBuilder.ProgressPayload(JsEventBuilder.VideoEventType.PLAYING, position).toJson()))
                    .setEventName(videoEventName);
            sendEvent(eventBuilder);
        }
        // Notify the page once, when playback reaches the offset it asked for
        if (!skipTriggered && endEventName != null && skipOffset > 0 && position >= skipOffset) {
            // Example: with an offset of 5000, a report at 4800 sends nothing and a report at 5100
            // sends the callback with no data. A later report at 6000 sends nothing more, because
            // skipTriggered is now set.
            skipTriggered = true;
            JsEventBuilder eventBuilder = new JsEventBuilder()
                    .setPayload(new JsEventBuilder.EventPayload(JsEventBuilder.EventTarget.SUCCESS, null))
                    .setPhase(JsEventBuilder.EventPhase.CALLBACK)
                    .setEventName(endEventName);
            sendEvent(eventBuilder);
        }
    }

    /**
     * Tells the host whether the page allows sliding, as decided in adsConvert2.
     */
    public interface ConvertListener {
        void onConvertChanged(boolean canSlide);
    }

    /**
     * Host-side player control driven by the page. setVideoState2 calls onPause or onPlay,
     * reducePlayTime2 calls onProgress, and closeWebview2 calls release.
     */
    public interface VideoListener {
        void onPause();

        void onPlay();

        void onProgress(int percent);

        void release();
    }
}

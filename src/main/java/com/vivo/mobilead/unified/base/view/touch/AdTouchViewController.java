/*
 * Runs the touch, swipe and shake handling for an ad overlay built from a virtual-view tree.
 * bindRootView first finds the named main, image and close children. startAdDisplay then either
 * falls back, setting state 2 and showing the plain views, or calls setupAdView, which scales the
 * ad model, attaches a touch listener, builds the optional swipe tracker and shake manager, and
 * sets state 1. The touch listener feeds points to the swipe tracker and routes each release
 * either to the interaction listener as a slide click or to the click callback. For feedback ads,
 * a main-looper handler and a shared counter send press and release signals to the
 * PressStateListener.
 */
package com.vivo.mobilead.unified.base.view.touch;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdSizeInfo;
import com.vivo.ad.model.GestureConfig;
import com.vivo.ad.model.VideoAdInfo;
import com.vivo.ad.view.AdPlayerHolder;
import com.vivo.ad.view.AdRenderView;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.ClickInfo;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdCallback;
import com.vivo.mobilead.unified.base.touch.SwipeGestureListener;
import com.vivo.mobilead.unified.base.dynamicimage.VafLayoutUtils;
import com.vivo.mobilead.unified.base.dynamic.widget.MainView;
import com.vivo.mobilead.unified.base.view.interaction.InteractionListener;
import com.vivo.mobilead.unified.base.view.template.PressStateListener;
import com.vivo.mobilead.util.AdJumpHelper;
import com.vivo.mobilead.util.AssetBitmapLoader;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.VOpenLog;

import java.util.concurrent.atomic.AtomicInteger;

public class AdTouchViewController {
    /**
     * Tag for the warnings logged when touch handling or setupAdView throws.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, 69);
    /**
     * While true, the touch handler returns false without consuming anything, and the value is
     * also passed to shakeHelper.
     */
    private boolean suspended;
    /**
     * Set only by handler message 0 and cleared on each first down, so a feedback ad reports a tap
     * only if the press lasted long enough for that message to run.
     */
    private boolean clickHandled;
    private PressStateListener dismissListener;
    /**
     * Minimum raw-pixel distance from down to up for a form ad's release to count as a swipe: 5.0
     * for ad type 9, otherwise 24.0.
     */
    private double clickThreshold;
    /**
     * Native view of the named main child; the press listener and click callback receive it, not
     * the touched view.
     */
    protected View nativeView;
    private InteractionListener interactionListener;
    /**
     * Swipe tracker, assigned only in setupAdView for qualifying end-card ads; every use checks
     * for null, and the getters return 0 without it.
     */
    private SwipeGestureListener clickCalculator;
    /**
     * Counts presses not yet released, so only the first down schedules the hold message and only
     * the up or cancel that brings it back to zero sends release.
     */
    private AtomicInteger clickCount;
    // 0: not set up, 1: set up, 2: setup skipped or failed
    private int state = 0;
    private VafContext vafContext;
    private ViewBase rootView;
    /**
     * Created only for material ads in setupAdView and otherwise null; the shake getters then
     * return 0.
     */
    private ShakeManager shakeManager;
    private MainView mainView;
    private Context context;
    private AdData adInfo;
    protected AdCallback clickCallback;
    /**
     * Shake listener built in setupAdView; setSuspended forwards the pause flag to it.
     */
    private AdRenderView shakeHelper;
    /**
     * Holds the VideoAdInfo passed as the constructor's adInfo argument, while the constructor's
     * adData argument is stored in the field adInfo.
     */
    private VideoAdInfo adData;
    private ViewBase closeButton;
    private ViewBase imageView;
    private Handler handler;

    /**
     * Only stores references; views are found later by bindRootView, and the touch and shake setup
     * happens in startAdDisplay.
     */
    public AdTouchViewController(VafContext vafContext, Context context, AdData adData, int height,
                                  AdCallback callback, VideoAdInfo adInfo, InteractionListener listener) {
        this.vafContext = vafContext;

        this.context = context;
        this.adInfo = adData;
        this.clickCallback = callback;
        this.interactionListener = listener;
        this.adData = adInfo;
    }

    public void startMedia() {
        if (mainView != null) {
            mainView.play();
        }
    }

    /**
     * Does nothing until a root view is bound; otherwise it goes through setVisible(false), which
     * shows the plain views, plays media and pauses shake.
     */
    public void restoreViews() {
        if (rootView == null) {
            return;
        }
        setVisible(false);
    }

    public void stopMedia() {
        if (mainView != null) {
            mainView.pause();
        }
    }

    /**
     * Fallback used when setup is skipped or throws: shows the root, main and close views,
     * restarts playback and pauses shake, without checking state.
     */
    private void restoreVisibility() {
        if (rootView != null) {
            rootView.setVisibility(0);
        }
        if (mainView != null) {
            mainView.setVisibility(0);
            mainView.play();
        }
        if (closeButton != null) {
            closeButton.setVisibility(0);
        }
        if (shakeManager != null) {
            shakeManager.pause();
        }
    }

    /**
     * Idempotent: the handler and counter are created together on the first feedback-ad down. The
     * handler uses the main looper, so press callbacks run on the UI thread.
     */
    private void initHandler() {
        if (handler != null) {
            return;
        }
        clickCount = new AtomicInteger();
        // Message 0 is sent after a 200 ms hold, message 1 on release.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // With no listener, messages are dropped and clickHandled never becomes true.
                if (dismissListener != null) {
                    if (msg.what == 0) {
                        clickHandled = true;
                        dismissListener.onPressed(nativeView);
                    } else {
                        dismissListener.onReleased(nativeView);
                    }
                }
            }
        };
    }

    /**
     * Max swipe distance the tracker computes for the video ad; 0 if the tracker, ad or context is
     * missing.
     */
    public double getClickRatio() {
        if (clickCalculator != null && adData != null && context != null) {
            return clickCalculator.computeMaxDistance(adData);
        }
        return 0;
    }

    public ViewBase getRootView() {
        return rootView;
    }

    public double getShakeAmplitude() {
        if (shakeManager != null) {
            return shakeManager.getAmplitude();
        }
        return 0;
    }

    public double getShakeFrequency() {
        if (shakeManager != null) {
            return shakeManager.getFrequency();
        }
        return 0;
    }

    public double getShakeIntensity() {
        if (shakeManager != null) {
            return shakeManager.getIntensity();
        }
        return 0;
    }

    /**
     * Releases the press listener first, then returns the views to their plain state.
     */
    public void release() {
        if (dismissListener != null) dismissListener.release();
        restoreViews();
    }

    public void setDismissListener(PressStateListener listener) {
        dismissListener = listener;
    }

    /**
     * Takes effect on the next touch event; events are left unconsumed while suspended.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
        if (shakeHelper != null) {
            shakeHelper.setPaused(suspended);
        }
    }

    /**
     * Must run before startAdDisplay, since setupAdView uses rootView, mainView and closeButton. A
     * null argument keeps the earlier bindings. mainView and nativeView are set only when the
     * named child is a MainView.
     */
    public void bindRootView(ViewBase viewBase) {
        if (viewBase == null) {
            return;
        }
        rootView = viewBase;
        ViewBase viewByName = viewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 16));
        if (viewByName instanceof MainView) {
            mainView = (MainView) viewByName;
            nativeView = viewByName.getNativeView();
        }
        imageView = viewBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 162));
        if (imageView != null) {
            if (imageView instanceof NativeImage) {
                NativeImage image = (NativeImage) imageView;
                // An image child with no source gets a drawable loaded from the app's assets
                // before it is hidden.
                if (TextUtils.isEmpty(image.getSrc())) {
                    image.setImageDrawable(AssetBitmapLoader.loadDrawable(context, StringDecryptor.decode(new byte[]{}, 216)), true);
                }
            }
            imageView.setVisibility(2);
        }
        closeButton = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 193));
        if (closeButton != null) {
            closeButton.setBackground(0);
        }
    }

    /**
     * Falls back to the plain views when the ad is null, its material size is invalid, or the disk
     * cache has no secondary entry keyed by its title. State 2 then makes later setVisible(true)
     * calls do nothing.
     */
    public void startAdDisplay(float ratio, VideoAdInfo adInfo) {
        if (adInfo == null || !adInfo.isMaterialSizeValid()
            || !DiskCache.getInstance().containsSecondary(adInfo.getTitle())) {
            state = 2;
            restoreVisibility();
        } else {
            // Passes the field adInfo (AdData) with the bound main and close views; the parameter
            // adInfo is the VideoAdInfo.
            setupAdView(adInfo, this.adInfo, ratio, mainView, closeButton);
        }
    }

    public double getShakeAngle() {
        if (shakeManager != null) {
            return shakeManager.getAngle();
        }
        return 0;
    }

    public void setImageVisibility(int visibility) {
        if (imageView != null) {
            imageView.setVisibility(visibility);
        }
    }

    /**
     * Builds a non-slide click with trigger type 1 and the splash ad-type key. Raw and
     * view-relative coordinates are cast to int, and the click area is an empty string when no
     * root is bound.
     */
    private void reportClick(MotionEvent event, View view, VideoAdInfo adInfo) {
        if (clickCallback != null) {
            ClickInfo config = new ClickInfo()
                .setRawX((int) event.getRawX())
                .setRawY((int) event.getRawY())
                .setX((int) event.getX())
                .setY((int) event.getY())
                .setSlideClick(false)
                .setAd(adInfo)
                .setTriggerType(1)
                .setClickArea(rootView != null ? ("" + rootView.getClickArea()) : "")
                .setAdTypeKey(com.vivo.mobilead.model.RequestConfig.AdTypeKey.SPLASH)
                .setView(view);
            clickCallback.onClick(nativeView, config);
        }
    }

    /**
     * Swipe angle score from the tracker; 0 without a tracker or ad.
     */
    public double getClickScore(AdInfo adInfo) {
        return clickCalculator != null && adInfo != null ? clickCalculator.computeAngle(adInfo) : 0;
    }

    /**
     * The whole setup is in one try. Any exception, such as a null mainView or rootView when
     * bindRootView was skipped, or a main view that is not an AdPlayerHolder, logs a warning, sets
     * state 2 and restores the plain views.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupAdView(VideoAdInfo adData,
                          AdData adInfo, float ratio, MainView mainView, ViewBase closeButton) {
        try {
            mainView.bindData(adInfo, closeButton, adData);

            // This local shadows the field, so the touch listener goes on the root's native view
            // while clicks are reported against the main child's view.
            View nativeView = rootView.getNativeView();
            GestureConfig config = adData.getActionInfo();
            if (adData.getEndCard() != null) {
                AdSizeInfo imageSize = adData.getImageMaterial();
                // && binds tighter than ||, so a form ad alone is enough; a coupon ad also needs a
                // valid video and image material.
                boolean useSwipe = adData.isCouponAd()
                    && adData.isVideoValid() && imageSize != null
                    || adData.isFormAd();
                if (useSwipe) {
                    SwipeGestureListener listener = new SwipeGestureListener(rootView, rootView.getNativeView());
                    listener.setAdModel(adData);
                    listener.setAdFlags(adData.getAdType());
                    if (config != null) {
                        listener.setMinSwipeDistance(config.getScaledHorizontalDistance());
                        listener.setTolerance(config.getMaxDistance());
                    }
                    listener.setClickListener(interactionListener);
                    listener.setVafContext(vafContext);
                    listener.setScale(ratio);
                    this.clickCalculator = listener;
                } else if (this.closeButton != null) {
                    this.closeButton.setVisibility(2);
                }
            }
            if (adData.getAdType() == 9) {
                clickThreshold = 5.0;
            } else {
                clickThreshold = 24.0;
            }

            AdSizeInfo imageSize = adData.getImageMaterial();
            AdSizeInfo endcardSize = adData.getEndCard();
            // Scales the ad model in place: image material and gesture config by the width module
            // size, end card width and height by the float-view X and Y modules.
            float WIDTH_MODULES_SIZE = DensityUtils.getModules(context);
            float floatViewXModules = DensityUtils.getFloatViewXModules(context);
            float floatViewYModules = DensityUtils.getFloatViewYModules(context);
            if (imageSize != null) {
                imageSize.setScale(WIDTH_MODULES_SIZE);
            }
            if (endcardSize != null) {
                endcardSize.setWidthScale(floatViewXModules);
                endcardSize.setHeightScale(floatViewYModules);
            }
            if (config != null) {
                config.setScale(WIDTH_MODULES_SIZE);
            }

            nativeView.setOnTouchListener(new View.OnTouchListener() {
                private float startY;
                public float downX;
                public float downY;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Any throwable is logged and the event is still consumed by returning true.
                    try {
                        return handleTouch(view, event);
                    } catch (Throwable e) {
                        VOpenLog.w(TAG, StringDecoder.decode(new byte[]{}, 170) + e.getMessage());
                        return true;
                    }
                }

                public boolean handleTouch(View view, MotionEvent event) {
                    if (suspended) {
                        return false;
                    }
                    // Records the raw down point for distance checks and the view-relative Y for
                    // the deep-link tap test.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startY = event.getY();
                        if (adData.isFeedbackAd()) {
                            initHandler();
                            // Only the first of overlapping downs resets clickHandled and starts
                            // the 200 ms hold timer.
                            if (clickCount.get() == 0) {
                                clickHandled = false;
                                clickCount.incrementAndGet();
                                handler.sendEmptyMessageDelayed(0, 200);
                            }
                        }
                        // reset starts a new path, so each gesture is measured from its own down
                        // point.
                        if (clickCalculator != null) {
                            clickCalculator.reset();
                            clickCalculator.recordPoint(new Pair<>(downX, downY));
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        if (clickCalculator != null) {
                            clickCalculator.recordPoint(new Pair<>(upX, upY));
                        }
                        // An up before 200 ms removes the pending hold message, so clickHandled
                        // stays false and the feedback ad reports no tap.
                        if (adData.isFeedbackAd() && clickCount.decrementAndGet() == 0) {
                            handler.removeMessages(0);
                            handler.sendEmptyMessage(1);
                        }
                        // Euclidean distance in raw pixels. For example, down (100,200) and up
                        // (103,204) give 5.0, which does not exceed 5.0, so even for ad type 9 the
                        // release goes to the tap branches below.
                        double dropDistance = Math.sqrt(Math.pow(upX - downX, 2)
                            + Math.pow(upY - downY, 2));
                        if (adData.isFormAd() && dropDistance > clickThreshold) {
                            if (clickCalculator != null) {
                                int gesture = -1;
                                double clickRatio = clickCalculator.computeMaxDistance(adData);
                                // If the tracked distance is too short, nothing is reported and
                                // the event is still consumed by the final return.
                                if (clickCalculator.isDistanceEnough(clickRatio)) {
                                    // Playable types must also have an angle within tolerance;
                                    // they are then tagged as slide type 1, and other types keep
                                    // -1.
                                    if (adData.isPlayableType(adData.getAdType())) {
                                        adData.isDownloadType();
                                        double clickScore = clickCalculator.computeAngle(adData);
                                        if (!clickCalculator.isWithinTolerance(clickScore)) {
                                            return true;
                                        }
                                        gesture = 1;
                                    }
                                    if (interactionListener != null) {
                                        ClickInfo config = new ClickInfo()
                                            .setSlideType(gesture).setRatio(clickRatio)
                                            .setRawX((int) event.getRawX()).setRawY((int) event.getRawY())
                                            .setX((int) event.getX()).setY((int) event.getY())
                                            .setAd(adData).setTriggerType(1)
                                            .setClickArea(rootView != null ? ("" + rootView.getClickArea()) : "")
                                            .setView(view);
                                        interactionListener.onSlideClick(view, config);
                                    }
                                    return true;
                                }
                            }
                        } else if (adData.isVideoAd() || (adData.isFeedbackAd() && clickHandled)) {
                            reportClick(event, view, adData);
                        } else if (adData.getLoopCount() == 1 && adData.isDeepLinkType() && Math.abs(startY - event.getY()) == 0) {
                            reportClick(event, view, adData);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        float moveX = event.getRawX();
                        float moveY = event.getRawY();
                        if (clickCalculator != null) {
                            clickCalculator.recordPoint(new Pair<>(moveX, moveY));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL && adData.isFeedbackAd() && clickCount.decrementAndGet() == 0) {
                        handler.removeMessages(0);
                        handler.sendEmptyMessage(1);
                    }
                    // Every event that reaches here is consumed, including pointer events of extra
                    // fingers, which match none of the action checks.
                    return true;
                }
            });
            AdPlayerHolder videoView = (AdPlayerHolder) mainView.getNativeView();
            // Material ads get an enabled shake manager whose listener is the AdRenderView, and
            // the player holder is given the same manager.
            if (adData.isMaterialAd()) {
                shakeManager = new ShakeManager(context);
                shakeManager.setShakeType(adData.getAdType());
                shakeManager.setGestureConfig(config);
                shakeManager.setEnabled(true);

                shakeHelper = new AdRenderView(context, adData, shakeManager, videoView,
                    interactionListener, null, suspended);
                shakeManager.setShakeListener(shakeHelper);
                videoView.setShakeManager(shakeManager);
            } else {
                // Otherwise the player is reset and the shake getters fall back to 0.
                videoView.reset();
                shakeManager = null;
            }

            Layout.Params comLayoutParams = rootView.getComLayoutParams();
            AdSizeInfo endcardSizeInfo = adData.getEndCard();
            // The root layout size comes from the end card offsets, converted from rp to pixels
            // through the VafContext.
            if (comLayoutParams != null && endcardSizeInfo != null) {
                comLayoutParams.mLayoutWidth
                    = VafLayoutUtils.rpToPx(vafContext, endcardSizeInfo.getOffsetX());
                comLayoutParams.mLayoutHeight
                    = VafLayoutUtils.rpToPx(vafContext, endcardSizeInfo.getOffsetY());
            }
            // Duration times 2.55, truncated, is the alpha value passed with the current
            // background: 100 gives 255, 40 gives 102.
            rootView.setBackground(
                ColorUtils.applyAlpha(rootView.getBackground(), (int) (adData.getDuration() * 2.55)));
            AdConfig config1 = adInfo.getAdConfig();
            // Bit 2 of the ad config flags, read by AdJumpHelper.getBit, hides the image child
            // when set.
            boolean match = config1 != null &&
                AdJumpHelper.getBit(config1.getFlags(), 2) == 1;
            if (match && imageView != null) {
                imageView.setVisibility(2);
            }
            // Reached only if no step threw; state 1 is what lets setVisible(true) act.
            state = 1;
        } catch (Exception e) {
            VOpenLog.w(TAG, StringDecoder.decode(new byte[]{}, 217) + e.getMessage());
            state = 2;
            restoreVisibility();
        }
    }

    /**
     * Showing works only after a successful setup; it sets visibility 1 on the main, close and
     * root views, pauses media and resumes shake. Hiding always applies, setting visibility 0,
     * playing media and pausing shake.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            if (state != 1) return;
            if (mainView != null) {
                mainView.setVisibility(1);
            }
            stopMedia();
            if (closeButton != null) {
                closeButton.setVisibility(1);
            }
            if (rootView != null) {
                rootView.setVisibility(1);
            }
            if (shakeManager != null) {
                shakeManager.resume();
            }
        } else {
            if (mainView != null) {
                mainView.setVisibility(0);
            }
            startMedia();
            if (closeButton != null) {
                closeButton.setVisibility(0);
            }
            if (rootView != null) {
                rootView.setVisibility(0);
            }
            if (shakeManager != null) {
                shakeManager.pause();
            }
        }
    }
}

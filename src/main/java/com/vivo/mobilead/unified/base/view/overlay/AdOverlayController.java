/*
 * Drives an ad overlay built from a virtual-view template. bindViews looks up named child views in
 * the container and sets their starting visibility, and initData stores the ad data and its
 * collaborators. showAdLayout then reveals the layout, wires an end card with gesture handling
 * when a secondary ad is in the disk cache, and starts a one-second scheduler that slides an
 * animated view in and back out. A CountdownView is created inside the close view only for card
 * ads, and the countdown, state-manager and end-card methods delegate to those objects behind null
 * checks. bindCommonViews reads adModel and enableLayout, so initData has to run before bindViews.
 * The scheduler field is shared by startScheduler and stopScheduler, and destroy shuts it down.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdData3;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdSizeInfo;
import com.vivo.ad.model.FrequencyLimit;
import com.vivo.ad.model.GestureConfig;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VafContainer;
import androidx.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.AdCallback;
import com.vivo.mobilead.unified.base.touch.SwipeGestureListener;
import com.vivo.mobilead.unified.base.dynamicimage.InteractionHelper;
import com.vivo.mobilead.unified.base.touch.widget.ButtonView;
import com.vivo.mobilead.unified.base.touch.widget.CountdownView;
import com.vivo.mobilead.unified.base.dynamic.widget.MainView;
import com.vivo.mobilead.unified.base.view.interaction.InteractionListener;
import com.vivo.mobilead.unified.base.view.countdown.AdCountdownController;
import com.vivo.mobilead.unified.base.view.touch.BottomController;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AssetBitmapLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdOverlayController {

    protected AdCallback callback;
    protected InteractionListener interactionListener;
    protected AdCountdownController stateManager;                   // 状态机
    /**
     * When true, showAdLayout enables the interaction helper and the bottom controller and expands
     * the bottom controller; when false the helper is created disabled.
     */
    private boolean autoRestart = false;
    private ViewBase rootView;
    private ViewBase footerView;
    private ViewBase descView;
    private CountdownView countdownView;
    private ViewBase closeView;
    private ViewBase skipView;

    private AdData adModel;
    private String posId;
    private BackUrlInfo backUrlInfo;
    private int displayType;
    /**
     * displayType and maxDuration are only forwarded unchanged to countdownView.start.
     */
    private int maxDuration;
    /**
     * True only when AdInfoUtils.isCardAd accepts the ad; it gates creation of countdownView in
     * bindCommonViews.
     */
    private boolean enableLayout;
    /**
     * Supplies the scheduler's two trigger ticks: maxCount starts the slide-in and interval starts
     * the slide-out.
     */
    private FrequencyLimit playParams;
    private BottomController bottomController;
    private VafContainer containerHolder;
    /**
     * Counts scheduler ticks, one per second, and is reset to 0 by both startScheduler and
     * stopScheduler.
     */
    private int elapsedSeconds;
    /**
     * Non-null while a scheduler run is active, which makes startScheduler return without creating
     * a second executor.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Set true once the slide-in has started; the slide-out branch fires only while it is true.
     */
    private boolean animationRunning;


    private ViewBase bannerContainer;
    private NativeImage imageView;
    private NativeText titleText;
    private NativeImage iconView;
    /**
     * The view the scheduler slides in and out; it is hidden at bind time.
     */
    private ViewBase animTarget;

    /**
     * Assigned only when the end card is a MainView and its secondary ad is cached, so
     * startMainAnimation does nothing otherwise.
     */
    private MainView mainView;
    private ViewBase endCardView;
    private ViewBase fullscreenView;

    private boolean useAltStyle;
    /**
     * Built only when showAdLayout chooses swipe handling, and handed to the interaction helper
     * as-is, possibly null.
     */
    private SwipeGestureListener clickHelper = null;

    private InteractionHelper interactionHelper;
    private Context appContext;

    public void setAutoRestart(boolean autoRestart) {
        this.autoRestart = autoRestart;
    }



    public void setUseAltStyle(boolean useAltStyle) {
        this.useAltStyle = useAltStyle;
    }

    public ViewBase getRootView() {
        return rootView;
    }

    public CountdownView getCountdownView() {
        return countdownView;
    }

    public AdCountdownController getStateManager() {
        return stateManager;
    }

    /**
     * The state manager is created here so every stateManager null check passes from construction
     * on, while all view fields stay null until bindViews runs.
     */
    public AdOverlayController(Context appContext) {
        stateManager = new AdCountdownController();
        this.appContext = appContext;
    }

    /**
     * 绑定模板视图结构
     * @param containerHolder VafContainer 对象
     * @param vafContainerView VafContainerView 视图对象
     */
    public void bindViews(VafContainer containerHolder, ViewBase vafContainerView) {
        // An early return leaves every view field null, which turns the later show, hide and
        // countdown methods into no-ops through their own null checks.
        if (vafContainerView == null || containerHolder == null) {
            return;
        }

        // View names are produced at runtime by StringDecoderB and StringDecryptor; root and
        // footer are looked up on the whole container view.
        String method = StringDecoderB.decodeAndDecrypt(new byte[]{}, 111);
        rootView = vafContainerView.findViewBaseByName(method);

        String method1 = StringDecoderB.decodeAndDecrypt(new byte[]{}, 254);
        footerView = vafContainerView.findViewBaseByName(method1);

        // Both views are required; if either is missing, no common views are bound and no
        // countdown is created.
        if (rootView == null || footerView == null) {
            return;
        }
        // Root and footer get visibility 0 here; showAdLayout and showRootAndFooter later set them
        // to 1.
        rootView.setVisibility(0);
        footerView.setVisibility(0);
        bindCommonViews(containerHolder, vafContainerView);
    }

    /**
     * Looks up the remaining named views, mostly under rootView and a few on the whole container,
     * sets their starting visibility, and builds the countdown. It reads adModel and enableLayout,
     * so initData must have been called first.
     */
    private void bindCommonViews(VafContainer container, ViewBase vafContainerView) {
        String decodeAndDecrypt = StringDecryptor.decodeAndDecrypt(new byte[]{}, 30);
        // descView 先设为可见，无描述内容时再隐藏
        descView = rootView.findViewBaseByName(decodeAndDecrypt);
        if (descView != null) {
            descView.setVisibility(1);
            if (descView instanceof NativeText) {
                NativeText descText = (NativeText) descView;

                // The description text is the bid params' name; missing bid params count as an
                // empty name, which hides the view.
                AdConfig bidParams = adModel.getBidParams();
                String name = bidParams != null ? bidParams.getName() : "";
                if (!TextUtils.isEmpty(name)) {
                    descText.setText(name);
                } else {
                    descView.setVisibility(2);
                }
            }
        }
        String endCardMethod = StringDecoderB.decodeAndDecrypt(new byte[]{}, 53);
        endCardView = rootView.findViewBaseByName(endCardMethod);

        String skipMethod = StringDecoderB.decodeAndDecrypt(new byte[]{}, 129);
        skipView = rootView.findViewBaseByName(skipMethod);

        String fullscreenMethod = StringDecryptor.decodeAndDecrypt(new byte[]{}, 250);
        fullscreenView = rootView.findViewBaseByName(fullscreenMethod);

        // The end card and the fullscreen view start hidden (2); showAdLayout or showEndCard
        // reveals them later.
        if (endCardView != null) {
            endCardView.setVisibility(2);
        }
        if (skipView != null) {
            skipView.setVisibility(0);
        }
        if (fullscreenView != null) {
            fullscreenView.setVisibility(2);
        }


        String closeMethod = StringDecryptor.decodeAndDecrypt(new byte[]{}, 175);
        closeView = rootView.findViewBaseByName(closeMethod);
        if (closeView != null) {
            closeView.setVisibility(0);
        }

        // rootView is already known to be non-null from bindViews; the state manager binds against
        // the whole container view, not just the root.
        if (rootView != null) {
            stateManager.bindSimpleViews(vafContainerView);
        }

        // 创建CountdownView
        if (enableLayout && closeView != null && container.getVafContext() != null) {
            // Built against the close view's view cache with style 0 and no skip; creation needs a
            // card ad, a close view and a VafContext.
            countdownView = (CountdownView) new CountdownView.Builder()
                    .setStyle(0)
                    .setSkippable(false)
                    .build(containerHolder.getVafContext(),closeView.getViewCache());

            // The value passed is always true here, because this branch is reached only when
            // enableLayout is set.
            countdownView.setPrepared(enableLayout);
            // The countdown is added to the layout only when the close view is a Layout and the
            // context, view manager and view factory are all present; otherwise it is created but
            // never attached.
            if (containerHolder != null && containerHolder.getVafContext() != null
                    && containerHolder.getVafContext().getViewManager() != null
                    && containerHolder.getVafContext().getViewManager().getViewFactory() != null
                    ){
                if (closeView instanceof Layout){
                    Layout closeViewLayout = (Layout) closeView;
                    Layout.Params params =
                            closeViewLayout.generateParams(containerHolder.getVafContext().getViewManager().getViewFactory());
                    params.mLayoutWidth = -1;
                    params.mLayoutHeight = -1;
                    countdownView.setComLayoutParams(params);
                    closeViewLayout.addView(countdownView);
                }
            }
            // Starts at visibility 0; showAdLayout switches it to 2 and showCountdown to 1.
            countdownView.setVisibility(0);
        }




        // The banner is looked up on the whole container view rather than under rootView.
        String bannerMethod = StringDecoderB.decodeAndDecrypt(new byte[]{}, 113);
        bannerContainer = vafContainerView.findViewBaseByName(bannerMethod);

        // Title and image are kept only if they have the expected native types, for later use by
        // setImageAndTitle. The banner and one named child stay hidden until showAdLayout shows
        // the banner.
        if (bannerContainer != null) {
            ViewBase titleBase = bannerContainer.findViewBaseByName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 125));
            if (titleBase instanceof NativeText) titleText = (NativeText) titleBase;
            ViewBase imageBase = bannerContainer.findViewBaseByName(StringDecoderB.decodeAndDecrypt(new byte[]{}, 236));
            if (imageBase instanceof NativeImage) imageView = (NativeImage) imageBase;
            ViewBase hiddenBase = bannerContainer.findViewBaseByName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 188));
            if (hiddenBase != null) hiddenBase.setVisibility(2);
            bannerContainer.setVisibility(2);

        }

        ViewBase textBase = vafContainerView.findViewBaseByName(StringDecryptor.decodeAndDecrypt(new byte[]{}, 138));
        if (textBase instanceof NativeText) {
            NativeText text = (NativeText) textBase;
        }

        // animTarget stays hidden until the scheduler reaches playParams.maxCount and slides it
        // in.
        String animTargetName = StringDecoderB.decodeAndDecrypt(new byte[]{}, 103);

        animTarget = rootView.findViewBaseByName(animTargetName);
        if (animTarget != null) {
            animTarget.setVisibility(2);
        }

        String iconName = StringDecryptor.decodeAndDecrypt(new byte[]{}, 234);

        // The icon is kept only if it is a NativeImage; loadDefaultIcon fills or hides it.
        if (rootView != null) {
            ViewBase icon = rootView.findViewBaseByName(iconName);
            if (icon instanceof NativeImage) {
                iconView = (NativeImage) icon;
            }
        }


    }

    /**
     * interactionHelper exists only after showAdLayout has built an end card, so before that only
     * the bottom controller is disabled.
     */
    public void disableInteraction() {
        if (interactionHelper != null) {
            interactionHelper.setEnabled(false);
        }
        if (bottomController != null) {
            bottomController.setEnabled(false);
        }
    }

    /**
     * 初始化数据
     */
    public void initData(AdData adModel, String posId,
                            BackUrlInfo backUrlInfo, int displayType, int maxDuration,
                            FrequencyLimit playParams,
                            BottomController bottomController,
                            VafContainer containerHolder, InteractionListener interactionListener,
                            AdCallback callback) {
        // Stores references only and touches no views; binding and display come from bindViews and
        // showAdLayout.
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.posId = posId;
        adModel.getTemplateName();
        this.displayType = displayType;
        this.maxDuration = maxDuration;
        // enableLayout is derived here from the ad model, so a countdown can exist only if this
        // runs before bindViews.
        this.enableLayout = AdInfoUtils.isCardAd(adModel);
        this.playParams = playParams;
        this.bottomController = bottomController;
        this.containerHolder = containerHolder;
        this.interactionListener = interactionListener;
        this.callback = callback;
    }

    /**
     * Returns without any change until initData has supplied a model. The countdown is hidden
     * while the main layout is shown; showCountdown later swaps them.
     */
    public void showAdLayout() {
        if (adModel == null) return;
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (footerView != null) {
            footerView.setVisibility(1);
        }
        if (countdownView != null) {
            countdownView.setVisibility(2);
        }


        // 处理视图可见性
        if (bannerContainer != null) {
            bannerContainer.setVisibility(1);
        }
        // The end-card path needs three things: the end card is a MainView, the action config
        // carries a secondary ad, and DiskCache holds an entry under that ad's title.
        if (endCardView != null && endCardView instanceof MainView && adModel != null) {
            AdData3 secondaryConfig = adModel.getActionConfig();
            if (secondaryConfig != null && secondaryConfig.getSecondaryAd() != null) {
                AdInfo secondaryAd = secondaryConfig.getSecondaryAd();
                if (DiskCache.getInstance().containsSecondary(secondaryAd.getTitle())) {
                    mainView = (MainView) endCardView;
                    VafContext vafContext = containerHolder.getVafContext();
                    ViewManager viewManager = vafContext.getViewManager();
                    float scale = containerHolder.getScale();

                    AdInfo secondaryAd1 = null;
                    // Without a fullscreen view, secondaryAd1 stays null and no swipe listener is
                    // built, though the interaction helper is still created.
                    if (fullscreenView != null) {
                        AdData3 secondaryContainer = adModel.getActionConfig();
                        if (secondaryContainer != null) {
                            secondaryAd1 = secondaryContainer.getSecondaryAd();
                        }
                        // 根据二级广告配置决定是否启用手势监听
                        boolean useSwipe = false;
                        if (secondaryAd1 != null) {
                            AdSizeInfo sizeInfo = secondaryAd1.getImageMaterial();
                            // && binds tighter than ||, so swipe is chosen for any form ad, or for
                            // a coupon ad that has valid video and image material; for example,
                            // isFormAd true and isCouponAd false gives true.
                            useSwipe = secondaryAd1.isCouponAd() && secondaryAd1.isVideoValid() && sizeInfo != null
                                    || secondaryAd1.isFormAd();
                        }

                        if (useSwipe) {
                            clickHelper = new SwipeGestureListener(fullscreenView, fullscreenView.getNativeView());
                            clickHelper.setAdModel(secondaryAd1);

                            if (secondaryAd1 != null) {
                                clickHelper.setAdFlags(secondaryAd1.getAdType());
                                GestureConfig actionInfo = secondaryAd1.getActionInfo();
                                if (actionInfo != null) {
                                    // Swipe distance and tolerance come from the ad's gesture
                                    // config; when that config is absent, the listener keeps its
                                    // own defaults.
                                    clickHelper.setMinSwipeDistance(actionInfo.getScaledHorizontalDistance());
                                    clickHelper.setTolerance(actionInfo.getMaxDistance());
                                }
                            }
                            clickHelper.setClickListener(interactionListener);
                            clickHelper.setVafContext(vafContext);
                            clickHelper.setScale(scale);
                        } else {
                            fullscreenView.setVisibility(2);
                        }
                    }

                    // The helper joins the app context, model, main view and fullscreen view, and
                    // gets the swipe listener, callbacks, context, view manager, scale and the
                    // secondary ad.
                    interactionHelper = new InteractionHelper(appContext, adModel, mainView, fullscreenView);
                    interactionHelper.setGestureListener(clickHelper);
                    interactionHelper.setCallback(callback);
                    interactionHelper.setInteractionListener(interactionListener);
                    interactionHelper.setVafContext(vafContext);
                    interactionHelper.setViewManager(viewManager);
                    interactionHelper.setScaleAndInfo(scale, secondaryAd1);
                    mainView.setInteractionHelper(interactionHelper);

                    endCardView.setVisibility(1);
                    if (fullscreenView != null) {
                        fullscreenView.setVisibility(1);
                    }
                    // The animation starts before the helper's enabled flag is set, so without
                    // autoRestart it runs with interaction off until something enables it.
                    mainView.startAnimation(0, true);

                    if (autoRestart) {
                        interactionHelper.setEnabled(true);
                    } else {
                        interactionHelper.setEnabled(false);
                    }

                    // attachViews lets the container pick up the visibility changes made above.
                    View containerView = containerHolder.getView();
                    if (containerView instanceof IContainer) {
                        ((IContainer) containerView).attachViews();
                    }

                }
            }
        }
        // The scheduler starts whether or not an end card was set up; it resets its counters and
        // returns early if one is already running or animTarget has no native view.
        startScheduler(adModel,true);
        // The skip view is hidden and handed to the bottom controller along with mainView, which
        // may be null, and the fullscreen view.
        if (skipView != null && bottomController != null) {
            skipView.setVisibility(2);
            bottomController.bindViews(skipView, mainView, fullscreenView);
            // 如果启用了自动恢复，也需要启用底部控制器
            if (autoRestart) {
                bottomController.setEnabled(true);
            }
        }
        // 如果启用了自动恢复，设置为展开态
        if (autoRestart && bottomController != null) {
            bottomController.setExpanded(true);
        }

    }

    /**
     * 启动定时器
     * 根据播放参数(playParams)控制广告的显示和动画效果
     *
     * @param adModel 广告数据模型
     */
    private void startScheduler(AdData adModel, boolean isAd) {
        // Counters are reset even when the method then returns early. Ticks run every 1000 ms from
        // a 0 ms delay, and tick n compares n with maxCount and interval; for example, maxCount 3
        // and interval 8 slide in at about 3 s and out at about 8 s.
        elapsedSeconds = 0;
        animationRunning = false;

        if (scheduler != null || animTarget == null ||
                animTarget.getNativeView() == null) return;

        scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // With no play params the method returns before the increment, so the counter
                // stays at 0 and neither animation ever fires.
                if (playParams == null) return;

                if (scheduler != null && elapsedSeconds == playParams.maxCount) {
                    // Ticks run on the executor thread, so the layout and animator work is posted
                    // to the native view's thread.
                    animTarget.getNativeView().post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (animTarget.getParent() == null) return;
                            // The margin starts at minus the parent's top padding and animates
                            // back to 0; for example, padding 24 gives offset -24, and the margin
                            // moves from -24 to 0 over 1200 ms.
                            float offset = -animTarget.getParent().getComPaddingTop();
                            Layout.Params params = animTarget.getComLayoutParams();
                            if (params == null) return;
                            params.mLayoutMarginTop = (int) offset;
                            animTarget.setComLayoutParams(params);
                            animTarget.setVisibility(1);

                            ValueAnimator animator = ValueAnimator.ofInt(0, (int) -offset);
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    // An animated value that is not an Integer is treated as 0.
                                    int value = animation.getAnimatedValue() instanceof Integer ? (int) animation.getAnimatedValue() : 0;
                                    Layout.Params updateParams = animTarget.getComLayoutParams();
                                    updateParams.mLayoutMarginTop = (int) offset + value;
                                    animTarget.setComLayoutParams(updateParams);
                                    View containerView = containerHolder.getView();
                                    if (containerView instanceof IContainer) {
                                        ((IContainer) containerView).attachViews();
                                    }
                                }
                            });
                            animator.setDuration(1200);
                            animator.start();
                            // The flag is set inside the posted runnable, so the slide-out at
                            // interval only happens when interval falls on a later tick than
                            // maxCount and the slide-in has already run.
                            animationRunning = true;
                        }
                    });
                } else if (elapsedSeconds == playParams.interval && animationRunning && animTarget != null) {
                    animTarget.getNativeView().post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // The slide-out moves the top margin from 0 to minus the measured
                            // height over 1200 ms, pushing the view up by its own height.
                            ValueAnimator animator = ValueAnimator.ofInt(0, (int) animTarget.getComMeasuredHeight());
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int value = animation.getAnimatedValue() instanceof Integer ? (int) animation.getAnimatedValue() : 0;
                                    Layout.Params params = animTarget.getComLayoutParams();
                                    if (params == null) return;
                                    params.mLayoutMarginTop = -value;
                                    animTarget.setComLayoutParams(params);
                                    View containerView = containerHolder.getView();
                                    if (containerView instanceof IContainer) {
                                        ((IContainer) containerView).attachViews();
                                    }
                                }
                            });
                            animator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(@NonNull Animator animator) {
                                }

                                @Override
                                public void onAnimationEnd(@NonNull Animator animator) {
                                    if (animTarget != null) {
                                        animTarget.setVisibility(2);
                                    }
                                    // Once the slide-out ends, the view is hidden and the
                                    // scheduler is shut down, which also resets the counters;
                                    // until then, ticks keep counting.
                                    stopScheduler();
                                }

                                @Override
                                public void onAnimationCancel(@NonNull Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(@NonNull Animator animator) {

                                }
                            });
                            animator.setDuration(1200);
                            animator.start();
                        }
                    });
                }
                // The increment comes after the checks, so the first tick, at 0 ms, compares
                // against 0.
                elapsedSeconds++;
            }
        }, 0L, 1000L, TimeUnit.MILLISECONDS);
    }

    /**
     * A null bitmap hides the image view, and an empty logoText leaves the title text unchanged.
     */
    public void setImageAndTitle(String logoText, Bitmap titleBitmap) {
        if (titleBitmap != null) {
            if (imageView != null) imageView.setBitmap(titleBitmap);
        } else if (imageView != null) imageView.setVisibility(2);
        if (titleText != null && !android.text.TextUtils.isEmpty(logoText)) titleText.setText(logoText);
    }

    /**
     * Without a model the method does nothing; without an app icon the icon view is hidden.
     */
    public void loadDefaultIcon(Context context) {
        AdData adModel = this.adModel;
        if(adModel == null) return;

        if(adModel.getAppIcon() == null){
            // 隐藏 ICON 展示
            if(iconView != null){
                iconView.setVisibility(2);
            }
            return;
        }

        // 未配置图标时加载默认图标
        if(iconView != null && TextUtils.isEmpty(iconView.getSrc())){
            String src = StringDecryptor.decodeAndDecrypt(new byte[]{}, 14);
            Drawable iconDrawable = AssetBitmapLoader.loadDrawable(context, src);
            iconView.setImageDrawable(iconDrawable,true);
        }
    }



    /**
     * This and the next three setters act only when bindCommonViews created a countdown, that is
     * for card ads with a close view and a VafContext.
     */
    public void setCountdownEnabled(boolean enabled) {
        if (countdownView != null) {
            countdownView.setActive(enabled);
        }
    }

    public void setCountdownProgress(int progress) {
        if (countdownView != null) {
            countdownView.setProgress(progress);
        }
    }
    public void setCountdownMuted(boolean isMuted) {
        if (countdownView != null) {
            countdownView.setMuted(isMuted);
        }
    }

    public void setCountdownListener(CountdownListener listener) {
        if (countdownView != null) {
            countdownView.setListener(listener);
        }
    }

    /**
     * 隐藏rootView
     */
    public void hideRootView() {
        if (rootView != null) {
            rootView.setVisibility(2);
        }
    }

    /**
     * 设置状态控制器的文字
     */
    public void setStateDescription(String text) {
        if (stateManager != null) {
            stateManager.setCountdownText(text);
        }
    }

    /**
     * 开始主视图动画
     */
    public void startMainAnimation() {
        if (mainView != null) {
            mainView.startAnimation(0, true);
        }
    }

    /**
     * 显示主视图及全屏交互视图
     */
    public void showEndCard() {
        // Unlike showAdLayout, this does not consult DiskCache; it reveals the views whenever a
        // secondary ad exists and the end card is a MainView. It reads adModel, so initData must
        // have run.
        if (endCardView != null) {
            AdData3 secondaryConfig = adModel.getActionConfig();
            if (secondaryConfig != null && secondaryConfig.getSecondaryAd() != null) {
                if (endCardView instanceof MainView) {
                    if (fullscreenView != null) {
                        fullscreenView.setVisibility(1);
                    }
                    endCardView.setVisibility(1);
                }
            }
        }
    }

    /**
     * 隐藏主视图及全屏交互视图
     */
    public void hideEndCard() {
        // Uses the same secondary-ad and MainView checks as showEndCard, hiding both views
        // instead.
        if (endCardView != null) {
            AdData3 secondaryConfig = adModel.getActionConfig();
            if (secondaryConfig != null && secondaryConfig.getSecondaryAd() != null) {
                if (endCardView instanceof MainView) {
                    if (fullscreenView != null) {
                        fullscreenView.setVisibility(2);
                    }
                    endCardView.setVisibility(2);
                }
            }
        }
    }


    /**
     * 隐藏倒计时和关闭按钮
     */
    public void hideCountdownAndClose() {
        // Neither view is shown again here; showCountdown sets both back to 1.
        if (countdownView != null) {
            countdownView.setVisibility(2);
        }
        if (closeView != null) {
            closeView.setVisibility(2);
        }
    }

    /**
     * @return 状态控制器的进度是否可见
     */
    public boolean isStateReady() {
        // Returns false when there is no state manager, otherwise whatever isProgressVisible
        // reports.
        return stateManager != null && stateManager.isProgressVisible();
    }

    /**
     * clearState and disposeState both return the state manager to idle through resetToIdle.
     */
    public void clearState() {
        if (stateManager != null) {
            stateManager.resetToIdle();
        }
    }


    /**
     * 停止定时器
     */
    private void stopScheduler() {
        // shutdownNow stops further ticks, and nulling the field lets a later startScheduler
        // create a fresh executor; the counters are reset only when a scheduler existed.
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
            animationRunning = false;
            elapsedSeconds = 0;
        }
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // The countdown is released before the scheduler is stopped; stopScheduler does nothing if
        // no scheduler is running.
        if (countdownView != null) {
            countdownView.destroy();
        }
        stopScheduler(); // 停止定时器
    }

    public void resumeState() {
        if (stateManager != null) {
            stateManager.updateState();
        }
    }

    public void disposeState() {
        if (stateManager != null) {
            stateManager.resetToIdle();
        }
    }


    /**
     * Swaps the footer for the countdown: the root stays shown, the footer is hidden, and the
     * countdown is shown, rewound to offset 0 and refreshed, along with the close view.
     */
    public void showCountdown() {
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (footerView != null) {
            footerView.setVisibility(2);
        }
        if(countdownView != null){
            countdownView.setVisibility(1);
            countdownView.setStartOffset(0);
            countdownView.refresh();
        }
        if (closeView != null) {
            closeView.setVisibility(1);
        }
    }

    /**
     * Looks up buttons named by a decoded prefix plus 1 through 10 (for example, prefix + "1");
     * names not found or not ButtonView are skipped. Each match gets state 4 with the alternate
     * style or 3 without it, plus the current ad data.
     */
    public void updateButtons() {
        // 依次更新编号 1~10 的按钮
        for (int i = 1; i < 11; i++) {
            String prefix = StringDecoderB.decodeAndDecrypt(new byte[]{}, 188);
            String buttonId = prefix + i;
            ViewBase buttonViewBase = null;
            if (rootView != null) {
                buttonViewBase = rootView.findViewBaseByName(buttonId);
            }
            if (buttonViewBase instanceof ButtonView) {
                ButtonView buttonView = (ButtonView) buttonViewBase;
                if (useAltStyle) {
                    buttonView.setState(4);
                } else {
                    buttonView.setState(3);
                }
                buttonView.setAdData(adModel);
            }
        }
    }



   public void pauseCountdown() {
       if(countdownView != null){
           countdownView.pause();
       }
   }

    public void finishCountdown() {
       if(countdownView != null){
           countdownView.finish();
       }
    }

    /**
     * Marks the countdown prepared, then starts it with the values stored by initData.
     */
    public void startCountdown() {
        if(countdownView != null){
            countdownView.setPrepared(true);
            countdownView.start(adModel, posId, backUrlInfo, displayType, maxDuration);
        }
     }

    /**
     * Shows root and footer together without touching the countdown, which showCountdown may have
     * left visible.
     */
    public void showRootAndFooter() {
        if (rootView != null) {
            rootView.setVisibility(1);
        }
        if (footerView != null) {
            footerView.setVisibility(1);
        }
    }
}

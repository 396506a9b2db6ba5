/*
 * Shows a rewarded video ad inside a VAF virtual-view container: it binds named sub-views to the
 * ad model, plays the video through VideoProgressView and MediaCallback, and decides when the
 * reward is granted. setAdData has to run first, because it copies the config thresholds, picks
 * the overlay, binds the views, registers this object as the container's event processor and
 * starts preparing the video. Progress callbacks update the countdown, grant the reward once the
 * position reaches rewardSeconds, detect stalls and reveal the countdown views past
 * progressThreshold percent. Completion, stalls and some close requests all lead to onAdClick,
 * which swaps the video for an end card, web panel or end page. Clicks from VAF events, overlay
 * actions and card callbacks fill an AdClickArea, pass it to AdJumpHelper2 and report it, and
 * jumpCallback can redirect a jump to the end card or web panel.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.ad.common.dialog.DialogBuilder;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo2;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ad.model.DisplaySize;
import com.vivo.ad.view.RewardDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.file.FileCache;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls.AdClickConfig;
import com.vivo.mobilead.model.ApiUrls.AdEvent;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VafContainer;
import com.vivo.mobilead.nnative.NativeBridge;
import com.vivo.mobilead.constant.Constants.SdkConstants;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.codes.AdCodeMap;
import com.vivo.mobilead.unified.base.vaf.VafAdCallback;
import com.vivo.mobilead.unified.base.vaf.util.VafViewUtil;
import com.vivo.mobilead.unified.base.vaf.view.BottomBarView;
import com.vivo.mobilead.unified.base.vaf.view.ControlView;
import com.vivo.mobilead.unified.base.vaf.view.RatingView;
import com.vivo.mobilead.unified.base.vaf.view.ToggleView;
import com.vivo.mobilead.unified.base.vaf.view.VideoProgressView;
import com.vivo.mobilead.unified.base.view.AdPanelView;
import com.vivo.mobilead.unified.base.view.CardOverlay;
import com.vivo.mobilead.unified.base.view.DefaultOverlay;
import com.vivo.mobilead.unified.base.view.overlay.Overlay;
import com.vivo.mobilead.unified.base.view.overlay.callback.OverlayListener;
import com.vivo.mobilead.unified.base.view.overlay.item.OverlayItem;
import com.vivo.mobilead.unified.base.view.panel.web.AdCardController;
import com.vivo.mobilead.unified.base.view.reward.card.WebPanelListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdFlagUtil;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.AdJumpHelper;
import com.vivo.mobilead.util.AdJumpHelper2;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.AssetImageLoader;
import com.vivo.mobilead.util.CommonUtil;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TimeoutManager;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

/**
 * 激励视频广告View，基于VAF引擎渲染，使用VideoProgressView播放视频
 */
public class RewardVideoView extends BaseRewardView implements IEventProcessor, VafAdCallback {
    /**
     * The panel, default overlay and card controller are created here, before setAdData, so the
     * lifecycle and click methods can reach cardController and adPanelView even if binding later
     * fails. setAdData may replace the overlay with a CardOverlay.
     */
    public RewardVideoView(Context context, VafContainer adContainer, int sceneType) {
        super(context);
        this.context = context;
        this.adContainer = adContainer;
        this.sceneType = sceneType;
        // Only scene type 45 turns on the compact layout. The flag is handed to cardController and
        // also decides whether the card listener's onShow and onClick take their compact branches.
        this.compactLayout = sceneType == 45;
        adPanelView = new AdPanelView(context);
        this.overlay = new DefaultOverlay(context);
        cardController = new AdCardController(context);
    }

    // 触摸X坐标
    private int lastTouchX;
    // 触摸Y坐标
    private int lastTouchY;
    // 上下文
    private Context context;
    // 广告模型
    public AdModel adModel;
    // 回传Url信息
    public BackUrlInfo backUrlInfo;
    // 广告来源
    public int adSource;
    // 渠道来源追加参数
    public String sourceAppend;
    // 广告唯一标识
    public String adKey;
    // 控件ID（用于上报）
    private String controlId;
    // 控制控件
    public ControlView controlView;
    // 底部栏控件
    public BottomBarView bottomBarView;
    // 视频播放控件
    public VideoProgressView videoView;
    // Toggle控件
    public ToggleView toggleView;
    /**
     * The end-card virtual view found by name in bindViews. bindViews makes it visible at first,
     * onCloseClicked shows it, and hideEndCardView or onAdClick hide it again.
     */
    public ViewBase endCardView;
    // 广告内容容器
    private VafContainer adContainer;
    // 激励广告回调
    public UnifiedVivoRewardVideoAdListener rewardAdListener;
    // 视频回调
    public MediaListener mediaListener;
    /**
     * Starts as the config's isAutoPlay value, set in setAdData. The toggle action in process
     * flips it, and it is pushed to the player, the toggle image and cardController.
     */
    public boolean autoPlay = false;
    /**
     * Comes from bit 3 of the config flags. When true, handleCloseRequest closes the ad directly
     * once the reward is granted instead of sending it to onAdClick.
     */
    public boolean fullScreenMode;
    /**
     * Set by onAdClick. Once it is true, startPlayback (the back-press path) stops showing hint
     * messages.
     */
    private boolean adClicked = false;
    /**
     * A false value from config hides the player's progress bar in bindViews.
     */
    private boolean bottomBarVisible = true;
    /**
     * Set when the card's web panel is shown in the non-compact layout. While it is set,
     * applyRewardState with a delay shows only the card placeholder first.
     */
    private boolean fallbackFlag = false;
    /**
     * Set by the card's onInteract callback. It is needed, together with a clear fallbackFlag, for
     * applyRewardState to show the full card right away during a delayed end card.
     */
    private boolean cardEnabled = false;
    /**
     * Shows the hint messages from showHint and showHintText, and is hidden by hideOverlay
     * whenever playback stops.
     */
    private AdPanelView adPanelView;
    // 激励已发放标志
    public volatile boolean rewardVerified = false;
    // 百分比(播放比例)
    private int progressThreshold = 80;
    // 激励广告视频播放进度
    public long playPosition;
    // 激励广告视频总时长
    public long duration;
    // 卡顿检测间隔（进度回调次数）
    private int checkInterval = 5;
    // 激励达标时间（秒）
    private int rewardSeconds = 30;
    /**
     * Set by the card listener's onInteract callback. Its onShow clears it in the compact layout.
     */
    public boolean interactionClicked = false;
    /**
     * Set by prepareVideo from the button style's URL. An empty value means the video is never
     * prepared, and the value is sent with the exit report in onVideoExit.
     */
    private String iconUrl;
    // 场景类型
    private int sceneType;

    /**
     * Comes from AdDisplayUtils.isInteractiveAd. When true, close and completion paths go to
     * applyRewardState, and jumpCallback takes over every jump.
     */
    private boolean interactive = false;

    /**
     * Kept from the constructor and passed to cardController in setAdData.
     */
    private boolean compactLayout;

    /**
     * The hint image bound in bindTitleViews. The dialog action in process does anything only
     * while this image is visible (1).
     */
    private NativeImage hintImage;
    /**
     * The ad tag text bound in bindEndCard. It starts hidden, and its visibility is one input to
     * isClickTextShown.
     */
    private NativeText adTagText;
    // 广告剩余时间
    private NativeText countdownText;
    // 视频播放分割线
    private NativeLine dividerLine;
    /**
     * Receives the cached icon bitmap in setCoverContent, or is hidden when no bitmap is cached.
     */
    private NativeImage iconImage;
    /**
     * Receives the combined source name and title from bindTitleViews through setCoverContent.
     */
    private NativeText titleText;
    /**
     * Comes from config and decides where exposure is reported. With 0, onVideoStart calls
     * onAdShow and the scheduler calls startExposure. With 1, the scheduler calls onExposureStart.
     * With 2, onVideoStart calls it. With 3, the first pre-draw calls it. prepareVideo forces 0
     * for ad types other than 9 or when there is no video URL.
     */
    private int playState;
    /**
     * A single-thread executor created in startScheduler. It polls the play position every 100 ms
     * until the first positive value, then shuts itself down. stopPlayback also shuts it down.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Counts progress callbacks. Every checkInterval-th callback compares the position against
     * lastSeenPosition to detect a stall.
     */
    private int tickCount = 0;
    /**
     * The position seen at the previous stall check. It is updated only on check callbacks that
     * did not stall.
     */
    private long lastSeenPosition = 0L;
    /**
     * True while an overlay, hint or reward dialog is showing. onResume returns early while it is
     * set, so playback does not restart behind a dialog.
     */
    public boolean dialogShowing;
    /**
     * Set when the video errors with no network, or when it buffers without window focus. onResume
     * and onWindowFocusChanged clear it after re-preparing or seeking.
     */
    private boolean needResume;
    /**
     * The latest reward dialog. A new one is built on every showRewardDialog call.
     */
    private RewardDialog rewardDialog;
    /**
     * The position captured at a video error. onResume seeks to it after stopping the player when
     * needResume is set.
     */
    private long savedPosition;
    /**
     * The number of seconds the countdown starts from: the smaller of the video length in seconds
     * and rewardSeconds, computed in updateRemainingSeconds.
     */
    private int remainingSeconds = 0;
    public AdCardController cardController;
    /**
     * A main-looper handler, so the delayed cardController.show in applyRewardState runs on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A delay in seconds from config. When it is positive, applyRewardState shows the card or
     * placeholder at once and calls show again after this many seconds.
     */
    private long endCardDelay = 0L;
    /**
     * Gates process(). While false, VAF events are consumed without acting. It is cleared in
     * setAdData and in the last 500 ms of the video, and set again on ready, on error or 500 ms
     * later.
     */
    private boolean playbackReady = false;
    // Toggle是否可用
    private boolean toggleEnabled = true;
    // 视频开始事件是否已上报
    private boolean adReported = false;
    // 是否已上报视频退出
    private boolean closeReported;
    /**
     * Set only by onVideoError. It blocks onResume, lets a close request go straight to onAdClick,
     * and changes the web-panel and close reports.
     */
    private boolean closeRequested;
    /**
     * Set once progress passes the threshold or the video errors. After that, a close request in
     * non-full-screen mode ends the video instead of showing the overlay.
     */
    private boolean skipAvailable = false;
    // 是否显示终板
    private boolean endCardActive = false;
    // 窗口是否获得焦点
    private boolean windowFocused;
    /**
     * Set by jumpCallback just before it opens the web panel for an intercepted jump.
     */
    private boolean rewardPending;
    /**
     * Set on the first completion so VIDEO_COMPLETE is reported once. Together with closeRequested
     * it picks the feedback URL in openWebPanel and the end reason in closeAd.
     */
    public boolean videoCompleted;
    /**
     * The return value of the last handleAdClickWithCallback call. It is attached as the jump
     * result to later click and material reports.
     */
    public int resultCode;

    /**
     * The millisecond timestamp of exposure. It is stored on the model and view tag, and it is the
     * key under which TimeoutManager schedules, fires and cancels the delayed SHOW report.
     */
    public long exposureTime = 0L;
    // 覆盖层
    private Overlay<AdModel> overlay;

    /**
     * Passed to AdJumpHelper2 on every callback-based click so a jump can be redirected to the end
     * card or web panel instead of the helper's own target.
     */
    private AdJumpHelper2.JumpCallback jumpCallback = new AdJumpHelper2.JumpCallback() {
        @Override
        public void onFallback(AdModel model) {
            // Interactive ads move to the card state with the video paused (hideControls false)
            // and end reason 1. Other ads open the web panel in non-forced mode.
            if (interactive) {
                applyRewardState(false, 1);
            } else {
                openWebPanel(false, 1);
            }
        }

        // Returns true when it handled the click itself. The checks run in order: interactive ads
        // first, then any web panel, then install type 1 apps that are not installed but have a
        // web panel.
        @Override
        public boolean shouldIntercept(AdModel model) {
            if (interactive) {
                applyRewardState(false, 1);
                return true;
            }
            if (model.hasWebPanel()) {
                // rewardPending is set before the panel opens so the flag is already in place when
                // the web view starts.
                rewardPending = true;
                openWebPanel(false, 1);
                return true;
            }
            AppInfo2 appInfo = model.getEndCardInfo();
            if (interactive && appInfo != null && appInfo.getInstallType() == 1) {
                applyRewardState(false, 1);
                return true;
            }
            if (appInfo != null && appInfo.getInstallType() == 1) {
                // Here a web panel is used only when the target package is not on the device,
                // according to AdJumpHelper.isPackageInstalled.
                if (model.hasWebPanel() && !AdJumpHelper.isPackageInstalled(context, appInfo.getPackageName())) {
                    rewardPending = true;
                    openWebPanel(false, 1);
                    return true;
                }
            }
            // Returning false means this callback did not take over the jump.
            return false;
        }
    };


    /**
     * Any dialog using this listener pauses the video and card through onDialogShow.
     */
    private DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            onDialogShow();
        }
    };
    /**
     * The matching dismiss listener clears dialogShowing and resumes through onDialogDismiss.
     */
    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onDialogDismiss();
        }
    };

    // 视频播放回调
    public MediaCallback mediaCallback = new MediaCallback() {

        // Makes sure the runnable that re-enables events is posted once per callback instance,
        // even though many progress ticks fall in the final 500 ms.
        private boolean tickStarted = false;
        // Runs 500 ms after the video enters its last 500 ms and turns event processing back on.
        private Runnable tickRunnable = new Runnable() {
            @Override
            public void run() {
                enablePlayback();
            }
        };

        // An error unlocks skipping and closing, turns event processing back on so the close
        // control works, and hides the countdown. It then forwards a mapped retry code to the
        // media listener.
        @Override
        public void onVideoError(int code, int type, String msg) {
            skipAvailable = true;
            closeRequested = true;
            enablePlayback();
            hideCountdownViews();

            MediaListener listener2 = mediaListener;
            if (listener2 != null) {
                listener2.onVideoError(new VivoAdError(AdCodeMap.parseRetryCode(code), msg));
            }

            VideoProgressView vpv = videoView;
            if (vpv != null) {
                // The last position is kept so onResume can seek back to it when it restarts the
                // player.
                savedPosition = vpv.getLastPosition();
            }

            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                // Without a network the restart is deferred: onResume or regaining focus
                // re-prepares the player.
                needResume = true;
            }

            AdReportUtil.reportAdSimple(adModel, 1, sourceAppend, adKey);
        }

        // The remaining seconds are computed before the first countdown draw. For example, a 15 s
        // video with rewardSeconds 30 gives 15, so the countdown starts at 15 minus 0.
        @Override
        public void onVideoReady() {
            updateRemainingSeconds();
            updateCountdown(remainingSeconds, 0L);
            enablePlayback();
        }

        @Override
        public void onVideoCompletion() {
            RewardVideoView.this.onVideoFinished();
        }

        @Override
        public void onVideoPause() {
            MediaListener listener2 = mediaListener;
            if (listener2 != null) {
                listener2.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            MediaListener listener2 = mediaListener;
            if (listener2 != null) {
                listener2.onVideoPlay();
            }
        }

        // Runs on each start, so the listener callbacks, the per-start report and the scheduler
        // repeat, while VIDEO_START is reported once through adReported.
        @Override
        public void onVideoStart() {
            VideoProgressView vpv = videoView;
            if (vpv != null) {
                vpv.hideLoading();
            }

            MediaListener listener2 = mediaListener;
            if (listener2 != null) {
                listener2.onVideoStart();
                mediaListener.onVideoPlay();
            }

            // In play state 0, onAdShow fires here. The other states report show through
            // onExposureStart.
            if (playState == 0) {
                UnifiedVivoRewardVideoAdListener listener = rewardAdListener;
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            // A rewardSeconds of 0 grants the reward as soon as the video starts instead of
            // waiting for progress.
            if (!rewardVerified && rewardSeconds == 0) {
                rewardVerified = true;
                UnifiedVivoRewardVideoAdListener listener = rewardAdListener;
                if (listener != null) {
                    listener.onRewardVerify();
                }
                hideCountdownViews();
            }

            AdReportUtil.reportAdEventWithParams(adModel, sourceAppend,
                    adKey, String.valueOf(SdkConstants.REPORT_TYPE));

            if (!adReported) {
                adReported = true;
                ReportUtil.reportAdModelEvent(adModel, AdEvent.VIDEO_START, sourceAppend);
            }

            // Play state 2 reports exposure at video start. Play states 0 and 1 wait for the
            // scheduler to see a positive position.
            if (playState == 2) {
                onExposureStart();
            }
            showHintText();
            // Starts the 100 ms poll that reports exposure on the first positive play position.
            startScheduler();
        }

        // A nonzero buffer percent re-prepares the player when the window has focus. Otherwise
        // preparation is deferred through needResume until onWindowFocusChanged gets focus back.
        @Override
        public void onVideoBuffering(int bufferPercent) {
            RewardVideoView vv = RewardVideoView.this;
            VideoProgressView vpv = vv.videoView;
            if (vpv != null && bufferPercent != 0) {
                if (vv.windowFocused) {
                    vpv.prepare();
                } else {
                    vv.needResume = true;
                }
            }
        }

        @Override
        public void onVideoProgress(long position, long totalDuration) {
            // These fields keep the last progress so later code can use them after videoView is
            // released to null.
            playPosition = position;
            duration = totalDuration;

            // In the last 500 ms, events are blocked, then unblocked 500 ms later. For example,
            // with a duration of 30000 and a position of 29600 the remainder is 400, which is
            // within 500.
            long remaining = duration - position;
            if (remaining <= 500L) {
                disablePlayback();
                if (!tickStarted) {
                    tickStarted = true;
                    RewardVideoView.this.postDelayed(tickRunnable, 500L);
                }
            }

            tickCount++;

            // 播放进度长时间未变化时视为卡顿
            if (tickCount % checkInterval == 0) {
                // Less than one second of movement between checks counts as a stall. Playback
                // stops, error 40221 goes to the listener, the player shows its error state, and
                // the ad moves to its end state through onAdClick.
                if (Math.abs(lastSeenPosition - position) < 1000L) {
                    stopPlayback();
                    MediaListener listener2 = mediaListener;
                    if (listener2 != null) {
                        listener2.onVideoError(new VivoAdError(40221, StringDecoder.decode(new byte[]{}, 137)));
                    }

                    VideoProgressView vpv = videoView;
                    if (vpv != null) {
                        vpv.showError();
                    }
                    onAdClick(adModel);
                    return;
                }
                lastSeenPosition = position;
            }

            // 检查激励达标
            if (!rewardVerified && position / 1000L >= rewardSeconds) {
                rewardVerified = true;
                UnifiedVivoRewardVideoAdListener listener = rewardAdListener;
                if (listener != null) {
                    listener.onRewardVerify();
                }
                hideCountdownViews();
            }

            // 更新倒计时
            if (!rewardVerified) {
                // Shows remainingSeconds minus elapsed whole seconds. For example, 15 minus 4
                // shows 11.
                updateCountdown(remainingSeconds, position / 1000L);
            }

            // 检查是否展示倒计时
            float progress = (position + 1000L) / (float) totalDuration;
            // Runs once, guarded by skipAvailable. If the reward is already granted the countdown
            // is hidden, otherwise the countdown, divider and tag are shown.
            if (!skipAvailable && progress > progressThreshold / 100.0F) {
                skipAvailable = true;
                if (rewardVerified) {
                    hideCountdownViews();
                } else {
                    showCountdownViews();
                }
            }
        }

        @Override
        public void onVideoExit() {
            // The exit is reported once, with the player's play time, or 0 after the view has been
            // released.
            if (!closeReported) {
                closeReported = true;
                VideoProgressView vpv = videoView;
                long playTime = vpv == null ? 0L : vpv.getPlayTime();
                AdReportUtil.reportAdRequest(
                        adModel, sourceAppend, adKey, String.valueOf(SdkConstants.REPORT_TYPE), playTime, iconUrl);
            }
        }
    };

    /**
     * Routes the reward dialog's show and dismiss to the same pause and resume logic used by the
     * other dialogs.
     */
    private RewardDialog.Listener rewardDialogListener = new RewardDialog.Listener() {
        @Override
        public void dismiss() {
            RewardVideoView.this.onDialogDismiss();
        }

        @Override
        public void onShow() {
            RewardVideoView.this.onDialogShow();
        }
    };

    /**
     * Does nothing unless the context is an Activity that is not finishing. It fills the click
     * area with the last touch coordinates from dispatchTouchEvent, runs the default jump without
     * jumpCallback, and reports with click type -2.
     */
    private void performJump(AdClickArea clickArea) {
        Context ctx = getContext();
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            return;
        }

        // Trigger type 2 on the click area marks the click as a secondary trigger.
        boolean secondaryTrigger = clickArea.triggerType == 2;
        clickArea.setSourceAppend(sourceAppend)
                .setAdKey(adKey)
                .setBackUrlInfo(backUrlInfo)
                .setScene(1)
                .setAdSource(adSource)
                .setRawX(lastTouchX)
                .setRawY(lastTouchY)
                .setSlideEnd(0.0)
                .setSlideStart(0.0)
                .setSecondaryTrigger(secondaryTrigger);

        AdJumpHelper2.handleAdClickDefault(ctx, adModel, clickArea);
        reportJumpClick(clickArea, false, StringDecoder2.decode(new byte[]{}, 171), -2);
    }

    /**
     * super runs first so children handle the event. The raw coordinates of every event, including
     * moves and ups, then replace the last touch used by performJump.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean result = super.dispatchTouchEvent(e);
        lastTouchX = (int) e.getRawX();
        lastTouchY = (int) e.getRawY();
        return result;
    }

    /**
     * Removes itself on its first pre-draw, so it fires once per attach. Play state 3 reports
     * exposure at that first draw.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(this);
            if (playState == 3) {
                onExposureStart();
            }
            return true;
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and removed on detach, so exposure for play state 3 waits
        // until the view is really drawn.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    /**
     * Back does not close the ad. It shows a hint through startPlayback.
     */
    @Override
    public void onBackPressed() {
        startPlayback();
    }

    /**
     * Pauses both the video and the card. The card's autoplay is set to true here, and onResume
     * gives it back the autoPlay field only when the card is active.
     */
    @Override
    public void onPause() {
        VideoProgressView vpv = videoView;
        if (vpv != null) {
            vpv.pause();
        }
        cardController.pause();
        cardController.setAutoPlay(true);
    }

    @Override
    public void onResume() {
        // While a dialog is up or after a video error, resuming is skipped so playback stays
        // stopped.
        if (dialogShowing || closeRequested) {
            return;
        }
        VideoProgressView vpv = videoView;
        // After a deferred error, the player is stopped and seeked to the saved position before it
        // resumes, so it continues from where it failed.
        if (needResume && vpv != null) {
            needResume = false;
            vpv.stop();
            vpv.seekTo(savedPosition);
        }
        // When the card controller is active it is resumed instead of the video, so the two do not
        // play at once.
        if (!cardController.isActive()) {
            if (vpv != null) {
                vpv.resume();
            }
        } else {
            cardController.resume();
            cardController.setAutoPlay(autoPlay);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // The focus state is kept for onVideoBuffering. Regaining focus re-prepares the player if
        // a resume was deferred.
        windowFocused = hasWindowFocus;
        VideoProgressView vpv = videoView;
        if (hasWindowFocus && needResume && vpv != null) {
            vpv.prepare();
            needResume = false;
        }
    }

    /**
     * Returns true only when this call granted the reward and a listener was there to receive it.
     * When the reward was already verified, nothing changes and it returns false.
     */
    private boolean verifyReward() {
        boolean newVerify = false;
        if (!rewardVerified) {
            rewardVerified = true;
            UnifiedVivoRewardVideoAdListener listener = rewardAdListener;
            if (listener != null) {
                listener.onRewardVerify();
                newVerify = true;
            }
            hideCountdownViews();
        }
        return newVerify;
    }

    private void enablePlayback() {
        playbackReady = true;
    }

    private void disablePlayback() {
        playbackReady = false;
    }

    /**
     * A close that is not a click. closeAd reports it with type 7 and finishes the Activity.
     */
    private void doClose() {
        closeAd(false);
    }

    /**
     * The listener is set again on every call. Action 501 closes, 502 resumes, 503 and 505 turn
     * the tapped item's coordinates into a click, and 504 cancels, which also closes.
     */
    public void showOverlayDialog() {
        overlay.setOverlayListener(new OverlayListener() {
            @Override
            public void onAction(int actionId, OverlayItem item, AdClickConfig clickConfig) {
                RewardVideoView ctx = RewardVideoView.this;
                AdModel model = ctx.adModel;
                switch (actionId) {
                    case 501:
                        ctx.doClose();
                        break;
                    case 502:
                        ctx.onResume();
                        break;
                    case 503:
                        if (model != null && item != null) {
                            int clickX = item.getX();
                            int clickY = item.getY();
                            // The 503 path goes through handleAdClickType, which grants the reward
                            // when the click is made.
                            ctx.handleAdClickType(clickX, clickY, actionId, RewardVideoView.this.adModel, clickConfig);
                        }
                        break;
                    case 504:
                        if (model != null) {
                            ctx.onOverlayCancel();
                        }
                        break;
                    case 505:
                        if (model != null) {
                            ctx.handleClickByType(item.getX(), item.getY(), actionId, model, clickConfig);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The show and dismiss listeners make the overlay pause playback while it is visible and
        // resume it afterwards.
        overlay.setOnDismissListener(onDismissListener);
        overlay.setOnShowListener(onShowListener);
        overlay.show();
    }

    /**
     * Cancelling the overlay closes the ad like a non-click close.
     */
    public void onOverlayCancel() {
        doClose();
    }

    /**
     * Closes for real once the end card is active or for non-interactive ads. For interactive ads
     * still in the video, the first close is a skip: it shows the end card and plays it in the
     * card controller.
     */
    public void onCloseClicked() {
        try {
            if (endCardActive || !interactive) {
                ControlView control = controlView;
                if (control != null) {
                    control.onClose();
                }
                // This is a click close, so closeAd reports type 16 with an end reason.
                closeAd(true);
                AdReportUtil.reportAdCloseClick(adModel, sourceAppend);
            } else {
                ControlView control = controlView;
                if (control != null) {
                    control.onSkip();
                }
                VideoProgressView vpv = videoView;
                if (vpv != null) {
                    vpv.resume();
                }
                showEndCard();
                cardController.playEndCard();
            }
        } catch (Exception e) {
            String msg = StringDecoder2.decode(new byte[]{}, 238) + e.getMessage();
            Logger.e(StringDecoder2.decode(new byte[]{}, 102), msg);
        }
    }

    /**
     * Visibility 1 shows the VAF view.
     */
    public void showEndCard() {
        ViewBase view = endCardView;
        if (view != null) {
            view.setVisibility(1);
        }
    }

    /**
     * The public entry for the control view's close request. It applies the full-screen and skip
     * rules in handleCloseRequest.
     */
    public void onCloseRequested() {
        handleCloseRequest();
    }

    /**
     * Moves an interactive ad into its card state. hideControls is stored as endCardActive, and
     * false also pauses the video. endReason is 1 from jumpCallback and 2 from onAdClick.
     */
    private void applyRewardState(boolean hideControls, int endReason) {
        try {
            endCardActive = hideControls;

            if (!hideControls) {
                VideoProgressView vpv = videoView;
                if (vpv != null) {
                    vpv.pause();
                }
            }

            ControlView control = controlView;
            if (control != null) {
                control.onEndCard();
            }

            AdCardController card = cardController;
            if (card != null) {
                // With a delay, the full card is shown only if the user interacted and no
                // web-panel fallback happened. Otherwise a placeholder is shown first, and show
                // runs again after the delay. For example, endCardDelay 3 posts it after 3000 ms.
                if (endCardDelay > 0L) {
                    if (!fallbackFlag && cardEnabled) {
                        card.show();
                    } else {
                        card.showPlaceholder();
                    }

                    // The VAF end-card view is hidden before the controller attaches, so only the
                    // controller's card is visible.
                    hideEndCardView();
                    cardController.attach();
                    cardController.setEndReason(endReason);

                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cardController.show();
                        }
                    }, endCardDelay * 1000L);
                } else {
                    hideEndCardView();
                    cardController.attach();
                    cardController.setEndReason(endReason);
                    cardController.show();
                }
            }
        } catch (Exception e) {
            String msg = StringDecoder2.decode(new byte[]{}, 161) + e.getMessage();
            Logger.e(StringDecoder2.decode(new byte[]{}, 199), msg);
        }
    }

    /**
     * In full-screen mode, a granted reward closes the ad and an ungranted one pauses and shows
     * the retention overlay. Otherwise a granted reward, an open skip or a prior error ends the
     * video through onAdClick, and anything else shows the overlay.
     */
    private void handleCloseRequest() {
        if (fullScreenMode) {
            if (rewardVerified) {
                doClose();
            } else {
                VideoProgressView vpv = videoView;
                if (vpv != null) {
                    vpv.pause();
                }
                showOverlayDialog();
            }
        } else {
            if (rewardVerified) {
                stopPlayback();
                onAdClick(adModel);
            } else {
                if (skipAvailable || closeRequested) {
                    stopPlayback();
                    onAdClick(adModel);
                } else {
                    VideoProgressView vpv = videoView;
                    if (vpv != null) {
                        vpv.pause();
                    }
                    showOverlayDialog();
                }
            }
        }
    }

    /**
     * Returns false only for incomplete event data, and true for everything else, including events
     * swallowed while playbackReady is false.
     */
    @Override
    public boolean process(EventData data) {
        if (data == null || data.mVB == null || data.mContainer == null) {
            return false;
        }
        // Events that arrive before the video is ready, or in its last 500 ms, are consumed
        // without action so taps cannot trigger clicks or closes then.
        if (!playbackReady) {
            return true;
        }

        String action = data.mVB.getAction();
        int rawX = data.rawX;
        int rawY = data.rawY;
        int displayX = data.x;
        int displayY = data.y;

        String logMessage = StringDecoder.decode(new byte[]{}, 133) + action + StringDecoder2.decode(new byte[]{}, 195)
                + data.mView.getVisibility() + StringDecoder2.decode(new byte[]{}, 148)
                + data.mVB.decideFinalVisibility();
        VOpenLog.d(StringDecoder2.decode(new byte[]{}, 235), logMessage);

        // Stays empty when the view has no action param or the JSON fails to parse, so the reports
        // still go out with an empty value.
        String actionParam = "";
        // This action is handled as a full click: a JSON param value is read, onAdClick is sent,
        // and a click area with touch and view coordinates goes through reportClickWithCallback
        // with jumpCallback.
        if (StringDecoder2.decode(new byte[]{}, 145).equals(action)) {
            boolean autoDownload = data.mVB.isAutoDL();
            if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                String rawParam = data.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(rawParam)) {
                    try {
                        JSONObject jsonObject = new JSONObject(rawParam);
                        actionParam = JsonParserUtil.getString(
                                StringDecoder.decode(new byte[]{86, 106, 112, 84, 77, 70, 115, 97, 97, 65, 49, 115, 10}, 53),
                                jsonObject);
                    } catch (Exception e) {
                        String error = "" + e.getMessage();
                        Logger.e(StringDecoder2.decode(new byte[]{}, 39), error);
                    }
                }
            }

            UnifiedVivoRewardVideoAdListener listener = rewardAdListener;
            if (listener != null) {
                listener.onAdClick();
            }

            AdClickArea clickArea = new AdClickArea()
                    .setAutoDownload(autoDownload)
                    .setRawX(rawX)
                    .setRawY(rawY)
                    .setX(displayX)
                    .setY(displayY)
                    .setClickConfig(AdClickConfig.CLICK);

            reportClickWithCallback(null, clickArea, actionParam, controlId, jumpCallback);
        } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
            data.mVB.isAutoDL();
            if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                try {
                    JSONObject jsonObject = new JSONObject(data.mVB.getActionParam());
                    actionParam = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 208), jsonObject);
                } catch (Exception e) {
                    String error = StringDecoder.decode(new byte[]{}, 236) + e.getMessage();
                    Logger.e(StringDecoder2.decode(new byte[]{}, 18), error);
                }
            }
            AdClickArea clickArea = new AdClickArea()
                    .setRawX(rawX)
                    .setRawY(rawY)
                    .setX(displayX)
                    .setY(displayY)
                    .setJumpResult(resultCode)
                    .setSourceAppend(sourceAppend)
                    .setAdKey(adKey)
                    .setScene(1)
                    .setClickConfig(AdClickConfig.CLICK);
            AdReportUtil.reportAdMaterialDetail(adModel, clickArea, actionParam, String.valueOf(SdkConstants.REPORT_TYPE), "", -1, controlId);
        }

        // Shows a hint dialog only while the hint image is visible. The JSON param picks the
        // gravity (1 centre, 2 bottom, 3 top, anything else centre) and a margin. A parse error
        // keeps centre and 0.
        if (StringDecoder.decode(new byte[]{}, 215).equals(action)) {
            ViewBase hint = hintImage;
            if (hint != null && hint.getVisibility() == 1) {
                float margin = 0.0F;
                int gravity = Gravity.CENTER;
                if (!TextUtils.isEmpty(data.mVB.getActionParam())) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.mVB.getActionParam());
                        int position = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 184), jsonObject);
                        if (position == 1) {
                            gravity = Gravity.CENTER;
                        } else if (position == 2) {
                            gravity = Gravity.BOTTOM;
                        } else if (position == 3) {
                            gravity = Gravity.TOP;
                        } else {
                            gravity = Gravity.CENTER;
                        }
                        margin = JsonParserUtil.getFloat(StringDecoder.decode(new byte[]{}, 141), jsonObject);
                    } catch (Exception e) {
                        String error = StringDecoder2.decode(new byte[]{}, 140) + e.getMessage();
                        Logger.e(StringDecoder2.decode(new byte[]{}, 38), error);
                    }
                }

                new DialogBuilder(context)
                        .setAdModel(adModel)
                        .setSourceAppend(sourceAppend)
                        .setOnShowListener(onShowListener)
                        .setOnDismissListener(onDismissListener)
                        .show(gravity, margin);
            }
            // Returns here, so this action never reaches the player, toggle or close checks below.
            return true;
        }

        // These two actions find the player by name in the event's container and start or pause
        // it. They do nothing if that name is not a VideoProgressView.
        if (StringDecoder2.decode(new byte[]{}, 44).equals(action)) {
            ViewBase parent = data.mContainer.getVirtualView();
            if (parent != null) {
                ViewBase playerView = parent.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 241));
                if (playerView instanceof VideoProgressView) {
                    ((VideoProgressView) playerView).start();
                }
            }
        } else if (StringDecoder2.decode(new byte[]{}, 202).equals(action)) {
            ViewBase parent = data.mContainer.getVirtualView();
            if (parent != null) {
                ViewBase playerView = parent.findViewBaseByName(StringDecoder.decode(new byte[]{}, 237));
                if (playerView instanceof VideoProgressView) {
                    ((VideoProgressView) playerView).pause();
                }
            }
        }

        // The toggle action is ignored while toggleEnabled is false. Otherwise it flips autoPlay
        // on the player and switches the toggle image to match.
        if (StringDecoder2.decode(new byte[]{}, 255).equals(action)) {
            if (!toggleEnabled) {
                return true;
            }

            ViewBase parent = data.mContainer.getVirtualView();
            if (parent != null) {
                ViewBase playerView = parent.findViewBaseByName(StringDecoder.decode(new byte[]{}, 6));
                if (playerView instanceof VideoProgressView) {
                    VideoProgressView vpv = (VideoProgressView) playerView;
                    autoPlay = !autoPlay;
                    vpv.setAutoPlay(autoPlay);

                    ViewBase toggleBase = parent.findViewBaseByName(StringDecoder.decode(new byte[]{}, 163));
                    if (toggleBase instanceof ToggleView) {
                        ToggleView toggle = (ToggleView) toggleBase;
                        if (autoPlay) {
                            toggle.setOn();
                        } else {
                            toggle.setOff();
                        }
                    }
                }
            }
        } else if (StringDecoder2.decode(new byte[]{}, 47).equals(action)) {
            // Both of these actions report full info and then open the reward dialog. The only
            // difference is the dialog type, 1 or 0.
            AdReportUtil.reportAdFullInfo(adModel, sourceAppend);
            showRewardDialog(1);
        } else if (StringDecoder2.decode(new byte[]{}, 153).equals(action)) {
            AdReportUtil.reportAdFullInfo(adModel, sourceAppend);
            showRewardDialog(0);
        } else if (StringDecoder2.decode(new byte[]{}, 158).equals(action)) {
            VOpenLog.w(StringDecoder2.decode(new byte[]{}, 199), StringDecoder2.decode(new byte[]{}, 49));
            // This action goes through the close-request rules.
            onCloseRequested();
        } else if (StringDecoder2.decode(new byte[]{}, 21).equals(action)) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{}, 72));
            // This action goes through the close-button rules.
            onCloseClicked();
        }

        return true;
    }

    /**
     * Binds the title and icon from the named container. When no icon bitmap is cached, the source
     * name is put in front of the title and cut to 4 characters if it has non-ASCII text, or 8
     * otherwise. For example, an all-ASCII 14-character name keeps its first 8.
     */
    private void bindTitleViews(ViewBase treeRoot, AdModel model, Context ctx) {
        ViewBase container = treeRoot.findViewBaseByName(StringDecoder.decode(new byte[]{}, 104));
        if (container != null) {
            ViewBase titleView = container.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 116));
            if (titleView instanceof NativeText) {
                titleText = (NativeText) titleView;
            }
            ViewBase iconView = container.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 105));
            if (iconView instanceof NativeImage) {
                iconImage = (NativeImage) iconView;
            }
        }

        String name = AdDisplayUtils.getSourceName(model);
        String title = AdDisplayUtils.getTitle(model);
        // A null title becomes empty, so concatenation and setText never see null.
        if (title == null) {
            title = "";
        }

        Bitmap cover = FileCache.getInstance().getBitmap(model.getIconUrl());
        if (cover == null && !TextUtils.isEmpty(name)) {
            if (CommonUtil.containsNonAscii(name)) {
                if (name.length() > 4) {
                    name = name.substring(0, 4);
                }
            } else if (name.length() > 8) {
                name = name.substring(0, 8);
            }
            title = name + title;
        }
        setCoverContent(title, cover);
        // When the container is missing there is no hint image, and the dialog action in process
        // stays inert.
        ViewBase hintView = container != null ? container.findViewBaseByName(StringDecoder.decode(new byte[]{}, 255)) : null;
        if (hintView instanceof NativeImage) {
            NativeImage img = (NativeImage) hintView;
            hintImage = img;
            // A default asset drawable is used only when the template gave the image no source.
            if (com.vivo.advv.TextUtils.isEmpty(img.getSrc())) {
                img.setImageDrawable(AssetImageLoader.loadDrawable(ctx, StringDecoder2.decode(new byte[]{}, 168)), true);
            }
        }

        // The card controller gets the same title and cover so the end card matches the video
        // view.
        cardController.setCoverContent(title, cover);
    }

    /**
     * Called from setAdData with null params, so sourceAppend keeps the value setAdData set. If
     * the container view is not an IContainer it returns early, and events are never registered,
     * the view is never added and the video never starts.
     */
    private void bindViews(AdModel model, AdParams params, Context ctx) {
        if (params != null) {
            sourceAppend = params.getSourceAppend();
        }

        if (params != null) {
            params.getVideoPolicy();
        }
        View contentView = adContainer.getView();
        if (!(contentView instanceof IContainer)) {
            return;
        }

        ViewBase treeRoot = ((IContainer) contentView).getVirtualView();
        if (treeRoot != null) {
            // The end card starts visible and is hidden later when the card controller or end page
            // takes over.
            ViewBase endCard = treeRoot.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 203));
            endCardView = endCard;
            if (endCard != null) {
                endCard.setVisibility(1);
            }

            // The card controller binds against the same tree before the other views are looked
            // up.
            cardController.bindViews(this, treeRoot);

            ViewBase videoBase = treeRoot.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 151));
            if (videoBase instanceof VideoProgressView) {
                VideoProgressView vpv = (VideoProgressView) videoBase;
                videoView = vpv;
                // The player is set to autostart with duration, cover, logo and text. prepareVideo
                // sets some of these again just before it starts.
                vpv.setAutoStart(true);
                ButtonStyle buttonStyle = model.getButtonStyle();
                if (buttonStyle != null) {
                    vpv.setVideoDuration(buttonStyle.getDuration());
                    vpv.setCoverUrl(buttonStyle.getImageUrl());
                }
                vpv.setAdLogo(model.getAdLogo());
                vpv.setAdText(model.getAdText());
                if (!bottomBarVisible) {
                    vpv.setProgressVisible(false);
                }
                vpv.setControlsEnabled(true);
                vpv.setAutoPlay(autoPlay);
            }

            // The toggle is shown only for material type 4 and hidden otherwise. Default asset
            // names replace both images when either template name is empty.
            boolean hasToggle = AdInfoUtil.getMaterialType(model) == 4;
            ViewBase toggleBase = treeRoot.findViewBaseByName(StringDecoder.decode(new byte[]{}, 25));
            if (toggleBase instanceof ToggleView) {
                toggleView = (ToggleView) toggleBase;

                if (hasToggle) {
                    String playResId = toggleView.getOnImageName();
                    String pauseResId = toggleView.getOffImageName();
                    if (com.vivo.advv.TextUtils.isEmpty(playResId)
                            || com.vivo.advv.TextUtils.isEmpty(pauseResId)) {
                        playResId = StringDecoder.decode(new byte[]{}, 100);
                        pauseResId = StringDecoder.decode(new byte[]{}, 46);
                    }

                    Bitmap playBmp = AssetImageLoader.loadBitmap(ctx, playResId);
                    Bitmap pauseBmp = AssetImageLoader.loadBitmap(ctx, pauseResId);

                    // The images are applied only when both bitmaps loaded. Index 0 is used for
                    // the on state and index 1 for the off state.
                    if (playBmp != null && pauseBmp != null) {
                        Bitmap[] bitmaps = new Bitmap[2];
                        bitmaps[0] = playBmp;
                        bitmaps[1] = pauseBmp;
                        toggleView.setImages(bitmaps);
                    }

                    if (autoPlay) {
                        toggleView.setOn();
                    } else {
                        toggleView.setOff();
                    }
                } else {
                    toggleBase.setVisibility(2);
                }
            }

            bindTitleViews(treeRoot, model, ctx);
            bindEndCard(treeRoot);
            bindDetailViews(treeRoot, model);
            bindRatingViews(treeRoot, model, ctx);
            // The card controller is initialised after the title, end-card, detail and rating
            // views are bound, and it is prepared after the bottom bar is bound.
            cardController.init(ctx);

            ViewBase bottomBase = treeRoot.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 84));
            if (bottomBase instanceof BottomBarView) {
                bottomBarView = (BottomBarView) bottomBase;
                bottomBarView.bind(model);
            }

            cardController.prepare();

            ViewBase controlBase = treeRoot.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 172));
            if (controlBase instanceof ControlView) {
                controlView = (ControlView) controlBase;
                controlId = controlView.getControlId();
                // The control view's callbacks (close, skip and similar) come back to this class.
                controlView.setListener(this);

                ViewBase closeTextView = treeRoot.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 240));
                controlView.bind(adModel, closeTextView);
            }
        }

        VafContainer container = adContainer;
        if (container == null) {
            return;
        }

        VafContext vc = container.getVafContext();
        if (vc == null) {
            return;
        }

        // Registers this object as processor for event type 0, which sends the VAF click and
        // action events to process().
        vc.getEventManager().register(0, this);

        addView(contentView);
        // The content view is added before the video is prepared, so the player is in the
        // hierarchy when it starts.
        prepareVideo(model);
    }

    /**
     * Fills app detail texts only when the template left them empty. When app info should not be
     * shown, all six views are hidden instead.
     */
    private void bindDetailViews(ViewBase treeRoot, AdModel model) {
        ViewBase titleView = treeRoot.findViewBaseByName(StringDecoder.decode(new byte[]{}, 51));
        ViewBase descView = treeRoot.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 217));
        ViewBase sizeView = treeRoot.findViewBaseByName(StringDecoder.decode(new byte[]{}, 116));
        ViewBase versionView = treeRoot.findViewBaseByName(StringDecoder.decode(new byte[]{}, 139));
        ViewBase permissionView = treeRoot.findViewBaseByName(StringDecoder.decode(new byte[]{}, 242));
        ViewBase privacyView = treeRoot.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 102));

        if (!AdCheckUtil.shouldShowAppInfo(model)) {
            if (titleView != null) {
                titleView.setVisibility(2);
            }
            if (descView != null) {
                descView.setVisibility(2);
            }
            if (sizeView != null) {
                sizeView.setVisibility(2);
            }
            if (versionView != null) {
                versionView.setVisibility(2);
            }
            if (permissionView != null) {
                permissionView.setVisibility(2);
            }
            if (privacyView != null) {
                privacyView.setVisibility(2);
            }
            return;
        }

        AppInfo2 appInfo = model.getEndCardInfo();
        if (titleView instanceof NativeText) {
            NativeText title = (NativeText) titleView;
            if (com.vivo.advv.TextUtils.isEmpty(title.getText())) {
                title.setText(appInfo.getName());
            }
        }

        if (descView instanceof NativeText) {
            NativeText desc = (NativeText) descView;
            if (com.vivo.advv.TextUtils.isEmpty(desc.getText())) {
                desc.setText(StringDecoder.decode(new byte[]{}, 70) + appInfo.getVersionName());
            }
        }

        if (sizeView instanceof NativeText) {
            NativeText size = (NativeText) sizeView;
            if (com.vivo.advv.TextUtils.isEmpty(size.getText())) {
                // The size is shown after integer division by 1024. For example, 5242880 becomes
                // 5120.
                size.setText(appInfo.getSize() / 1024L + StringDecoder.decode(new byte[]{}, 74));
            }
        }

        if (versionView instanceof NativeText) {
            NativeText version = (NativeText) versionView;
            if (com.vivo.advv.TextUtils.isEmpty(version.getText())) {
                version.setText(StringDecoder2.decode(new byte[]{}, 117));
            }
        }

        if (permissionView instanceof NativeText) {
            NativeText permission = (NativeText) permissionView;
            if (com.vivo.advv.TextUtils.isEmpty(permission.getText())) {
                permission.setText(StringDecoder.decode(new byte[]{}, 58));
            }
        }

        if (privacyView instanceof NativeText) {
            NativeText privacy = (NativeText) privacyView;
            if (com.vivo.advv.TextUtils.isEmpty(privacy.getText())) {
                privacy.setText(appInfo.getPrivacyText());
            }
        }
    }

    /**
     * The video is prepared and started only when the button style has a non-empty URL and a
     * player view was bound. Without that, mediaCallback is never attached, so no progress, reward
     * or completion callbacks arrive from the player.
     */
    private void prepareVideo(AdModel model) {
        ButtonStyle style = model.getButtonStyle();
        iconUrl = "";
        if (style != null) {
            iconUrl = style.getUrl();
            VideoProgressView vpv = videoView;
            if (!TextUtils.isEmpty(iconUrl) && vpv != null) {
                vpv.setVideoDuration(style.getDuration());
                vpv.setCoverUrl(style.getImageUrl());
                vpv.setAdLogo(model.getAdLogo());
                vpv.setAdText(model.getAdText());
                vpv.setAutoPlay(autoPlay);
                vpv.setMediaCallback(mediaCallback);
                vpv.prepare();
                vpv.start();
            }
        }

        // Play state is forced to 0 when the ad type is not 9 or there is no video URL, which
        // sends exposure through startExposure.
        if (model.getAdType() != 9 || TextUtils.isEmpty(iconUrl)) {
            playState = 0;
        }
    }

    /**
     * Called on every video start to show the panel message.
     */
    public void showHintText() {
        AdPanelView panel = adPanelView;
        if (panel == null) {
            return;
        }
        panel.showMessage(StringDecoder2.decode(new byte[]{}, 4));
    }

    /**
     * Reports exposure with play state -1. When config gives an exposure time, the SHOW report
     * with view bounds is scheduled 100 ms earlier than that time, clamped at 0. For example, 1000
     * gives 900 and 50 gives 0. Without an exposure time it is reported at once.
     */
    private void startExposure() {
        AdConfig adConfig = adModel.getAdConfig();
        AdReportUtil.reportAdEventWithExtra(
                adModel, sourceAppend, adKey, String.valueOf(SdkConstants.REPORT_TYPE), 1, controlId, -1);
        if (adConfig != null && adConfig.getExposureTime() != 0) {
            long delay = adConfig.getExposureTime();
            if (delay == 0L) {
                delay = 0L;
            } else {
                delay = delay - 100L;
                if (delay <= 0L) delay = 0L;
            }
            // This timestamp is the key that closeAd and onDestroy cancel and that the click
            // reports fire.
            exposureTime = System.currentTimeMillis();
            setTag(538120228, Long.valueOf(exposureTime));
            adModel.setShowTime(exposureTime);
            adModel.setExposureTime(exposureTime);
            Overlay<AdModel> currentOverlay = overlay;
            // A card overlay also gets the exposure time.
            if (currentOverlay instanceof CardOverlay) {
                ((CardOverlay) currentOverlay).setExposureTime(exposureTime);
            }
            TimeoutManager.getInstance().schedule(exposureTime, new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdReportUtil.reportAdEventWithExtra(
                            adModel, sourceAppend, adKey,
                            String.valueOf(SdkConstants.REPORT_TYPE), 1, controlId, -1);
                    // The view's global bounds are read when the task runs, so the report gives
                    // the position at that moment.
                    int[] rect = ViewUtils.getGlobalBounds(RewardVideoView.this);
                    ReportUtil.reportAdModelEventDetailed(adModel, AdEvent.SHOW, rect[0], rect[1], rect[2], rect[3], -999, -999, -999, -999, sourceAppend, null);
                }
            }, delay, adModel);
        } else {
            AdReportUtil.reportAdEventWithExtra(
                    adModel, sourceAppend, adKey,
                    String.valueOf(SdkConstants.REPORT_TYPE), 1, controlId, -1);
            int[] rect = ViewUtils.getGlobalBounds(this);
            ReportUtil.reportAdModelEventDetailed(adModel, AdEvent.SHOW, rect[0], rect[1], rect[2], rect[3], -999, -999, -999, -999, sourceAppend, null);
        }
    }

    /**
     * Visibility 2 hides the VAF end-card view.
     */
    public void hideEndCardView() {
        ViewBase view = endCardView;
        if (view != null) {
            view.setVisibility(2);
        }
    }

    /**
     * Opens the ad's web view. isLastPage is true for a non-forced open after an error or
     * completion. A different feedback URL is used when the video finished without an error, and
     * the current time falls back to the last progress after the player is released.
     */
    private void openWebPanel(boolean forceExit, int endType) {
        String feedbackUrl = StringDecoder2.decode(new byte[]{}, 150);
        boolean isLastPage = !forceExit && (closeRequested || videoCompleted);
        if (videoCompleted && !closeRequested) {
            feedbackUrl = StringDecoder.decode(new byte[]{}, 236);
        }

        VideoProgressView vpv = videoView;
        int currentTime = vpv == null ? (int) playPosition : vpv.getCurrentPosition();
        AdJumpHelper.startWebView(
                context,
                adModel,
                false,
                false,
                backUrlInfo,
                sourceAppend,
                -1,
                1,
                adSource,
                isLastPage,
                feedbackUrl,
                currentTime,
                forceExit,
                endType);
    }

    /**
     * Grants the reward if it is not yet granted, notifies completion, and reports the final
     * position against the duration. VIDEO_COMPLETE is reported once, then the video ends through
     * onAdClick.
     */
    public void onVideoFinished() {
        if (!rewardVerified) {
            rewardVerified = true;

            UnifiedVivoRewardVideoAdListener listener = rewardAdListener;
            if (listener != null) {
                listener.onRewardVerify();
            }

            hideCountdownViews();
        }

        MediaListener mediaListener2 = mediaListener;
        if (mediaListener2 != null) {
            mediaListener2.onVideoCompletion();
        }

        VideoProgressView vpv = videoView;
        // After releaseVideoView, the position and duration come from the last progress callback,
        // cast to int.
        int currentPosition = vpv == null ? (int) playPosition : vpv.getCurrentPosition();
        int totalDuration = vpv == null ? (int) duration : vpv.getDuration();
        AdReportUtil.reportAdAction(adModel, currentPosition, totalDuration, 1, sourceAppend, adKey);

        if (!videoCompleted) {
            videoCompleted = true;
            ReportUtil.reportAdModelEvent(adModel, AdEvent.VIDEO_COMPLETE, sourceAppend);
        }

        stopPlayback();
        onAdClick(adModel);
    }

    /**
     * Decides which hint startPlayback shows: true when the ad tag is visible or the card
     * controller is showing.
     */
    private boolean isClickTextShown() {
        ViewBase adTag = adTagText;
        if (adTag != null && adTag.getVisibility() == 1) {
            return true;
        }
        return cardController.isShowing();
    }

    /**
     * The common end of the video. Without an end-page URL, it releases the player and then moves
     * an interactive ad to its end card, opens and closes a web-panel ad, or shows the
     * controller's end page. With a URL, it opens the web view and closes.
     */
    private void onAdClick(AdModel model) {
        ControlView control = controlView;
        if (control != null) {
            control.onClose();
        }

        adClicked = true;

        if (TextUtils.isEmpty(model.getEndPageUrl())) {
            // The player is stopped and removed before the next surface appears, and later calls
            // that need a position fall back to playPosition.
            releaseVideoView();

            if (interactive) {
                applyRewardState(true, 2);
            } else if (model.hasWebPanel()) {
                openWebPanel(true, 2);
                closeAd(true);
            } else {
                ViewBase view = endCardView;
                if (view != null) {
                    view.setVisibility(2);
                }
                cardController.showEndPage();
                String source = sourceAppend;
                AdReportUtil.reportAdDetail(
                        model, StringDecoder2.decode(new byte[]{}, 39), source, "");
            }
        } else {
            releaseVideoView();
            AdJumpHelper.startWebViewDefault(
                    getContext(),
                    model,
                    false,
                    false,
                    backUrlInfo,
                    sourceAppend,
                    -1,
                    1,
                    adSource,
                    false,
                    "",
                    -1,
                    false);
            doClose();
        }
    }

    /**
     * The ad tag, divider and countdown start hidden. The progress callbacks show them once the
     * threshold is passed. The tag gets default text when the template left it empty.
     */
    private void bindEndCard(ViewBase treeRoot) {
        ViewBase tag = treeRoot.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 211));
        if (tag instanceof NativeText) {
            tag.setVisibility(2);
            adTagText = (NativeText) tag;
            if (com.vivo.advv.TextUtils.isEmpty(adTagText.getText())) {
                adTagText.setText(StringDecoder2.decode(new byte[]{}, 171));
            }
        }

        ViewBase divider = treeRoot.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 40));
        if (divider instanceof NativeLine) {
            divider.setVisibility(2);
            dividerLine = (NativeLine) divider;
        }

        ViewBase countdown = treeRoot.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 220));
        if (countdown instanceof NativeText) {
            countdown.setVisibility(2);
            countdownText = (NativeText) countdown;
        }
    }

    public void showHint(String message) {
        AdPanelView panel = adPanelView;
        if (panel != null) {
            panel.showMessage(message);
        }
    }

    /**
     * Reports the control view's touch x, y and size, or zeros without a control, then stops
     * playback, cancels the pending exposure task, destroys the card and releases the container.
     */
    @Override
    public void onDestroy() {
        double x = 0.0;
        double y = 0.0;
        double height = 0.0;
        ControlView control = controlView;
        if (control != null) {
            x = control.getTouchX();
            y = controlView.getTouchY();
            height = controlView.getTouchSize();
        }
        AdReportUtil.reportAdClickPosition(
                adModel, sourceAppend, x, y, height);
        stopPlayback();
        TimeoutManager.getInstance().cancel(exposureTime);
        cardController.destroy();
        VafContainer container = adContainer;
        if (container != null) {
            container.release();
        }
    }

    /**
     * Uses whole seconds. For example, a 45000 ms video with rewardSeconds 30 gives 30. Without a
     * player, the previous value, 0 at first, is kept.
     */
    private void updateRemainingSeconds() {
        VideoProgressView vpv = videoView;
        if (vpv != null) {
            remainingSeconds = Math.min(vpv.getDuration() / 1000, rewardSeconds);
        }
    }

    /**
     * Does not play anything. Until a click has happened it shows one of two hints, depending on
     * whether the click text or card is showing.
     */
    public void startPlayback() {
        if (!adClicked && getContext() != null) {
            showHint(isClickTextShown() ? StringDecoder2.decode(new byte[]{}, 91)
                    : StringDecoder.decode(new byte[]{}, 37));
        }
    }

    /**
     * Polls from time 0 every 100 ms on a background thread. On the first positive position it
     * reports exposure for play states 0 and 1 and shuts itself down. For other states it only
     * shuts down.
     */
    private void startScheduler() {
        scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                VideoProgressView vpv = videoView;
                int currentPosition = vpv == null ? (int) playPosition : vpv.getCurrentPosition();
                if (currentPosition > 0) {
                    if (playState == 0) {
                        startExposure();
                    }
                    if (playState == 1) {
                        onExposureStart();
                    }
                    scheduler.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Sends onAdShow, stamps the exposure time on the view tag and model, and reports SHOW with
     * the view's global bounds and the current play state.
     */
    private void onExposureStart() {
        UnifiedVivoRewardVideoAdListener listener = rewardAdListener;
        if (listener != null) {
            listener.onAdShow();
        }

        exposureTime = System.currentTimeMillis();
        setTag(538120228, Long.valueOf(exposureTime));
        adModel.setShowTime(exposureTime);
        adModel.setExposureTime(exposureTime);

        AdReportUtil.reportAdEventWithExtra(
                adModel, sourceAppend, adKey,
                String.valueOf(SdkConstants.REPORT_TYPE), 1, controlId, playState);
        int[] rect = ViewUtils.getGlobalBounds(this);
        ReportUtil.reportAdModelEventDetailed(adModel, AdEvent.SHOW, rect[0], rect[1], rect[2], rect[3], -999, -999, -999, -999, sourceAppend, null);
        NativeBridge.load();
    }

    /**
     * Each view is changed only when it is not already visible, which avoids redundant visibility
     * updates on every progress tick.
     */
    public void showCountdownViews() {
        ViewBase text = countdownText;
        if (text != null && text.getVisibility() != 1) {
            text.setVisibility(1);
        }

        ViewBase line = dividerLine;
        if (line != null && line.getVisibility() != 1) {
            line.setVisibility(1);
        }

        ViewBase adTag = adTagText;
        if (adTag != null && adTag.getVisibility() != 1) {
            adTag.setVisibility(1);
        }
    }

    // VAF可见性：1 可见，2 隐藏
    public void hideCountdownViews() {
        ViewBase text = countdownText;
        if (text != null && text.getVisibility() != 2) {
            text.setVisibility(2);
        }

        ViewBase line = dividerLine;
        if (line != null && line.getVisibility() != 2) {
            line.setVisibility(2);
        }

        ViewBase adTag = adTagText;
        if (adTag != null && adTag.getVisibility() != 1) {
            adTag.setVisibility(1);
        }
    }

    /**
     * Pausing here is what freezes the video and card while any dialog is up.
     */
    public void onDialogShow() {
        this.dialogShowing = true;
        onPause();
    }

    /**
     * onResume still checks closeRequested, so a dismissed dialog does not restart a video that
     * failed.
     */
    public void onDialogDismiss() {
        this.dialogShowing = false;
        onResume();
    }

    /**
     * Stops and hides the player and clears the field, so later calls skip the player or use the
     * stored progress values.
     */
    public void releaseVideoView() {
        VideoProgressView vpv = videoView;
        if (vpv != null) {
            vpv.stop();
            vpv.setVisibility(2);
            videoView = null;
        }
    }

    /**
     * Turns the toggle back on, hides the hint panel, stops the player and shuts down the exposure
     * poll. A failed shutdown is ignored.
     */
    public void stopPlayback() {
        toggleEnabled = true;
        hideOverlay();
        VideoProgressView vpv = videoView;
        if (vpv != null) {
            vpv.stop();
        }
        try {
            ScheduledExecutorService executor = scheduler;
            if (executor != null) {
                executor.shutdown();
            }
        } catch (Exception ignored) {
        }
    }

    public void hideOverlay() {
        AdPanelView panel = adPanelView;
        if (panel != null) {
            panel.hide();
        }
    }

    /**
     * Like performJump, but it passes a jump callback and does not overwrite the click area's
     * coordinates, so the caller's coordinates are reported.
     */
    private void performCallbackJump(AdClickArea clickArea, boolean isInner, int clickType, AdJumpHelper2.JumpCallback callback) {
        Context ctx = getContext();
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            return;
        }
        boolean secondaryTrigger = clickArea.triggerType == 2;
        clickArea.setSourceAppend(sourceAppend)
                .setAdKey(adKey)
                .setBackUrlInfo(backUrlInfo)
                .setScene(1)
                .setAdSource(adSource)
                .setSecondaryTrigger(secondaryTrigger);

        AdJumpHelper2.handleAdClickWithCallback(ctx, adModel, clickArea, callback);
        reportJumpClick(clickArea, isInner, "", clickType);
    }

    public void reportJumpClick(AdClickArea clickArea, boolean isInner, String clickParams, int clickType) {
        // The display size starts from the ad info and is overridden with the click area's width
        // and height.
        DisplaySize displaySize = new DisplaySize(adModel.getAdInfo());
        displaySize.setWidth(clickArea.width);
        displaySize.setHeight(clickArea.height);
        ReportUtil.reportAdModelEventFull(
                adModel,
                AdEvent.CLICK,
                clickArea.rawX,
                clickArea.rawY,
                clickArea.x,
                clickArea.y,
                displaySize,
                -999,
                -999,
                -999,
                -999,
                this.sourceAppend,
                clickArea.areaType, "", "", "", "", clickArea.clickConfig);
        AdModel model = this.adModel;
        Map<String, String> clickParamsMap = new HashMap<>();
        if ((clickType == 3 || clickType == 4 || clickType == 505 || clickType == 503)
                && model != null
                && model.getAdConfig() != null
                && model.getAdConfig().getCardStyle() == 1) {
            List<AdItem> adItems = model.getAdConfig().getItems();
            if (adItems != null && adItems.size() > 0) {
                AdItem adItem = adItems.get(0);
                if (adItem != null) {
                    int itemDuration = adItem.getDuration();
                    if (clickType == 505 || clickType == 503) {
                        if (itemDuration >= 10) {
                            String value = String.valueOf(10);
                            clickParamsMap.put(StringDecoder2.decode(new byte[]{}, 101), value);
                        }
                    } else if (itemDuration > 0) {
                        String value = String.valueOf(itemDuration);
                        clickParamsMap.put(StringDecoder.decode(new byte[]{}, 208), value);
                    }
                }
            }
        }

        if (clickType == 505) {
            String value = String.valueOf(0);
            clickParamsMap.put(StringDecoder2.decode(new byte[]{}, 135), value);
        } else if (clickType == 503) {
            String value = String.valueOf(1);
            clickParamsMap.put(StringDecoder2.decode(new byte[]{}, 9), value);
        }
        // The jump result, source, key and scene are stamped onto the click area before the
        // material report.
        clickArea.setJumpResult(resultCode)
                .setSourceAppend(sourceAppend)
                .setAdKey(adKey)
                .setScene(1);
        AdReportUtil.reportAdMaterialFlagged(
                adModel,
                -1,
                clickArea,
                String.valueOf(SdkConstants.REPORT_TYPE),
                isInner,
                clickParams,
                -999);
        // Fires the exposure task keyed by exposureTime, the same key used in startExposure.
        TimeoutManager.getInstance().fireTimeout(exposureTime);
    }

    /**
     * Intentionally empty.
     */
    @Override
    public void onStop() {
    }

    /**
     * 点击跳转
     */
    @Override
    public void onViewClick(ViewBase base, DisplaySize displaySize, boolean clicked) {
        String nodeId = VafViewUtil.getActionParamString(base);
        AdClickArea clickArea = new AdClickArea();
        clickArea.setRawX(-999)
                .setRawY(-999)
                .setX(-999)
                .setY(-999)
                .setClickConfig(AdClickConfig.VIEW_CLICK);
        reportClickWithCallback(displaySize, clickArea, nodeId, controlId, jumpCallback);
    }

    /**
     * 点击跳转
     */
    @Override
    public void onLinkClick(ViewBase base, boolean visible, String nodeId, int rawX, int rawY, int clickX, int clickY) {
        AdClickArea clickArea = new AdClickArea();
        clickArea.setRawX(rawX)
                .setRawY(rawY)
                .setX(clickX)
                .setY(clickY)
                .setClickConfig(AdClickConfig.CLICK);
        reportClickWithCallback(null, clickArea, nodeId, controlId, jumpCallback);
    }

    /**
     * 点击跳转
     */
    @Override
    public void onPositionClick(ViewBase base, boolean isPosition, String nodeId, int pressedX, double clickX, int clickY, int pressedY, int width, int widthSpec) {
        AdClickArea clickArea = new AdClickArea();
        clickArea.setRawX(clickY)
                .setRawY(pressedY)
                .setX(width)
                .setY(widthSpec)
                .setClickConfig(AdClickConfig.VIEW_CLICK);
        reportClickWithCallback(null, clickArea, nodeId, controlId, jumpCallback);
    }

    /**
     * onAdClick is sent before the Activity check, so the listener hears the click even when the
     * jump is skipped. The jump result is stored in resultCode before the click event is reported.
     */
    private void reportClickWithCallback(DisplaySize displaySize, AdClickArea clickArea, String nodeId, String controlId, AdJumpHelper2.JumpCallback callback) {
        UnifiedVivoRewardVideoAdListener listener = rewardAdListener;
        if (listener != null) {
            listener.onAdClick();
        }
        Context ctx = getContext();
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            return;
        }
        clickArea.setClickType(-1)
                .setArea(-1)
                .setSourceAppend(sourceAppend)
                .setAdKey(adKey)
                .setBackUrlInfo(backUrlInfo)
                .setScene(1)
                .setAdSource(adSource)
                .setSecondaryTrigger(false);
        resultCode = AdJumpHelper2.handleAdClickWithCallback(ctx, adModel, clickArea, callback);
        reportAdClickEvent(displaySize, clickArea, nodeId, "", -1, controlId);
    }

    /**
     * Reports the CLICK event with coordinates and display size, then a material detail with the
     * node id, control id and type, then fires the exposure timeout.
     */
    public void reportAdClickEvent(DisplaySize displaySize, AdClickArea clickArea, String nodeId, String controlId, int controlType, String centerAdClickControlId) {
        ReportUtil.reportAdModelEventFull(
                adModel,
                AdEvent.CLICK,
                clickArea.rawX,
                clickArea.rawY,
                clickArea.x,
                clickArea.y,
                displaySize,
                -999,
                -999,
                -999,
                -999,
                sourceAppend,
                clickArea.areaType, "", "", "", "", clickArea.clickConfig);
        clickArea.setSourceAppend(sourceAppend)
                .setJumpResult(resultCode)
                .setAdKey(adKey)
                .setScene(1);
        AdReportUtil.reportAdMaterialDetail(
                adModel,
                clickArea,
                nodeId,
                String.valueOf(SdkConstants.REPORT_TYPE),
                controlId,
                controlType,
                centerAdClickControlId);
        TimeoutManager.getInstance().fireTimeout(exposureTime);
    }

    /**
     * Action 505 uses the callback jump and grants the reward on the click. Other types use the
     * default jump. Both send onAdClick afterwards.
     */
    public void handleClickByType(int clickX, int clickY, int clickType, AdModel model, AdClickConfig clickConfig) {
        boolean autoDownload = AdFlagUtil.shouldAutoDownload(model);
        if (clickType == 505) {
            AdClickArea clickArea = new AdClickArea()
                    .setAutoDownload(autoDownload)
                    .setClickType(4)
                    .setArea(1)
                    .setClickMode(1)
                    .setX(clickX)
                    .setY(clickY)
                    .setClickConfig(clickConfig);
            performCallbackJump(clickArea, false, clickType, jumpCallback);
            verifyReward();
        } else {
            AdClickArea clickArea = new AdClickArea()
                    .setAutoDownload(autoDownload)
                    .setClickType(4)
                    .setArea(1)
                    .setClickMode(1)
                    .setX(clickX)
                    .setY(clickY)
                    .setClickConfig(clickConfig);
            performJump(clickArea);
        }
        UnifiedVivoRewardVideoAdListener listener = rewardAdListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * Action 503 uses the callback jump with area 1 and mode 1 and grants the reward. Other types
     * use the default jump with area 2 and mode 2. Both send onAdClick.
     */
    public void handleAdClickType(int clickX, int clickY, int clickType, AdModel model, AdClickConfig clickConfig) {
        boolean autoDownload = AdFlagUtil.shouldAutoDownloadOnClick(model);
        if (clickType == 503) {
            AdClickArea clickArea = new AdClickArea()
                    .setX(clickX)
                    .setY(clickY)
                    .setClickType(4)
                    .setArea(1)
                    .setClickMode(1)
                    .setClickConfig(clickConfig)
                    .setAutoDownload(autoDownload);
            performCallbackJump(clickArea, false, clickType, jumpCallback);
            verifyReward();
        } else {
            AdClickArea clickArea = new AdClickArea()
                    .setX(clickX)
                    .setY(clickY)
                    .setClickType(4)
                    .setArea(2)
                    .setClickMode(2)
                    .setClickConfig(clickConfig)
                    .setAutoDownload(autoDownload);
            performJump(clickArea);
        }
        UnifiedVivoRewardVideoAdListener listener = rewardAdListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * Fills the rating widgets from the end-card app info. When there is no app info, all five
     * views are hidden.
     */
    private void bindRatingViews(ViewBase treeRoot, AdModel model, Context ctx) {
        AppInfo2 appInfo = model.getEndCardInfo();
        ViewBase ratingContainer = treeRoot.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 61));
        ViewBase scoreView = treeRoot.findViewBaseByName(StringDecoder.decode(new byte[]{}, 100));
        ViewBase descView = treeRoot.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 168));
        ViewBase countView = treeRoot.findViewBaseByName(StringDecoder.decode(new byte[]{}, 111));
        ViewBase iconView = treeRoot.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 141));
        if (appInfo != null) {
            float score = 4.0f;
            if (appInfo != null) {
                // 评分限制在 4~5 之间
                float fetched = appInfo.getScore();
                // The score is clamped. For example, 3.2 shows as 4.0, 4.6 stays 4.6 and 7 shows
                // as 5.0.
                score = fetched < 4.0f ? 4.0f : fetched;
                if (score > 5.0f) {
                    score = 5.0f;
                }
            }

            if (ratingContainer instanceof RatingView) {
                ((RatingView) ratingContainer).setRating(score);
            }

            if (scoreView instanceof NativeText) {
                NativeText scoreText = (NativeText) scoreView;
                if (com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                    scoreText.setText(String.valueOf(score));
                }
            }

            if (countView instanceof NativeText) {
                NativeText countText = (NativeText) countView;
                if (com.vivo.advv.TextUtils.isEmpty(countText.getText())) {
                    // The download count is written only when it is non-empty, with a fixed
                    // suffix.
                    String count = appInfo.getDownloadCount();
                    if (!com.vivo.advv.TextUtils.isEmpty(count)) {
                        countText.setText(count + StringDecoder.decode(new byte[]{}, 249));
                    }
                }
            }

            if (iconView instanceof NativeImage) {
                NativeImage ratingIcon = (NativeImage) iconView;
                if (com.vivo.advv.TextUtils.isEmpty(ratingIcon.getSrc())) {
                    ratingIcon.setImageDrawable(
                            AssetImageLoader.loadDrawable(ctx, StringDecoder.decode(new byte[]{}, 177)), true);
                }
            }
        } else {
            if (ratingContainer != null) {
                ratingContainer.setVisibility(2);
            }
            if (scoreView != null) {
                scoreView.setVisibility(2);
            }
            if (descView != null) {
                descView.setVisibility(2);
            }
            if (countView != null) {
                countView.setVisibility(2);
            }
            if (iconView != null) {
                iconView.setVisibility(2);
            }
        }
    }

    /**
     * The two arguments are in seconds. Negative input is ignored, and the text is made visible
     * before it is written. For example, 15 and 4 show 11.
     */
    public void updateCountdown(long totalDuration, long currentPosition) {
        if (currentPosition < 0L || totalDuration < 0L) {
            return;
        }

        NativeText countdown = countdownText;
        if (countdown == null) {
            return;
        }

        if (countdown.getVisibility() != 1) {
            countdown.setVisibility(1);
        }

        long remaining = totalDuration - currentPosition;
        countdown.setText(StringDecoder.decode(new byte[]{}, 106) + remaining + StringDecoder.decode(new byte[]{}, 254));
    }

    /**
     * Builds a new dialog with this class's listener and shows it with the given type, unless the
     * new dialog is already showing.
     */
    private void showRewardDialog(int baseType) {
        if (adModel == null) {
            return;
        }

        RewardDialog dialog = new RewardDialog(getContext(), adModel, sourceAppend);
        rewardDialog = dialog;

        RewardDialog.Listener listener = this.rewardDialogListener;
        if (listener != null) {
            dialog.setListener(listener);
        }
        Dialog current = rewardDialog;
        if (current != null && !current.isShowing()) {
            rewardDialog.showWithType(baseType);
        }
    }

    /**
     * Must run before playback. It stores the ad data, picks the overlay (a card overlay for card
     * style 1 when the card switch is not 1), copies config thresholds over the defaults, binds
     * views and starts the video, then configures the card controller.
     */
    @Override
    public void setAdData(AdModel model, BackUrlInfo backUrl, String source, int adType, int sceneType) {
        adModel = model;
        backUrlInfo = backUrl;
        sourceAppend = source;
        adKey = model.getAdKey();
        adSource = adType;

        interactive = AdDisplayUtils.isInteractiveAd(model);
        if (model != null) {
            if (model.getAdConfig() != null && context != null) {
                if (model.getAdConfig().getCardStyle() == 1 && model.getAdConfig().getCardSwitch() != 1) {
                    overlay = new CardOverlay(context, model.getCardInfo());
                } else {
                    overlay = new DefaultOverlay(context);
                }

                autoPlay = model.getAdConfig().isAutoPlay();
            }

            Overlay<AdModel> overlay2 = overlay;
            if (overlay2 != null) {
                overlay2.setData(model);
            }
        }

        // Events are blocked until the video reports ready or an error.
        disablePlayback();

        AdConfig adConfig = model.getAdConfig();
        if (adConfig != null) {
            // Bit 3 of the config flags turns on full-screen close handling.
            int landscape = AdJumpHelper.getBit(adConfig.getFlags(), 3);
            fullScreenMode = (landscape == 1);
            progressThreshold = adConfig.getProgressThreshold();
            checkInterval = adConfig.getCheckInterval();
            adConfig.getExtraString();
            rewardSeconds = adConfig.getRewardSeconds();
            endCardDelay = adConfig.getEndCardDelay();
            bottomBarVisible = adConfig.isBottomBarVisible();
            playState = adConfig.getPlayState();
            autoPlay = adConfig.isAutoPlay();
        }
        // The card controller gets the ad data before bindViews, which binds and prepares it.
        cardController.setAdData(model, source, backUrl, adType, sceneType);
        bindViews(model, null, context);
        cardController.setInteractive(interactive);
        cardController.setCompactLayout(compactLayout);
        cardController.setAutoPlay(autoPlay);

        VideoProgressView vpv = videoView;
        if (vpv != null) {
            vpv.setAutoPlay(autoPlay);
        }

        cardController.setRewardListener(new WebPanelListener() {
            private boolean reported = false;

            // In the compact layout, showing the panel clears interactionClicked. Otherwise it
            // sets fallbackFlag and reports the panel once for this listener.
            @Override
            public void onShow(String wpId) {
                if (RewardVideoView.this.compactLayout) {
                    RewardVideoView.this.interactionClicked = false;
                } else {
                    RewardVideoView.this.fallbackFlag = true;
                    if (!reported) {
                        AdReportUtil.reportAdDetail(RewardVideoView.this.adModel,
                                StringDecoder2.decode(new byte[]{}, 206), source, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onInteract() {
                RewardVideoView.this.interactionClicked = true;
                RewardVideoView.this.cardEnabled = true;
            }

            // Only the compact layout reports the card click, with -999 coordinates and click type
            // 6, and notifies onAdClick. Other layouts ignore it here.
            @Override
            public void onClick(int width, boolean isEnd, AdClickConfig clickConfig) {
                if (RewardVideoView.this.compactLayout) {
                    AdClickArea clickArea = new AdClickArea()
                            .setRawX(-999)
                            .setRawY(-999)
                            .setX(-999)
                            .setY(-999)
                            .setSlideStart(0.0)
                            .setSlideEnd(0.0)
                            .setClickType(6)
                            .setClickMode(1)
                            .setClickConfig(clickConfig);
                    RewardVideoView.this.reportJumpClick(clickArea, false, "", -1);
                    UnifiedVivoRewardVideoAdListener listener = RewardVideoView.this.rewardAdListener;
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            }

            @Override
            public void onDismiss() {
            }
        });

        // Rendering happens last, after the listener and all flags are set.
        cardController.render();
    }

    /**
     * Notifies the listener and reports the close with the current position. A non-click close
     * reports type 7. A click close reports type 16 with an end reason that changes when the video
     * finished without an error. It then cancels the exposure task, stops playback and finishes
     * the Activity.
     */
    public void closeAd(boolean isClick) {
        UnifiedVivoRewardVideoAdListener listener = rewardAdListener;
        if (listener != null) {
            listener.onAdClose();
        }

        VideoProgressView vpv = videoView;
        int playTime = vpv == null ? 0 : vpv.getCurrentPosition();

        if (!isClick) {
            AdReportUtil.reportAdWithDefaults(adModel, sourceAppend, adKey, 1, playTime, 7);
        } else {
            String endReason = StringDecoder.decode(new byte[]{}, 39);
            if (videoCompleted && !closeRequested) {
                endReason = StringDecoder.decode(new byte[]{}, 120);
            }

            AdReportUtil.reportAdEventWithDurations(
                    adModel, sourceAppend, adKey, -1, playTime, 16, endReason, -1, null);
        }

        TimeoutManager.getInstance().cancel(exposureTime);
        stopPlayback();

        Context ctx = getContext();
        if (ctx instanceof Activity) {
            ((Activity) ctx).finish();
        }
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardAdListener) {
        this.rewardAdListener = rewardAdListener;
    }

    /**
     * Shows the cached bitmap in the icon or hides the icon when there is none. The title is
     * written only when it is non-empty.
     */
    public void setCoverContent(String title, Bitmap cover) {
        if (cover != null) {
            NativeImage image = iconImage;
            if (image != null) {
                image.setBitmap(cover);
            }
        } else {
            NativeImage image = iconImage;
            if (image != null) {
                image.setVisibility(2);
            }
        }

        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }
}

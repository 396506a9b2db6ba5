/*
 * Fakes a video's playback lifecycle for a dynamic ad view so that a MediaCallback listener gets
 * prepare, start, progress, pause, resume and completion events. startPlayback stores the ad,
 * fires prepare, posts the start and starts a single-thread scheduler that ticks every 1000 ms.
 * Each tick posts to the main thread either a progress callback, which then adds 1000 to
 * playedSeconds, or completion once playedSeconds equals maxDuration. The playState codes, set
 * inside main-thread posts, gate pause and resume. Window focus changes drive those, and
 * completion reports durations and then stops the timer.
 */
package com.vivo.mobilead.unified.base.dynamicimage;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.player.ReportParams;
import com.vivo.mobilead.unified.base.dynamic.view.DynamicAdView;
import com.vivo.mobilead.unified.base.view.ViewStatusListener;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.NativeLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Simulates video playback callbacks for an image ad, reporting progress once per second.
 */
public final class DynamicImageMockVideoHelper implements ViewStatusListener {
    private static String TAG = "DynamicImageMockVideoHelper";
    private AdData ad;
    private DynamicAdView adView;
    /**
     * Set by startPlayback to the larger of maxVolume and minVolume * 1000. For example, minVolume
     * 5 and maxVolume 3 give 5000.
     */
    private int displayDuration;
    /**
     * Starts at 15 and is returned as-is by getDuration when the ad has no bid params. Otherwise
     * it is overwritten with minVolume.
     */
    private int durationSeconds;
    private Handler mainHandler;
    /**
     * minVolume * 1000, set by startPlayback after the timer is started. The timer compares
     * playedSeconds with it for equality to decide on completion.
     */
    private int maxDuration;
    private long playedMillis;
    /**
     * Counter starting at 0 that each progress post raises by 1000 after notifying the listener.
     * So with minVolume 5 the listener sees 0, 1000, ... 4000, and the tick that finds 5000 posts
     * completion.
     */
    private int playedSeconds;
    private MediaCallback playerListener;
    private ReportParams reporter;
    /**
     * Non-null exactly while a timer exists. startProgressTimer checks it to avoid starting a
     * second timer, and stopProgressTimer clears it.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Y position of the last ACTION_DOWN, compared on ACTION_UP by the touch listener.
     */
    private float touchY;
    // 1 initial, 4 started, 5 paused, 6 resumed, 10 completed, 11 stopped
    private int playState = 1;
    /**
     * Whether playback should resume when window focus returns. It stays true until focus is first
     * lost.
     */
    private boolean autoPlay = true;

    /**
     * The handler is bound to the main looper, so every posted callback and every view call below
     * runs on the UI thread. Registering as the view's status listener routes window focus changes
     * here.
     */
    public DynamicImageMockVideoHelper(DynamicAdView adView) {
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.ANDROID;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.durationSeconds = 15;
        this.adView = adView;
        adView.setViewStatusListener(this);
        this.reporter = new ReportParams();
    }

    /**
     * Returns early while a scheduler exists. This makes the repeated calls from startPlayback,
     * onPlayStart and onPlayResume harmless, and it only restarts after stopProgressTimer has
     * cleared the field.
     */
    public void startProgressTimer() {
        if (this.scheduler != null) {
            return;
        }
        ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        this.scheduler = newSingleThreadScheduledExecutor;
        newSingleThreadScheduledExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override // com.vivo.mobilead.util.thread.SafeRunnable
            public void safelyRun() {
                // A cleared or shut-down scheduler resets playback state through stopPlayback.
                if (DynamicImageMockVideoHelper.this.scheduler == null || DynamicImageMockVideoHelper.this.scheduler.isShutdown()) {
                    DynamicImageMockVideoHelper.this.stopPlayback();
                }
                if (DynamicImageMockVideoHelper.this.playedSeconds == DynamicImageMockVideoHelper.this.maxDuration) {
                    DynamicImageMockVideoHelper.this.mainHandler.post(new SafeRunnable() {
                        @Override // com.vivo.mobilead.util.thread.SafeRunnable
                        public void safelyRun() {
                            DynamicImageMockVideoHelper.this.onPlayComplete();
                            // Drops any further pending copy of this completion runnable from the
                            // main queue.
                            DynamicImageMockVideoHelper.this.mainHandler.removeCallbacks(this);
                        }
                    });
                } else {
                    DynamicImageMockVideoHelper.this.mainHandler.post(new SafeRunnable() {
                        @Override // com.vivo.mobilead.util.thread.SafeRunnable
                        public void safelyRun() {
                            if (DynamicImageMockVideoHelper.this.playerListener != null) {
                                DynamicImageMockVideoHelper.this.playerListener.onVideoProgress(DynamicImageMockVideoHelper.this.playedSeconds, DynamicImageMockVideoHelper.this.getDuration());
                                DynamicImageMockVideoHelper.this.playedSeconds += 1000;
                            }
                        }
                    });
                }
            }
        }, 0L, 1000L, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow cancels the fixed-rate task. Nulling the field lets a later startProgressTimer
     * create a new scheduler. Any exception is swallowed.
     */
    public void stopProgressTimer() {
        try {
            ExecutorService executorService = this.scheduler;
            if (executorService != null) {
                executorService.shutdownNow();
                this.scheduler = null;
            }
        } catch (Exception unused) {
        }
    }

    public void onViewStatusChanged(boolean value) {
    }

    /**
     * On losing focus it remembers whether playback was active, so regaining focus resumes only if
     * it was playing or if focus was never lost. onPlayResume itself only acts from state 5.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (this.autoPlay) {
                onPlayResume();
            }
        } else {
            this.autoPlay = isPlaying();
            onPlayPause();
        }
    }

    /**
     * State 11 is set at once on the calling thread, while the keep-screen-on change is posted to
     * the UI thread because it touches the view.
     */
    private void resetPlayback() {
        try {
            this.playState = 11;
            this.mainHandler.post(new SafeRunnable() {
                @Override // com.vivo.mobilead.util.thread.SafeRunnable
                public void safelyRun() {
                    if (DynamicImageMockVideoHelper.this.adView != null) {
                        DynamicImageMockVideoHelper.this.adView.setKeepScreenOn(false);
                    }
                }
            });
        } catch (Exception e) {
            NativeLog.logDebug(TAG, "" + e.getMessage());
        }
    }

    public int getPlayedMillis() {
        return (int) this.playedMillis;
    }

    /**
     * Only started (4) and resumed (6) count as playing. Paused, completed and stopped do not.
     */
    public boolean isPlaying() {
        int i = this.playState;
        return i == 4 || i == 6;
    }

    /**
     * Runs on the main thread from the timer's completion post. It notifies the listener, sends a
     * duration report with reportType 1 using the stored ReportParams, then stops the timer and
     * marks the state stopped.
     */
    public void onPlayComplete() {
        this.playState = 10;
        MediaCallback mediaCallback = this.playerListener;
        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }
        ReportParams reportParams = this.reporter;
        reportParams.reportType = 1;
        AdReportUtil.reportDurations(reportParams.sessionId, reportParams.adId, reportParams.positionId, reportParams.materialId, reportParams.reportType, reportParams.adSource, reportParams.adStyle, reportParams.extra, null, reportParams.token);
        stopPlayback();
    }

    /**
     * Acts only from states 4 or 6. It notifies the listener, moves to 5, releases keep-screen-on
     * and stops the timer, so ticks and progress events halt until resume.
     */
    public void onPlayPause() {
        this.mainHandler.post(new SafeRunnable() {
            @Override // com.vivo.mobilead.util.thread.SafeRunnable
            public void safelyRun() {
                try {
                    if (DynamicImageMockVideoHelper.this.playState == 4 || DynamicImageMockVideoHelper.this.playState == 6) {
                        if (DynamicImageMockVideoHelper.this.playerListener != null) {
                            DynamicImageMockVideoHelper.this.playerListener.onVideoPause();
                        }
                        DynamicImageMockVideoHelper.this.playState = 5;
                        if (DynamicImageMockVideoHelper.this.adView != null) {
                            DynamicImageMockVideoHelper.this.adView.setKeepScreenOn(false);
                        }
                        DynamicImageMockVideoHelper.this.stopProgressTimer();
                    }
                } catch (Exception e) {
                    NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[0], 207), "" + e.getMessage());
                }
            }
        });
    }

    /**
     * Resets the millisecond counter, stops the timer and posts keep-screen-on off. playedSeconds
     * is left as it is.
     */
    public void stopPlayback() {
        this.playedMillis = 0L;
        stopProgressTimer();
        resetPlayback();
    }

    /**
     * With bid params it returns minVolume * 1000 and caches minVolume in durationSeconds, for
     * example 5 gives 5000. Without an ad or bid params it returns durationSeconds, 15 unless an
     * earlier call overwrote it.
     */
    public int getDuration() {
        AdData adData = this.ad;
        if (adData != null && adData.getBidParams() != null) {
            int minVolume = this.ad.getBidParams().getMinVolume();
            this.durationSeconds = minVolume;
            return minVolume * 1000;
        }
        return this.durationSeconds;
    }

    /**
     * A null ad is ignored. Prepare fires synchronously, start is posted to the main thread, and
     * the timer starts immediately. The duration limits are read from bid params only after that.
     */
    public void startPlayback(AdData adData) {
        if (adData == null) {
            return;
        }
        this.ad = adData;
        MediaCallback mediaCallback = this.playerListener;
        if (mediaCallback != null) {
            mediaCallback.onVideoPrepare();
        }
        onPlayStart();
        startProgressTimer();
        AdConfig bidParams = adData.getBidParams();
        if (bidParams != null) {
            int minVolume = bidParams.getMinVolume() * 1000;
            this.maxDuration = minVolume;
            int maxVolume = bidParams.getMaxVolume();
            this.displayDuration = maxVolume;
            // maxVolume is compared unscaled against the scaled minVolume.
            if (maxVolume < minVolume) {
                this.displayDuration = minVolume;
            }
        }
    }

    /**
     * allowSlide true lets every touch pass through unconsumed.
     */
    public void bindTouchListener(final boolean allowSlide) {
        View view = this.adView;
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override // android.view.View.OnTouchListener
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    int action = motionEvent.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        DynamicImageMockVideoHelper.this.touchY = motionEvent.getY();
                    } else if (action == MotionEvent.ACTION_UP && !allowSlide && Math.abs(motionEvent.getY() - DynamicImageMockVideoHelper.this.touchY) > DensityUtils.dip2px(DynamicImageMockVideoHelper.this.adView.getContext(), 5.0f)) {
                        // a vertical move of more than 5dp is consumed instead of treated as a click
                        return true;
                    }
                    // Returning false leaves the event to the view's normal click and touch
                    // handling.
                    return false;
                }
            });
        }
    }

    public int getPlayedSeconds() {
        return this.playedSeconds;
    }

    public void setPlayerListener(MediaCallback mediaCallback) {
        this.playerListener = mediaCallback;
    }

    /**
     * Acts only from paused state 5. It notifies the listener, moves to 6, keeps the screen on and
     * restarts the timer.
     */
    public void onPlayResume() {
        this.mainHandler.post(new SafeRunnable() {
            @Override // com.vivo.mobilead.util.thread.SafeRunnable
            public void safelyRun() {
                try {
                    if (DynamicImageMockVideoHelper.this.playState == 5) {
                        if (DynamicImageMockVideoHelper.this.playerListener != null) {
                            DynamicImageMockVideoHelper.this.playerListener.onVideoResume();
                        }
                        DynamicImageMockVideoHelper.this.playState = 6;
                        if (DynamicImageMockVideoHelper.this.adView != null) {
                            DynamicImageMockVideoHelper.this.adView.setKeepScreenOn(true);
                        }
                        DynamicImageMockVideoHelper.this.startProgressTimer();
                    }
                } catch (Exception e) {
                    NativeLog.logDebug(StringDecoderB.decode(new byte[0], 253), "" + e.getMessage());
                }
            }
        });
    }

    /**
     * Unlike pause and resume, it sets state 4 regardless of the current state. The timer start
     * here is a no-op if startPlayback already created one.
     */
    public void onPlayStart() {
        this.mainHandler.post(new SafeRunnable() {
            @Override // com.vivo.mobilead.util.thread.SafeRunnable
            public void safelyRun() {
                try {
                    if (DynamicImageMockVideoHelper.this.playerListener != null) {
                        DynamicImageMockVideoHelper.this.playerListener.onVideoStart();
                    }
                    DynamicImageMockVideoHelper.this.playState = 4;
                    if (DynamicImageMockVideoHelper.this.adView != null) {
                        DynamicImageMockVideoHelper.this.adView.setKeepScreenOn(true);
                    }
                    DynamicImageMockVideoHelper.this.startProgressTimer();
                } catch (Exception e) {
                    NativeLog.logDebug(StringDecoderB.decode(new byte[0], 156), "" + e.getMessage());
                }
            }
        });
    }
}

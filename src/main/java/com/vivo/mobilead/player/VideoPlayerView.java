/*
 * Simulates video playback for an ad by showing a still cover image and driving a one-second
 * progress timer in place of decoded media. setAdModel loads the first report image; on success it
 * reports prepared, posts start and begins the timer. The timer's ticks post progress updates to
 * MediaCallback until currentPosition reaches durationMillis, then completion is reported and the
 * player released. pause, resume and window-focus changes move playerState between started, paused
 * and resumed and stop or restart the timer. Callbacks and view changes are posted to a
 * main-looper Handler, while the timer runs on its own scheduled thread.
 */
package com.vivo.mobilead.player;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.RewardInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.unified.base.view.clickable.AdWidgetView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdCallback;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.NativeLog;
import com.vivo.mobilead.util.image.task.ImageLoader;
import com.vivo.mobilead.util.image.task.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPlayerView extends BaseVideoView {

    /**
     * Only q() uses this tag, when logging a failure.
     */
    private static final String TAG = VideoPlayerTag.class.getSimpleName();
    /**
     * Full-size widget that shows the cover bitmap and forwards its clicks; it is created in
     * initView, so the image callback in setAdModel needs initView to have run first.
     */
    private AdWidgetView adView;

    /**
     * start, pause, resume and every timer tick post through this handler, so callbacks and view
     * changes happen on the UI thread even when triggered from the timer thread.
     */
    private Handler mainHandler;
    private MediaCallback mediaCallback;

    // 1 created, 4 started, 5 paused, 6 resumed, 10 completed, 11 released
    private int playerState = 1;
    /**
     * Non-null only while a timer runs; startProgressTimer uses it as a guard against a second
     * timer, and stopProgressTimer sets it back to null.
     */
    private ScheduledExecutorService progressExecutor;

    private AdData adModel;
    /**
     * Fallback for getDuration when the ad has no bid params, giving 15000 ms.
     */
    private int durationSeconds = 15;
    /**
     * Completion threshold in milliseconds; it stays 0 without bid params, so the first timer tick
     * sees 0 >= 0 and completes playback at once.
     */
    private int durationMillis;
    /**
     * Simulated play position in milliseconds, advanced by 1000 for each delivered progress
     * update; release does not reset it.
     */
    private int currentPosition;
    private long lastPosition;
    private int maxDurationMillis;

    /**
     * Y of the last ACTION_DOWN, compared on ACTION_UP to detect a vertical drag.
     */
    private float touchDownY;
    private ReportParams reportParams;

    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.ANDROID;
        // Bound to the main looper so that work posted from the timer thread runs on the UI
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Routes widget clicks to this view's performClick so listeners set on the player fire, paints
     * a black backdrop, and creates the ReportParams that onVideoCompleted reads, so it must run
     * before playback can complete.
     */
    @Override
    public void initView() {
        adView = new AdWidgetView(getContext());
        adView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        adView.setOnADWidgetClickListener(new AdCallback() {
            @Override
            public void onADWidgetClick(View view, AdClickInfo clickInfo) {
                performClick();
            }
        });
        addView(adView);
        setBackgroundColor(Color.BLACK);

        reportParams = new ReportParams();
        onInitFinished();
    }

    // The interstitial's form of setAdModel (InterstitialMaterialView): this player keeps only the ad
    public void bindData(AdData adData, String sourceAppend, String tag, Boolean audioFocus) {
        setAdModel(adData);
    }

    /**
     * Playback begins only from the image callback: if the report info is null or has no image
     * URLs, nothing is loaded, and neither onPrepared nor start is triggered from here.
     */
    @Override
    public void setAdModel(AdData adData) {
        this.adModel = adData;
        RewardInfo reportInfo = adModel.getReportInfo();
        String coverUrl = "";
        if (reportInfo != null) {
            if (reportInfo.getImageUrls() != null && reportInfo.getImageUrls().size() > 0) {
                coverUrl = reportInfo.getImageUrls().get(0);
            }
        }
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader.getInstance().load(coverUrl, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(String url, Bitmap bitmap) {
                    adView.setImageBitmap(bitmap);

                    if (mediaCallback != null) {
                        mediaCallback.onPrepared();
                    }
                    // start posts its work and also calls startProgressTimer; whichever call runs
                    // second finds the executor non-null and returns, so only one timer exists.
                    start();
                    startProgressTimer();
                }

                @Override
                public void onLoadFailed(VivoAdError adError) {
                    NativeLog.logDebug(StringDecoder.decode(new byte[]{}, 150), StringDecryptor.decodeAndDecrypt(new byte[]{}, 90) + adError.getErrorMsg());
                    if (mediaCallback != null) {
                        // A load failure is reported as error 40214 with extra 0 and the loader's
                        // message, and playback is not started.
                        mediaCallback.onError(40214, 0, adError.getErrorMsg());
                    }
                }
            });
        }
        AdConfig config = adData.getBidParams();
        if (config != null) {
            int minV = config.getMinVolume();
            // Example: getMinVolume() of 15 gives durationMillis 15000, so completion follows
            // about fifteen one-second ticks.
            durationMillis = minV * 1000;

            int maxV = config.getMaxVolume();
            // Keeps the larger of getMaxVolume() and durationMillis.
            maxDurationMillis = maxV >= durationMillis ? maxV : durationMillis;
        }
    }

    /**
     * When intercept is false, an ACTION_UP more than 5 dp (converted to pixels by DensityUtils)
     * above or below the down point is consumed, so a drag does not become a click; in every other
     * case the listener returns false and normal touch handling continues.
     */
    @Override
    public void setOnTouchListenerIntercept(final boolean intercept) {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        float upY = motionEvent.getY();
                        //是否允许点击
                        if (!intercept) {
                            float distanceY = DensityUtils.dip2px(getContext(), 5.0F);
                            if (Math.abs(upY - touchDownY) > distanceY) {
                                return true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        //记录按下的触摸点
                        touchDownY = motionEvent.getY();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Accepts and ignores the flag; completion always releases the player here.
     */
    @Override
    public void setNeedLooper(boolean needLooper) {
    }

    /**
     * Re-reads getMinVolume() seconds on each call and overwrites durationSeconds with it; without
     * bid params it returns the stored value, 15000 ms by default.
     */
    @Override
    public int getDuration() {
        if (adModel != null && adModel.getBidParams() != null) {
            durationSeconds = adModel.getBidParams().getMinVolume();
        }
        return durationSeconds * 1000;
    }

    @Override
    public void setMediaCallback(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    /**
     * Acts only from started (4) or resumed (6): it fires onVideoPause, moves to paused (5) and
     * stops the timer, so currentPosition freezes; in any other state it does nothing.
     */
    @Override
    public void pause() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (playerState == 4 || playerState == 6) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoPause();
                        }
                        loadingView.setVisibility(GONE);
                        playerState = 5;

                        setKeepScreenOn(false);
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 30), e.getMessage() + "");
                }
            }
        });
    }

    /**
     * Starts true, so the first focus gain calls resume, which in turn does nothing unless the
     * state is paused.
     */
    private boolean resumeOnFocus = true;


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                resume();
            }
        } else {
            // Captured before pause() posts its state change; isPausedState is true only for
            // started or resumed, so only a player that was running resumes when focus returns.
            resumeOnFocus = isPausedState();
            pause();
        }
    }

    /**
     * Acts only from paused (5): it fires onVideoResume, moves to resumed (6), keeps the screen on
     * and restarts the timer, which continues counting from the frozen currentPosition.
     */
    @Override
    public void resume() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (playerState == 5) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoResume();
                        }
                        loadingView.setVisibility(GONE);
                        playerState = 6;

                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    NativeLog.logDebug(StringDecoder.decode(new byte[]{}, 182), e.getMessage() + "");
                }
            }
        });

    }

    /**
     * Stops the timer and marks the player released; currentPosition is kept, and only
     * lastPosition is cleared.
     */
    @Override
    public void release() {
        lastPosition = 0L;
        stopProgressTimer();
        q();
    }

    /**
     * Sets the released state (11) immediately on the calling thread, then posts the loading-view
     * and keep-screen-on cleanup to the main thread.
     */
    private void q() {
        try {
            playerState = 11;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            NativeLog.logDebug(TAG, e.getMessage() + "");
        }
    }


    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    /**
     * Reached on the main thread through the timer's posted runnable; it marks completion (10),
     * notifies the callback, sends a duration report with durations set to 1, and releases the
     * player, which stops the timer.
     */
    public void onVideoCompleted() {
        playerState = 10;

        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }
        reportParams.durations = 1;
        AdReportUtil.reportDurations(reportParams.appId, reportParams.adId, reportParams.pos, reportParams.md5, reportParams.durations, reportParams.playTime, reportParams.sourceAppend, reportParams.tagId, null, reportParams.xy);
        release();
    }

    /**
     * Unlike resume, this moves to started (4) from any state without a check, fires onVideoStart,
     * and starts a timer only if none is running.
     */
    public void start() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (mediaCallback != null) {
                        mediaCallback.onVideoStart();
                    }

                    playerState = 4;
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    NativeLog.logDebug(StringDecryptor.decodeAndDecrypt(new byte[]{}, 77), e.getMessage() + "");
                }
            }
        });
    }

    /**
     * Ticks every 1000 ms with no initial delay. Each tick compares currentPosition on the timer
     * thread and posts either a progress update or completion to the main thread.
     */
    public void startProgressTimer() {
        if (progressExecutor != null) {
            return;
        }
        progressExecutor = Executors.newSingleThreadScheduledExecutor();
        progressExecutor.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (progressExecutor == null || progressExecutor.isShutdown()) {
                    release();
                }
                //定时器运行在子线程中
                if (currentPosition >= durationMillis) {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            onVideoCompleted();
                            mainHandler.removeCallbacks(this);
                        }
                    });
                } else {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            //定时器更新在UI线程中
                            if (mediaCallback != null) {
                                mediaCallback.onProgressUpdate(currentPosition, getDuration());
                                // The position advances only when a callback is set, so without
                                // one the timer keeps ticking while the position stays the same.
                                currentPosition += 1000;
                            }
                        }
                    });
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void stopProgressTimer() {
        try {
            if (progressExecutor != null) {
                // shutdownNow interrupts the tick thread, and nulling the field lets the next
                // startProgressTimer create a fresh executor; any exception here is swallowed.
                progressExecutor.shutdownNow();
                progressExecutor = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * True while playback runs, in started (4) or resumed (6); onWindowFocusChanged uses it to
     * decide whether to resume.
     */
    public boolean isPausedState() {
        return playerState == 4 || playerState == 6;
    }

}

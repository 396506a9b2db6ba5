/*
 * Shows a static ad image as if it were a video. setData takes the first exposure URL from the
 * ad's reward info, loads it as a bitmap into a full-size AdWidgetView, and then starts a
 * simulated playback. The simulated playback is a single-thread scheduler that ticks once a
 * second. Each tick posts onProgress to the main thread and advances currentPosition by 1000 ms
 * until it equals durationMs, which comes from the click config's min interval. Start, pause,
 * resume and reset are posted to a main-looper Handler, so view and callback work runs on the UI
 * thread. Completion reports play durations through AdReportUtil and then resets.
 */
package com.vivo.mobilead.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.TrackingInfo;
import com.vivo.mobilead.unified.base.view.clickable.AdWidgetView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdListener;
import com.vivo.mobilead.util.AdReportUtil;
import app.util.DensityUtil2;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class VideoPlayer extends BasePlayer {

    private static final String TAG = VideoTag.class.getSimpleName();

    // 1 initial, 4 playing, 5 paused, 6 resumed, 10 completed, 11 stopped
    private int playState = 1;
    /**
     * The progress ticker, where null means no timer is running. startProgressTimer builds one
     * only while this is null, and stopProgressTimer sets it back to null after shutting it down.
     */
    private ScheduledExecutorService scheduler;
    private AdWidgetView imageView;
    private PlayerParams reportParams;
    private AdModel adModel;

    /**
     * Simulated play position in ms, advanced by 1000 on the main thread after each progress
     * report.
     */
    private int currentPosition;
    /**
     * Length in ms that the tick loop counts to. It is the click config's min interval times 1000
     * and stays 0 without a config.
     */
    private int durationMs;
    private int trackDuration;
    /**
     * Default returned by getDuration when there is no click config; getDuration overwrites it
     * with the min interval whenever a config exists.
     */
    private int durationSeconds = 15;
    private MediaCallback mainCallback;
    /**
     * Every state change and view update is posted here so it runs on the UI thread, whichever
     * thread calls in.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastPosition;
    private float touchDownY;
    /**
     * On focus loss this records whether playback was active, so regaining focus resumes only what
     * was playing; it starts true.
     */
    private boolean resumeOnFocus = true;

    public VideoPlayer(Context context) {
        super(context);
        VideoConstant.PlayerType type = VideoConstant.PlayerType.EXO;
    }

    @Override
    public void initView() {
        imageView = new AdWidgetView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        // Clicks on the image are forwarded as a click on this player view, so click listeners set
        // on the player receive them.
        imageView.setOnADWidgetClickListener(new AdListener() {
            @Override
            public void onClick(View view, AdClickArea adClickArea) {
                performClick();
            }
        });
        addView(imageView);
        setBackgroundColor(Color.BLACK);
        // onCompletion reads these report fields, so initView must have run before playback can
        // complete.
        reportParams = new PlayerParams();
        initLoadingView();
    }

    @Override
    public void setData(AdModel adModel) {
        this.adModel = adModel;
        TrackingInfo rewardInfo = adModel.getRewardInfo();
        String imgUrl = "";
        // Only the first exposure URL is used. With no reward info or an empty list the URL stays
        // empty, nothing is loaded, and playback never starts.
        if (rewardInfo != null && rewardInfo.getExposureUrls() != null && rewardInfo
                .getExposureUrls().size() > 0) {
            imgUrl = rewardInfo.getExposureUrls().get(0);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().load(imgUrl, new ImageLoadListener() {
                @Override
                public void onLoadSuccess(String s, Bitmap bitmap) {
                    // On success the bitmap is shown and onPrepared fires before the start is
                    // posted. The direct startProgressTimer call and the one inside startPlayback
                    // share the null check there, so only one scheduler is created.
                    imageView.setImageBitmap(bitmap);
                    if (mainCallback != null) {
                        mainCallback.onPrepared();
                    }

                    startPlayback();
                    startProgressTimer();
                }

                @Override
                public void onLoadFailed(VivoAdError vivoAdError) {
                    String messageInfo = StringDecoder.decode(new byte[]{}, 121) + vivoAdError.getErrorMsg();
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 48), messageInfo);
                    if (mainCallback != null) {
                        // A load failure is logged and reported to the callback as error code
                        // 40214 with the loader's message.
                        mainCallback.onVideoError(40214, 0, vivoAdError.getErrorMsg());
                    }
                }
            });
        }
        AdConfig clickConfig = adModel.getClickConfig();
        if (clickConfig != null) {
            // The min interval is in seconds and the tick loop counts in ms. For example, 5
            // becomes 5000, which currentPosition reaches after five increments.
            durationMs = clickConfig.getMinInterval() * 1000;
            this.trackDuration = clickConfig.getMaxInterval();
            if (trackDuration < durationMs) {
                trackDuration = durationMs;
            }
        }
    }

    @Override
    public void reset() {
        // Zeroes the last position, stops the ticker, then moves to the stopped state through
        // resetView.
        lastPosition = 0;
        stopProgressTimer();
        resetView();
    }

    @Override
    public void setOnTouchListenerIntercept(final boolean intercept) {
        // The down Y is stored and compared on the up event. When intercept is false, an up event
        // more than 5 dp away vertically returns true and is consumed. Consuming it keeps the
        // view's own touch handling from seeing it, so a swipe does not count as a click. For
        // example, at density 2, 5 dp is 10 px, so a 20 px drag is consumed. When intercept is
        // true the listener always returns false.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upY = motionEvent.getY();
                        if (!intercept) {
                            if (Math.abs(upY - touchDownY) > DensityUtil2.dp2px
                                    (getContext(), 5.0F)) {
                                return true;
                            }
                        }
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
    }

    @Override
    public void setNeedLooper(boolean needLooper) {

    }

    @Override
    public void setMediaCallback(MediaCallback callback) {
        mainCallback = callback;
    }

    private void resetView() {
        try {
            // The stopped state is set at once on the calling thread; only the view changes wait
            // for the main thread.
            playState = 11;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            String messageInfo = "" + e.getMessage();
            LogUtil.debug(TAG, messageInfo);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                resume();
            }
        } else {
            // The state is read before pause is posted, so it reflects playback at the moment
            // focus was lost.
            resumeOnFocus = isPlaybackActive();
            pause();
        }
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * With a click config this returns min interval times 1000 and stores the seconds in
     * durationSeconds. Without one it returns durationSeconds unscaled, which is 15 until a config
     * has been seen.
     */
    @Override
    public int getDuration() {
        if (adModel != null && adModel.getClickConfig() != null) {
            durationSeconds = adModel.getClickConfig().getMinInterval();
            return durationSeconds * 1000;
        }
        return durationSeconds;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    /**
     * Only playing (4) and resumed (6) count as active; paused, completed and stopped do not.
     */
    public boolean isPlaybackActive() {
        return playState == 4 || playState ==
                6;
    }

    /**
     * Marks the state completed, notifies the callback, reports the durations with playStatus 1,
     * then resets. Because reset runs last, the final state is stopped (11).
     */
    public void onCompletion() {
        playState = 10;
        if (mainCallback != null) {
            mainCallback.onVideoCompletion();
        }
        reportParams.playStatus = 1;
        AdReportUtil.reportDurations(reportParams.adItem, reportParams.sourceAppend,
                reportParams.playStartTime, reportParams.playEndTime, reportParams.playStatus, reportParams.playProgress, reportParams.duration,
                reportParams.scene, null);
        reset();
    }

    /**
     * Sets the playing state whatever the previous state was, so it also restarts after a stop.
     */
    public void startPlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    //状态改变通知
                    if (mainCallback != null) {
                        mainCallback.onVideoStart();
                    }
                    playState = 4;
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    String messageInfo = "" + e.getMessage();
                    LogUtil.debug(StringDecoder2.decode(new byte[]{}, 99), messageInfo);
                }

            }
        });
    }

    @Override
    public void resume() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Resume acts only from the paused state; calls in any other state, such as
                    // before start, are ignored.
                    if (playState == 5) {
                        if (mainCallback != null) {
                            mainCallback.onVideoResume();
                        }
                        playState = 6;
                        loadingView.setVisibility(GONE);
                        setKeepScreenOn(true);
                        //播放时开始计时
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    String messageInfo = "" + e.getMessage();
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 250), messageInfo);
                }
            }
        });
    }

    @Override
    public void pause() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Pause acts only while playing or resumed. Stopping the ticker keeps
                    // currentPosition, so a later resume continues counting from where it paused.
                    if (playState == 4 ||
                            playState == 6) {
                        if (mainCallback != null) {
                            mainCallback.onVideoPause();
                        }
                        loadingView.setVisibility(GONE);
                        playState = 5;
                        setKeepScreenOn(false);
                        //暂停时将timer取消
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    String messageInfo = "" + e.getMessage();
                    LogUtil.debug(StringDecoder2.decode(new byte[]{}, 173), messageInfo);
                }

            }
        });
    }

    /**
     * Ticks start at once and repeat every 1000 ms on a private thread. Each tick only reads the
     * position and posts work back to the main thread.
     */
    public void startProgressTimer() {
        if (scheduler != null) {
            return;
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (scheduler == null || scheduler.isShutdown()) {
                    reset();
                }
                // Positions step from 0 in 1000 ms increments and durationMs is a whole number of
                // seconds in ms, so equality marks the end. When durationMs is 0, the first tick
                // completes at once.
                if (currentPosition == durationMs) {
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            onCompletion();
                            mainHandler.removeCallbacks(this);
                        }
                    });
                    // The completing tick posts no progress report.
                    return;
                }
                mainHandler.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (mainCallback != null) {
                            // The position is reported before it advances, so the first report is
                            // 0. The increment runs only while a callback is set.
                            mainCallback.onProgress(currentPosition, getDuration());
                            currentPosition += 1000;
                        }
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow cancels the periodic task and interrupts a running tick. Setting the field to
     * null lets the next startProgressTimer create a fresh scheduler. Exceptions here are ignored.
     */
    public void stopProgressTimer() {
        try {
            if (scheduler != null) {
                scheduler.shutdownNow();
                scheduler = null;
            }
        } catch (Exception e) {
        }
    }

}

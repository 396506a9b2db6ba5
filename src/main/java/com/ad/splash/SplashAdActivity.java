/*
 * Shows a full-screen native ad for a request id passed in the launching intent. The ad data is
 * looked up in NativeAdManager and handed to an ActivityResultHook, which renders through the
 * AdHost callback. That callback puts the ad view into adContainer and the hook's info view into
 * loadingContainer. A 15-second countdown runs, then the close button replaces it. Tapping close
 * closes the hook, releases the ad AdManager holds under the same id, and finishes.
 */
package com.ad.splash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dw.ttdezbj.vivo.R;
import com.widget.CountdownView;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import ad.banner.ActivityResultHook;
import ad.platform.bridge.nativeitem.NativeAdItem;
import com.adsdk.core.ad.AdHost;
import ad.bridge.AdManager;
import ad.bridge.NativeAdManager;
import app.config.assets.Logger;
import app.config.assets.MainHandler;

public class SplashAdActivity extends Activity {

    public static final String TAG = SplashAdActivity.class.getSimpleName();
    public NativeAdItem adData;
    public int requestId;
    public ActivityResultHook adManager;
    public LinearLayout adContainer;
    public LinearLayout loadingContainer;
    public CountdownView progressBar;
    public ImageView closeButton;

    /**
     * Back presses are ignored, so the close button is the only in-app way off this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 32));
        setContentView(R.layout.activity_splash_ad);
        // A missing extra defaults to -1, which is treated below as no request and ends the
        // activity before any ad lookup.
        requestId = getIntent().getIntExtra(StringDecoder.decodeString(new byte[]{}, 176), -1);
        if (requestId == -1) {
            Logger.debug(TAG, StringDecoder2.decode(new byte[]{}, 37));
            finish();
            return;
        }
        // The same requestId is later used with AdManager to release the ad, so both managers are
        // expected to be keyed by it.
        adData = (NativeAdItem) NativeAdManager.getInstance().getNativeDataById(requestId);
        adManager = new ActivityResultHook(this, adData);

        adContainer = findViewById(R.id.ad_container);
        loadingContainer = findViewById(R.id.loading_container);
        progressBar = findViewById(R.id.progress_bar);
        closeButton = findViewById(R.id.close_button);

        // Bound after the views are found, because addADView writes into adContainer and
        // loadingContainer.
        adManager.bindHost(new AdHost() {
            @Override
            public Activity getActivity() {
                return SplashAdActivity.this;
            }

            @Override
            public void addADView(View adView, String sourceName) {
                // 确保adView有合适的LayoutParams
                ViewGroup.LayoutParams params = adView.getLayoutParams();
                // A view without layout params gets match-parent on both axes so it fills the
                // container; existing params are kept unchanged.
                if (params == null) {
                    params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                adView.setLayoutParams(params);
                // Clearing first keeps at most one view in each container if addADView is called
                // more than once.
                adContainer.removeAllViews();
                adContainer.addView(adView);

                loadingContainer.removeAllViews();
                loadingContainer.addView(adManager.getInfoView());
            }
        });

        setupControls();
    }

    /**
     * Must run after the views are looked up in onCreate, since every step touches progressBar or
     * closeButton.
     */
    public final void setupControls() {
        // 15秒后显示关闭按钮
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }, 15000L);
        //设置进度条
        progressBar.setVisibility(View.VISIBLE);
        // Posted to the view's queue, so the duration and seconds are applied after the current
        // onCreate pass returns.
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setDurationMillis(15 * 1000L);
                progressBar.setCountdownSeconds(15L);
            }
        });
        // 关闭按钮点击事件
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Together with adManager = null below, this makes taps after a successful
                    // close do nothing.
                    if (adManager != null) {
                        adManager.close();
                        AdManager.getInstance().getAdById(requestId).release();
                        adManager = null;
                        finish();
                    }
                } catch (Exception e) {
                    // If close or release throws, adManager stays set and the activity stays open,
                    // so a later tap tries the whole sequence again.
                    e.printStackTrace();
                }
            }
        });

    }

}

/*
 * Loads native ads through the ad SDK, wraps bound views in the SDK's ad container, and controls
 * the one video view that is currently active. loadAD delays only the first request until three
 * seconds after SDK init. loadNativeAD starts a request whose result goes to a new
 * NativeAdLoadListener, and registerView, reached through ViewRegisterAdapter, reparents the
 * caller's view and registers it with the response. Per-ad state lives in SparseArrays keyed by
 * AdItem id. The activity captured in registerView is watched so that its resume restarts the
 * video, and closeMsg or onDestroy release it.
 */
package ad.interstitial.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dw.ttdezbj.vivo.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import ad.bridge.AdItem;
import ad.bridge.AdManager;
import ad.platform.bridge.nativeitem.NativeAdItem;
import app.config.assets.Logger;
import app.config.assets.MainHandler;
import com.galdavik.utils.DeviceUtils;
import ad.splash.host.SplashSdkManager;
import app.ad.scan.VivoAdHelper;
import ad.security.decode.text.cipher.StringCipher;
import app.security.decode.StringDecoder;

/**
 * mNativeBeans and mNativeViews are package-private so that AdCloseAdapter and
 * NativeAdLoadListener can read and change them directly.
 */
public class NativeAdManager {
    // 原生数据
    SparseArray<NativeAdItem> mNativeBeans = new SparseArray<>();
    // 数据视图
    SparseArray<View> mNativeViews = new SparseArray<>();
    /**
     * AdItems whose video view was registered, keyed by id; entries are dropped by clearTimeOutAd.
     */
    private SparseArray<AdItem> msgParams = new SparseArray<>();

    private static final String TAG = null;
    /**
     * Cleared by the first loadAD call, so the start-up delay is applied at most once per manager.
     */
    private boolean isFirstTime = true;

    private Activity currentActivity;
    /**
     * Only one video view is tracked; registering a second video ad replaces the reference to the
     * first.
     */
    private NativeVideoView tVideoView;
    public boolean isQQVideo;

    private int plaqueWidth = -1;

    public NativeAdManager() {
        // Of the lifecycle events only a resume is handled, and it calls onResume only when the
        // resumed activity is the one captured by the last registerView.
        SplashSdkManager.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                if (currentActivity != null){
                    if (currentActivity == activity){
                        onResume();
                    }
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }


    public void loadAD(final AdItem adItem) {
        Logger.warn(StringCipher.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 1) + adItem.getId()
                + StringDecoder.decode(new byte[]{}, 198) + adItem.getAdType());
        if (isFirstTime) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 138), StringCipher.decode(new byte[]{}, 214));
            isFirstTime = false;
            // Example: if the SDK was initialised 1200 ms ago, diffTime is 1200 and the load is
            // posted 1800 ms later. A diffTime of zero or below, or of 3000 or more, loads at
            // once.
            long diffTime = System.currentTimeMillis() - VivoAdHelper.getInstance().getInitTime();
            if (diffTime < 3000 && diffTime > 0) {
                final long finalDiffTime = 3000 - diffTime;
                MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug(StringCipher.decode(new byte[]{}, 230), StringCipher.decode(new byte[]{}, 94));
                        loadNativeAD(adItem);
                    }
                }, finalDiffTime);
                return;
            }
            loadNativeAD(adItem);
        } else {
            loadNativeAD(adItem);
        }
    }


    public void loadNativeAD(final AdItem adItem) {
        // Returns without loading when the AdItem's config value for that key equals a fixed
        // value; no error is reported to the AdItem in that case.
        if (TextUtils.equals(adItem.getConfigValue(StringDecoder.decode(new byte[]{}, 47)), StringDecoder.decode(new byte[]{}, 92))) {
            return;
        }
        Logger.warn(StringDecoder.decode(new byte[]{}, 79), StringCipher.decode(new byte[]{}, 140)
                + adItem.getId()
                + StringDecoder.decode(new byte[]{}, 3)
                + adItem.getAdType());
        NativeAdParams.Builder adParamsBuilder = new NativeAdParams.Builder(adItem.getPosId());
        NativeAdParams adParams = adParamsBuilder.build();
        // Each request gets its own NativeAdLoadListener, bound to this manager and the AdItem,
        // which receives the result.
        VivoNativeAd nativeAd = new VivoNativeAd(SplashSdkManager.getInstance().getContext(), adParams, new NativeAdLoadListener(this, adItem));
        nativeAd.loadAd();
    }



    /**
     * Requires the NativeAdItem to hold a NativeResponse from bindResponse; otherwise an error is
     * reported on the AdItem and no view is changed.
     */
    final void registerView(ViewGroup v, List<View> clickViewList, final AdItem adItem, ViewGroup.LayoutParams layoutParams, NativeAdItem nativAdItem) {
        final NativeResponse response = (NativeResponse) nativAdItem.getResponse();
        if (response == null){
            adItem.reportError(StringDecoder.decode(new byte[]{}, 53), StringCipher.decode(new byte[]{}, 61), "", "");
            return;
        }
        // Remembered so the lifecycle callback can restart the video when this activity resumes.
        currentActivity = AdManager.getInstance().getCurrentActivity();

        final VivoNativeAdContainer vivoNativeAdContainer = new VivoNativeAdContainer(SplashSdkManager.getInstance().getApplication());
        ViewGroup parent = (ViewGroup) v.getParent();
        // With a parent, the container takes the view's place in it, using the given layout params
        // if any, else the view's own.
        if (parent != null) {
            //有父布局：用广告容器替换原视图，原视图放入容器
            if (null == layoutParams){
                layoutParams = v.getLayoutParams();
            }
            parent.removeView(v);
            parent.addView(vivoNativeAdContainer,layoutParams);
            // The original view goes into the container at wrap-content size in both directions.
            vivoNativeAdContainer.addView(v,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }else {
          //无父布局：把子视图移入广告容器，再把容器加回原视图
            List<View> viewList = new ArrayList<>();
            List<ViewGroup.LayoutParams> layoutParamsList = new ArrayList<>();
            // Children and their params are copied into lists first, because removing children
            // while indexing over getChildCount would skip every other child.
            for (int i = 0;i < v.getChildCount();i++){
                viewList.add(v.getChildAt(i));
                layoutParamsList.add(v.getChildAt(i).getLayoutParams());
            }
            for (int i = 0;i < viewList.size();i++){
                try {
                    View child = viewList.get(i);
                    v.removeView(child);
                    // Each child keeps its own layout params; a failure on one child is logged and
                    // the remaining children are still moved.
                    vivoNativeAdContainer.addView(child,layoutParamsList.get(i));
                } catch (Exception e){
                    Logger.info(StringDecoder.decode(new byte[]{}, 212),
                            StringDecoder.decode(new byte[]{}, 236) + e.getMessage());
                }
            }
            // The container is added back into v at full width and wrapped height, centred.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            v.addView(vivoNativeAdContainer,params);
        }
        // Only a matching view type with a non-null video view registers the video view with the
        // response; all other cases register the container alone.
        if (TextUtils.equals(nativAdItem.getViewType(), StringCipher.decode(new byte[]{}, 35))){
            final NativeVideoView videoView = (NativeVideoView) nativAdItem.getVideoView();
            if (videoView != null) {
                tVideoView = videoView;
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so the check runs on the first layout pass only.
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View view = vivoNativeAdContainer.findViewById(R.id.c0l);
                        // isQQVideo is set from whether the class name of the container's first
                        // child contains a fixed string, and only when a view with the c0l id is
                        // present; otherwise the flag keeps its previous value.
                        if (vivoNativeAdContainer.getChildCount()  > 0 && null != view){
                            ViewGroup viewGroup = (ViewGroup) vivoNativeAdContainer.getChildAt(0);
                            if (viewGroup.getClass().getName().contains(StringCipher.decode(new byte[]{}, 243))){
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }
                        }
                    }
                });
                // The AdItem is stored only on the video path, before the response registers the
                // views.
                msgParams.put(adItem.getId(), adItem);

                response.registerView(vivoNativeAdContainer, vivoNativeAdContainer, videoView);
            } else {
                response.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
            }

        } else {
            response.registerView(vivoNativeAdContainer, vivoNativeAdContainer);
        }
    }

    public void clearTimeOutAd(AdItem adItem) {
        int id = adItem.getId();
        mNativeBeans.remove(id);
        msgParams.remove(id);
        // The view is fetched before its entry is removed so that it can still be released.
        DeviceUtils.releaseView(mNativeViews.get(id));
        mNativeViews.remove(adItem.getId());
    }


    public void closeMsg(AdItem adItem) {
        // Pause then release; clearing the field makes later onPause and onResume calls do nothing
        // until another video view is registered.
        if (tVideoView != null) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            Logger.warn(StringCipher.decode(new byte[]{}, 202), StringCipher.decode(new byte[]{}, 57));
        }
        isQQVideo = false;
    }



    public void onDestroy() {
        // Releases the tracked view; isQQVideo is reset only when a view was tracked.
        if (tVideoView != null) {
            tVideoView.release();
            isQQVideo = false;
        }
    }

    public void onPause () {
        if (null != tVideoView) {
            Logger.warn(StringCipher.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 167));
            tVideoView.pause();
        }
    }


    public void onResume () {
        if (null != tVideoView) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 107), StringCipher.decode(new byte[]{}, 107) + isQQVideo);
            try {
                // When isQQVideo is false the video is paused before start is called; any
                // throwable from the view is printed and swallowed.
                if (!isQQVideo){
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}

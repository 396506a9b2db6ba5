/*
 * Static helpers for ad views: measuring how much of a view is on screen, finding the container
 * and ad data stored in view tags, building rounded backgrounds and web or animated views, and
 * pushing an ad's resource links into caches. Link loading runs from reportTrackingUrls or
 * reportClickUrls into reportUrl, which either hands the link to ImageLoader or runs a PreloadTask
 * on a background thread and waits at most 800 ms. prefetch and reportBatch go through
 * preloadIfNeeded, which sends a request only when DiskCache lacks the URL. loadAndNotify and
 * loadWithTimeout run a PreloadTask in the background and report back to an AdLoadListener through
 * MainThreadDispatcher.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobad.R;
import com.vivo.mobilead.cache3.DiskCache;
import com.vivo.mobilead.config.AdWebViewHandle;
import com.vivo.mobilead.manager.AdCacheManager;
import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.request.AdLoadListener;
import com.vivo.mobilead.request.PreloadTask;
import com.vivo.mobilead.request.RequestExecutor;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.request.PreloadRequest;
import com.vivo.mobilead.unified.base.callback.AdCallback;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.unified.base.view.reward.AdAnimatedView;
import com.vivo.mobilead.unified.base.view.overlay.AdWebView;
import com.vivo.mobilead.util.image.task.ImageLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告视图工具类
 * 提供广告视图相关的工具方法，包括容器查找、可见性计算、视图ID生成等
 */
public class AdViewUtils {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    /**
     * 按需预加载广告
     *
     * @param adInfo 广告信息
     */
    public static void prefetch(AdInfo adInfo) {
        // Runs preloadIfNeeded on the caller's thread, so a null adInfo does nothing and the
        // request blocks the caller; reportBatch calls this from a background task for that
        // reason.
        preloadIfNeeded(adInfo);
    }

    /**
     * 查找指定视图对应的广告容器
     *
     * @param view 目标视图
     * @return 广告容器，未找到返回null
     */
    public static ViewGroup findNativeAdContainer(View view) {
        if (view == null) {
            return null;
        }
        // The container is kept as a tag under R.id.view_tag_register_view; a missing tag or a tag
        // of any other type gives null instead of a ClassCastException.
        Object tag = view.getTag(R.id.view_tag_register_view);
        if (tag instanceof VivoNativeAdContainer) {
            return (VivoNativeAdContainer) tag;
        }
        return null;
    }

    /**
     * 获取点击按钮在屏幕上的可见区域百分比
     *
     * @param btn 点击按钮
     * @return 可见百分比（0-100）
     */
    public static int getVisiblePercent(View btn) {
        //btn本身或者其父容器不可见,则认为不可见所以比例应该为0
        if (btn == null || !btn.isAttachedToWindow() || !btn.isShown()) {
            // isShown also checks every ancestor, so a visible button inside a hidden parent
            // reports 0.
            return 0;
        }

        Rect rect = new Rect();
        // The local visible rect is in the view's own coordinates, so its width and height compare
        // directly with getWidth and getHeight.
        boolean visible = btn.getLocalVisibleRect(rect);
        //visible = false 表明整个元素都不可见
        if (!visible) {
            return 0;
        }

        int visibleWidth = rect.width();
        int visibleHeight = rect.height();

        // Widths are held as floats so the divisions below are floating point rather than
        // truncating integer divisions.
        float measuredWidth = btn.getWidth();
        float measuredHeight = btn.getHeight();

        //防止出现除数为0的异常
        if (measuredWidth == 0 || measuredHeight == 0) {
            return 0;
        }

        int widthPercent = Math.round((visibleWidth / measuredWidth) * 100);
        int heightPercent = Math.round((visibleHeight / measuredHeight) * 100);
        // The smaller axis wins, so a view clipped along one axis is not counted as mostly
        // visible; e.g. a 200x100 view with 150x80 showing gives 75 and 80, so 75.
        return Math.min(widthPercent, heightPercent);
    }

    /**
     * 获取视图的可见区域占比
     *
     * @param btn 目标视图
     * @return 可见区域占比（0-1）
     */
    public static float getVisibleAreaRatio(View btn) {
        //btn本身或者其父容器不可见,则认为不可见所以比例应该为0
        if (btn == null || !btn.isAttachedToWindow() || !btn.isShown()) {
            return 0;
        }
        Rect rect = new Rect();
        // Only the width and height of the global rect are used, so its window-relative origin
        // does not affect the ratio.
        boolean visible = btn.getGlobalVisibleRect(rect);
        //globalVisible = false 表明整个元素都不可见
        if (!visible) {
            return 0;
        }

        int visibleWidth = rect.width();
        int visibleHeight = rect.height();
        // Visible area over measured area; e.g. 100x50 visible of a 100x100 view gives 5000/10000
        // = 0.5. The cast to float comes before the division, so the result is not cut to 0 by
        // integer division.
        return (float) (visibleWidth * visibleHeight) / (btn.getMeasuredWidth() * btn.getMeasuredHeight());
    }

    /**
     * 获取视图在屏幕上的矩形区域
     *
     * @param view 目标视图
     * @return 屏幕矩形区域
     */
    public static Rect getScreenRect(View view) {
        // containsPoint relies on this null to return false.
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        // getLocationOnScreen gives the top-left corner in screen coordinates; adding width and
        // height gives the full bounds, which are not clipped to the visible part.
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        return new Rect(left, top, right, bottom);
    }

    /**
     * 获取视图的全局可见边界
     *
     * @param btn 目标视图
     * @return 包含left,top,right,bottom的数组，视图为空时返回{-999,-999,-999,-999}
     */
    public static int[] getGlobalVisibleBounds(View btn) {
        int[] bounds = new int[4];
        Rect visibleRect = new Rect();
        if (btn == null) {
            // -999 on all four sides marks a missing view, so callers can tell it apart from a
            // real rect.
            bounds[0] = -999;//left
            bounds[1] = -999;//top
            bounds[2] = -999;//right
            bounds[3] = -999;//bottom
            return bounds;
        }

        // The returned flag is not checked, so a view that is not visible at all still yields the
        // rect values rather than the -999 marker.
        btn.getGlobalVisibleRect(visibleRect);
        bounds[0] = visibleRect.left;
        bounds[1] = visibleRect.top;
        bounds[2] = visibleRect.right;
        bounds[3] = visibleRect.bottom;

        return bounds;
    }

    /**
     * 生成唯一视图ID
     *
     * @return 新生成的视图ID
     */
    public static int generateViewId() {
        // Defers to the platform generator, which returns IDs that do not clash with
        // aapt-generated resource IDs.
        return View.generateViewId();
    }

    /**
     * 根据name获取资源id
     *
     * @param name 资源名称
     * @return 资源ID，失败返回0
     */
    public static int getResourceId(String name) {
        // Without the SDK context or its resources the lookup returns 0, the same value
        // getIdentifier returns for an unknown name, so 0 is the only "not found" result.
        if (AdManager3.getInstance().getContext() == null || AdManager3.getInstance().getContext().getResources() == null) {
            return 0;
        }
        Resources resources = AdManager3.getInstance().getContext().getResources();
        String pkgName = AdManager3.getInstance().getContext().getPackageName();
        // Looks up the name in the host app's package, with the resource type argument taken from
        // StringDecoderB.
        return resources.getIdentifier(name, StringDecoderB.decode(new byte[]{}, 41), pkgName);
    }

    /**
     * 创建12dp圆角背景Drawable
     *
     * @param context 上下文
     * @return 圆角背景Drawable
     */
    public static Drawable createCornerDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // 12dp is converted to pixels so the corner looks the same on every screen density.
        drawable.setCornerRadius(DensityUtils.dip2px(context, 12));
        // Color.parseColor throws IllegalArgumentException if the string is not a valid color.
        drawable.setColor(Color.parseColor(StringDecryptor.decodeAndDecrypt(new byte[]{}, 10)));
        return drawable;
    }

    /**
     * 从视图Tag中获取广告数据模型
     *
     * @param view 目标视图
     * @return 广告数据模型，未找到返回null
     */
    public static AdData getAdModelFromView(View view) {
        if (view == null) {
            return null;
        }
        // The tag key is resolved by name at runtime; an id of 0 means the resource is missing, so
        // the tag lookup is skipped and null is returned.
        int id = getResourceId(StringDecoderB.decode(new byte[]{}, 177));
        if (id != 0) {
            Object tag = view.getTag(id);
            if (tag instanceof AdData) {
                return (AdData) tag;
            }
        }
        return null;
    }

    /**
     * 按需预加载广告（尚未缓存时才执行请求）
     *
     * @param adInfo 广告信息
     */
    private static void preloadIfNeeded(AdInfo adInfo) {
        if (adInfo != null) {
            // Only ads marked for forced preload, or ads of type 4, are fetched.
            boolean needPreload = adInfo.isForcePreload() || adInfo.getType() == 4;
            // The disk cache is keyed by URL, so a resource that is already cached is not
            // requested again.
            if (needPreload && !DiskCache.getInstance().contains(adInfo.getUrl())) {
                PreloadRequest params = new PreloadRequest(AdManager3.getInstance().getContext(), adInfo.getUrl(), String.valueOf(adInfo.getType()), null);
                RequestExecutor executor = new RequestExecutor(params);
                try {
                    // The request runs on the current thread; a RequestException is logged and
                    // swallowed, so reportBatch goes on with the next ad.
                    executor.execute();
                } catch (RequestException e) {
                    NativeLog.logThrowable(e);
                }
            }
        }
    }

    /**
     * 检查视图可见区域是否达到目标百分比
     *
     * @param view               目标视图
     * @param targetVisiblePercent 目标可见百分比
     * @return true表示可见区域达到目标百分比
     */
    public static boolean isVisibleAtLeast(View view, int targetVisiblePercent) {
        boolean result = false;
        //btn本身或者其父容器不可见,则认为不可见所以比例应该为0,因此直接返回false
        if (view != null && view.isAttachedToWindow() && view.isShown()) {
            Rect rect = new Rect();
            // Unlike getVisiblePercent, this ignores the boolean from getLocalVisibleRect and uses
            // measured sizes rather than laid-out ones.
            view.getLocalVisibleRect(rect);
            int visibleWidth = rect.width();
            int visibleHeight = rect.height();
            float measuredWidth = view.getMeasuredWidth();
            float measuredHeight = view.getMeasuredHeight();
            int widthPercent = Math.round((visibleWidth / measuredWidth) * 100);
            int heightPercent = Math.round((visibleHeight / measuredHeight) * 100);
            // Both axes must reach the target; e.g. with a target of 50, a 100x200 view showing
            // 60x90 gives 60 and 45, so false.
            if (widthPercent >= targetVisiblePercent && heightPercent >= targetVisiblePercent) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 加载广告中的各项资源链接
     *
     * @param model 广告数据模型
     */
    public static void reportTrackingUrls(AdData model) {
        // model must not be null, as it is used without a check. Up to five links are each passed
        // to reportUrl on their own, and empty ones are skipped: source tag, native and splash
        // sources, DSP package name and category.
        if (!TextUtils.isEmpty(model.getSourceTag())) {
            reportUrl(model.getSourceTag(), model);
        }

        AdDetail natvieAd = model.getNativeConfig();
        if (natvieAd != null && !TextUtils.isEmpty(natvieAd.getSource())) {
            reportUrl(natvieAd.getSource(), model);
        }

        AdDetail splashAd = model.getSplashConfig();
        if (splashAd != null && !TextUtils.isEmpty(splashAd.getSource())) {
            reportUrl(splashAd.getSource(), model);
        }

        AppInfo appInfo = model.getDspInfo();
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getPackageName())) {
            reportUrl(appInfo.getPackageName(), model);
        }

        if (!TextUtils.isEmpty(model.getCategory())) {
            reportUrl(model.getCategory(), model);
        }

    }

    /**
     * 创建白色圆角背景Drawable（16dp圆角，白色）
     *
     * @param context 上下文
     * @return 白色圆角背景Drawable
     */
    public static Drawable createWhiteRoundedBackground(Context context) {

        GradientDrawable drawable = new GradientDrawable();
        // 16dp converted to pixels, with a solid white fill.
        drawable.setCornerRadius(DensityUtils.dip2px(context, 16));
        drawable.setColor(Color.WHITE);
        return drawable;
    }

    /**
     * 在后台批量加载广告列表中的资源链接
     *
     * @param ads 广告数据模型列表
     */
    public static void reportBatch(final List<AdData> ads) {
        // A null or empty list returns without posting any work.
        if (null == ads || ads.isEmpty()) {
            return;
        }

        // One background task handles the whole list, so the synchronous requests in
        // preloadIfNeeded never block the caller.
        ThreadHelper.postImmediately(new Runnable() {
            @Override
            public void run() {
                for (AdData ad : ads) {
                    if (ad == null) {
                        continue;
                    }
                    AdViewUtils.prefetch(ad.getNativeAd());
                    AdViewUtils.prefetch(ad.getSplashAd());
                    // The reward ad is prefetched only when the ad reports isCached.
                    if (ad.isCached()) {
                        AdViewUtils.prefetch(ad.getRewardAd());
                    }
                }
            }
        });

    }

    /**
     * 加载广告中两个AdDetail的资源链接
     *
     * @param model 广告数据模型
     */
    public static void reportClickUrls(AdData model) {
        // Covers only the native and splash config sources of reportTrackingUrls; model must not
        // be null.
        AdDetail natvieAd = model.getNativeConfig();
        if (natvieAd != null && !TextUtils.isEmpty(natvieAd.getSource())) {
            reportUrl(natvieAd.getSource(), model);
        }

        AdDetail splashAd = model.getSplashConfig();
        if (splashAd != null && !TextUtils.isEmpty(splashAd.getSource())) {
            reportUrl(splashAd.getSource(), model);
        }
    }

    /**
     * 加载单个链接：启用时交给ImageLoader，否则提交PreloadTask并最多等待800毫秒
     *
     * @param url   链接
     * @param model 广告数据模型
     */
    private static void reportUrl(final String url, AdData model) {
        // When the ad is enabled the link goes straight to ImageLoader; otherwise a background
        // task runs a PreloadTask and waits for its result.
        if (!model.isAdEnabled()) {
            ThreadHelper.postImmediately(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    Future<Integer> future = ThreadHelper.submitCallable(new PreloadTask(StringDecoderB.decode(new byte[]{}, 33), url, null));
                    try {
                        // Only the helper thread blocks. A timeout, interruption or task failure
                        // falls into the catch below and is only logged, and the submitted task is
                        // not cancelled. The caller gets no result either way.
                        int result = future.get(800, TimeUnit.MILLISECONDS);
                        NativeLog.logWarning(StringDecoderB.decode(new byte[]{}, 127), StringDecryptor.decodeAndDecrypt(new byte[]{}, 197) + result);

                        // A result of 0 and any other result are logged under different messages;
                        // nothing else depends on them.
                        if (result == 0) {
                            NativeLog.logWarning(StringDecoderB.decode(new byte[]{}, 197),
                                    StringDecoderB.decode(new byte[]{}, 87));
                        } else {
                            NativeLog.logWarning(StringDecryptor.decodeAndDecrypt(new byte[]{}, 16),
                                    StringDecryptor.decodeAndDecrypt(new byte[]{}, 206));
                        }
                    } catch (Exception e) {
                        NativeLog.logWarning(StringDecryptor.decodeAndDecrypt(new byte[]{}, 164),
                                StringDecryptor.decodeAndDecrypt(new byte[]{}, 209));
                    }
                }
            });

        } else {
            ImageLoader.getInstance().load(url);
        }
    }

    /**
     * 带超时机制的广告加载方法
     *
     * @param adData    广告数据模型
     * @param positionId 预加载的目标
     * @param timeout   超时时间（毫秒）
     * @param listener  加载结果监听器
     */
    public static void loadWithTimeout(final AdData adData, final String positionId, long timeout, final AdLoadListener listener) {
        // An empty positionId or a null listener makes this a no-op, so no callback ever arrives;
        // adData may be null, and LoadTimeoutRunnable handles that case.
        if (!TextUtils.isEmpty(positionId) && listener != null) {
            ThreadHelper.postImmediately(new LoadTimeoutRunnable(adData, positionId, listener, timeout));
        }
    }

    /**
     * 加载并通知广告
     *
     * @param adData  广告数据模型
     * @param listener 加载结果监听器
     */
    public static void loadAndNotify(final AdData adData, final AdLoadListener listener) {
        // A null ad or an empty category fails at once with code 402122; like every listener call
        // here, it is posted to the main thread.
        if (adData == null || TextUtils.isEmpty(adData.getCategory())) {
            if (listener != null) {
                MainThreadDispatcher.getInstance().post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onFailed(new AdError(402122, StringDecryptor.decodeAndDecrypt(new byte[]{}, 215), null, null));
                    }
                });
            }
            return;
        }
        ThreadHelper.postImmediately(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The category is the preload target and the app name the first argument; listener
                // may be null here, and the preload still runs.
                Future<Integer> future = ThreadHelper.submitCallable(new PreloadTask(adData.getAppName(), adData.getCategory(), null));
                try {
                    // Waits at most 800 ms. A result of 0 leads to onSuccess, and any other value
                    // to onFailed 402122 carrying the title, size array and app name as ADID.
                    int result = future.get(800, TimeUnit.MILLISECONDS);
                    NativeLog.logWarning(StringDecryptor.decodeAndDecrypt(new byte[]{}, 178),
                            StringDecoderB.decode(new byte[]{}, 123) + result);
                    if (listener != null) {
                        if (result == 0) {
                            MainThreadDispatcher.getInstance().post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    listener.onSuccess();
                                }
                            });
                        } else {
                            MainThreadDispatcher.getInstance().post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    AdError adError = new AdError(402122, StringDecryptor.decodeAndDecrypt(new byte[]{}, 160), adData.getTitle(), adData.getSizeArray());
                                    adError.setADID(adData.getAppName());
                                    listener.onFailed(adError);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        final AdError adError = new AdError(402122,
                                StringDecryptor.decodeAndDecrypt(new byte[]{}, 122), adData.getTitle(), adData.getSizeArray());
                        adError.setADID(adData.getAppName());
                        MainThreadDispatcher.getInstance().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                listener.onFailed(adError);
                            }
                        });
                    } else {
                        NativeLog.logDebug(StringDecoderB.decode(new byte[]{}, 124),
                                StringDecryptor.decodeAndDecrypt(new byte[]{}, 231) + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 创建WebView实例
     *
     * @param context    上下文
     * @param unionAd    联合广告数据模型
     * @param tag        要加载的URL
     * @param consoleTag 控制台标签
     * @param listener   轻量级组件监听器
     * @return AdWebViewHandle实例
     */
    @SuppressLint("JavascriptInterface")
    public static AdWebViewHandle createWebView(Context context, AdData unionAd, String tag, String consoleTag, LightComponentsListener listener) {
        // Binds the ad and console tag, starts loading the URL passed as tag, then attaches the
        // listener; the AdWebView is returned as its AdWebViewHandle type.
        AdWebView adWebView = new AdWebView(context);
        adWebView.bindAd(unionAd, consoleTag);
        adWebView.loadUrl(tag);
        adWebView.setLightComponentsListener(listener);
        return adWebView;
    }

    /**
     * 创建动画视图
     *
     * @param rewardAd 广告数据模型
     * @param context  上下文
     * @param btnClick 按钮点击回调
     * @param scene    场景
     * @return AdAnimatedView实例
     */
    public static AdAnimatedView createAnimatedView(AdData rewardAd, Context context, AdCallback btnClick, int scene) {
        AdAnimatedView adAnimatedView = AdAnimatedView.create(context);
        adAnimatedView.setScene(scene);
        adAnimatedView.bindAd(rewardAd);
        // Pixel values of -80dp and 51dp; the property named by the StringDecoderB string moves
        // between them over 1200 ms, starting when the view is created, before any caller attaches
        // it.
        float[] bottom = new float[]{-DensityUtils.dip2px(context, 80), DensityUtils.dip2px(context, 51)};
        ObjectAnimator.ofFloat(adAnimatedView, StringDecoderB.decode(new byte[]{}, 199), bottom).setDuration(1200)
                .start();
        adAnimatedView.setBtnClick(btnClick);
        return adAnimatedView;
    }

    /**
     * 移除视图中指定标签的子视图
     *
     * @param parent 父容器
     */
    public static void removeTaggedView(ViewGroup parent) {
        if (parent == null) {
            return;
        }

        // Only the first view found with the tag is removed.
        View view = parent.findViewWithTag(StringDecoderB.decode(new byte[]{}, 45));
        if (view != null) {
            parent.removeView(view);
        }
    }

    /**
     * 检查点是否在视图区域内
     *
     * @param view 目标视图
     * @param x    点x坐标
     * @param y    点y坐标
     * @return true表示点在视图区域内
     */
    public static boolean containsPoint(View view, int x, int y) {
        // Tests the full screen bounds, not just the visible part, so x and y must be screen
        // coordinates; a null view gives false.
        Rect rect = getScreenRect(view);
        if (rect != null) {
            return rect.contains(x, y);
        }
        return false;
    }
}

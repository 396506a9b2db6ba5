/*
 * Static helpers for ad views: view IDs on old API levels, rounded background drawables,
 * visibility and on-screen bounds, and URL preloading. Preload helpers either hand a URL to the
 * ImageLoader singleton or submit a PreloadTask to ThreadPool. The blocking wait on that task's
 * Future runs inside a second pool task, so callers never block. Listener results are posted
 * through MainThreadExecutor. reportAllUrls and reportFirstUrl route each non-empty URL through
 * reportUrl, and preloadWithTimeout delegates to TimedPreloadTask.
 */
package com.vivo.mobilead.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ButtonStyle;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.request.LoadListener;
import com.vivo.mobilead.request.PreloadTask;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.view.panel.web.ComponentWebView;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import obfuscation.strings.runtime.decode.codec.AltStringDecoder;
import app.security.decode.StringDecoder;

public class ViewUtils {

    /**
     * Starts at 1 and wraps back to 1, so the fallback generator never returns 0 or a negative ID.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * 生成唯一ID（兼容Android 4.2及以下）
     */
    public static int generateViewId() {
        // Only versions at or below JELLY_BEAN_MR1 use the local counter; newer ones use the
        // platform generator.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        } else {
            // 手动实现生成唯一ID
            for (; ; ) {
                final int result = idCounter.get();
                int newValue = result + 1;
                // Capping at 0x00FFFFFF keeps the top byte of generated IDs zero, the range the
                // platform leaves for runtime-generated view IDs.
                if (newValue > 0x00FFFFFF) {  // 防止溢出
                    newValue = 1;
                }
                if (idCounter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }
    }

    // 圆角背景
    public static Drawable createRoundedBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        // Converting through DensityUtils keeps the radius the same physical size on every screen
        // density.
        drawable.setCornerRadius(DensityUtils.dp2px(context, 12.0F)); // 固定12dp圆角
        // Color.parseColor throws IllegalArgumentException if the decoded text is not a valid
        // color string.
        int color = Color.parseColor(StringDecoder.decode(new byte[]{}, 151));  // 固定颜色
        drawable.setColor(color);
        return drawable;
    }

    // 白色圆角背景（白色背景颜色：#FFFFFF）
    public static Drawable createWhiteBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dp2px(context, 16.0F)); // 16dp圆角
        // -1 is 0xFFFFFFFF as an int, opaque white in ARGB.
        int color = -1; // 白色
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Preloads, in order, the deeplink, the end-card icon, the splash icon, the fallback button
     * shape and the package name. Null holders and empty strings are skipped, and each remaining
     * value goes through reportUrl independently. model itself must be non-null.
     */
    public static void reportAllUrls(AdModel model) {
        if (!TextUtils.isEmpty(model.getDeeplink())) {
            reportUrl(model.getDeeplink(), model);
        }
        AdDetail endCard = model.getEndCardInfo();
        if (endCard != null && !TextUtils.isEmpty(endCard.getIcon())) {
            reportUrl(endCard.getIcon(), model);
        }
        AdDetail splash = model.getSplashInfo();
        if (splash != null && !TextUtils.isEmpty(splash.getIcon())) {
            reportUrl(splash.getIcon(), model);
        }
        ButtonStyle fallback = model.getFallbackInfo();
        if (fallback != null && !TextUtils.isEmpty(fallback.getShape())) {
            reportUrl(fallback.getShape(), model);
        }
        if (!TextUtils.isEmpty(model.getPackageName())) {
            reportUrl(model.getPackageName(), model);
        }
    }

    /**
     * 查看曝光（计算可见比例，但始终返回true）
     */
    public static boolean checkExposure(View view, int rate) {
        // Null, detached or hidden views return before any measuring.
        if (view == null) {
            return true;
        }
        if (!view.isAttachedToWindow()) {
            return true;
        }
        if (!view.isShown()) {
            return true;
        }

        Rect visibleBounds = new Rect();
        // Fills the rect with the part of the view that is visible, in the view's own coordinates.
        view.getLocalVisibleRect(visibleBounds);

        int visibleWidth = visibleBounds.width();
        int visibleHeight = visibleBounds.height();

        float totalWidth = view.getMeasuredWidth();
        float totalHeight = view.getMeasuredHeight();
        Math.round(visibleWidth / totalWidth * 100.0F);
        Math.round(visibleHeight / totalHeight * 100.0F);
        return true;
    }

    /**
     * Returns the smaller of the visible-width and visible-height percentages, so a view clipped
     * along one axis is scored by that axis. Example: a 200x100 view showing 150x100 gives 75 and
     * 100, and the result is 75. It returns 0 for a null, detached, hidden or fully clipped view
     * (getLocalVisibleRect returns false).
     */
    public static int getVisiblePercent(View v) {
        if (v != null && v.isAttachedToWindow() && v.isShown()) {
            Rect r = new Rect();
            if (v.getLocalVisibleRect(r)) {
                float viewWidth = (float) v.getWidth();
                float viewHeight = (float) v.getHeight();
                int visibleWidth = r.width();
                int visibleHeight = r.height();
                // A zero width or height would divide by zero, so such views fall through to 0.
                if (viewWidth != 0.0F && viewHeight != 0.0F) {
                    float percentage1 = (float) visibleWidth / viewWidth * 100.0F;
                    float percentage2 = (float) visibleHeight / viewHeight * 100.0F;
                    int visibleWidthPercentage = Math.round(percentage1);
                    int visibleHeightPercentage = Math.round(percentage2);
                    return Math.min(visibleWidthPercentage, visibleHeightPercentage);
                }
            }
        }

        return 0;
    }

    /**
     * Returns the visible part's left, top, right and bottom in window-global coordinates, in that
     * order. A null view yields four -999 values, which callers can tell apart from real
     * coordinates.
     */
    public static int[] getGlobalBounds(View v) {
        int[] posBounds = new int[4];
        Rect bounds = new Rect();
        if (v == null) {
            posBounds[0] = -999;
            posBounds[1] = -999;
            posBounds[2] = -999;
            posBounds[3] = -999;
            return posBounds;
        } else {
            v.getGlobalVisibleRect(bounds);
            posBounds[0] = bounds.left;
            posBounds[1] = bounds.top;
            posBounds[2] = bounds.right;
            posBounds[3] = bounds.bottom;
            return posBounds;
        }
    }

    /**
     * Preloads only the end-card icon, the single entry it shares with reportAllUrls.
     */
    public static void reportFirstUrl(AdModel adModel) {
        AdDetail endCard = adModel.getEndCardInfo();
        if (endCard != null && !TextUtils.isEmpty(endCard.getIcon())) {
            reportUrl(endCard.getIcon(), adModel);
        }
    }

    private static void reportUrl(final String url, final AdModel model) {
        // SDK-enabled models load through the ImageLoader; all others run a PreloadTask with no
        // callback on the pool.
        if (model.isSdkEnabled()) {
            ImageLoader.getInstance().load(url);
        } else {
            // The outer task exists so the blocking get on the inner Future runs on a pool thread
            // and not the caller's.
            ThreadPool.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    Future<Integer> future = ThreadPool.submit(new PreloadTask(StringDecoder.decode(new byte[]{}, 34), url, null));

                    try {
                        // Waits at most 800 ms. A timeout, interruption or task exception lands in
                        // the catch and is only logged. A result of 0 and any other value are
                        // logged differently. A null result would throw while unboxing inside the
                        // try and be caught the same way.
                        Integer result = future.get(800L, TimeUnit.MILLISECONDS);
                        LogUtil.info(AltStringDecoder.decode(new byte[]{}, 32), AltStringDecoder.decode(new byte[]{}, 17) + result);
                        if (result == 0) {
                            LogUtil.info(StringDecoder.decode(new byte[]{}, 156), AltStringDecoder.decode(new byte[]{}, 2));
                        } else {
                            LogUtil.info(AltStringDecoder.decode(new byte[]{58, 91, 61, 88, 10, 127, 17, 127, 30, 124, 16, 117}, 105), AltStringDecoder.decode(new byte[]{}, 25));
                        }
                    } catch (Exception e) {
                        LogUtil.info(AltStringDecoder.decode(new byte[]{}, 79), AltStringDecoder.decode(new byte[]{}, 46));
                    }

                }
            });
        }

    }

    /**
     * 带超时回调的预加载
     */
    public static void preloadWithTimeout(AdModel adModel, String url, long timeout, LoadListener listener) {
        // Empty url or null listener does nothing at all, so no callback ever fires. A null
        // adModel is passed on, and TimedPreloadTask handles it.
        if (!TextUtils.isEmpty(url) && listener != null) {
            ThreadPool.execute(new TimedPreloadTask(adModel, url, listener, timeout));
        }

    }

    /**
     * 预加载并在主线程回调结果
     */
    public static void reportWithCallback(final AdModel adModel, final LoadListener listener) {
        // Preloads the package name and reports once on the main thread. A result of 0 calls
        // onSuccess. A non-zero result and an exception during the 800 ms wait each call onFailed
        // with code 402122 and different messages. A null model or empty package name fails at
        // once. With a null listener, results and exceptions are only logged.
        if (adModel != null && !TextUtils.isEmpty(adModel.getPackageName())) {
            ThreadPool.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // The package name is the URL preloaded here, with the model's content as the
                    // first argument.
                    Future<Integer> future = ThreadPool.submit(new PreloadTask(adModel.getContent(), adModel.getPackageName(), null));

                    try {
                        Integer result = future.get(800L, TimeUnit.MILLISECONDS);
                        LogUtil.info(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 6) + result);
                        if (listener != null) {
                            if (result == 0) {
                                MainThreadExecutor.getInstance().post(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        listener.onSuccess();
                                    }
                                });
                            } else {
                                MainThreadExecutor.getInstance().post(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        // The error takes the icon URL and display order, and
                                        // setADID then receives the model's content.
                                        String adId = adModel.getIconUrl();
                                        int[] displayOrder = adModel.getDisplayOrder();
                                        AdError error = new AdError(402122, StringDecoder.decode(new byte[]{}, 93), adId, displayOrder);
                                        error.setADID(adModel.getContent());
                                        listener.onFailed(error);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            // The error is built on the pool thread before posting; only the
                            // onFailed call runs on the main thread.
                            String adId = adModel.getIconUrl();
                            int[] displayOrder = adModel.getDisplayOrder();
                            AdError error = new AdError(402122, StringDecoder.decode(new byte[]{}, 110), adId, displayOrder);
                            error.setADID(adModel.getContent());
                            MainThreadExecutor.getInstance().post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    listener.onFailed(error);
                                }
                            });
                        } else {
                            // With no listener, the exception message is logged at debug level and
                            // nothing else happens.
                            String msg = AltStringDecoder.decode(new byte[]{}, 38) + e.getMessage();
                            LogUtil.debug(AltStringDecoder.decode(new byte[]{}, 8), msg);
                        }
                    }

                }
            });
        } else if (listener != null) {
            MainThreadExecutor.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Reported without using the thread pool, with null id and display order
                    // because the model may be null.
                    listener.onFailed(new AdError(402122, StringDecoder.decode(new byte[]{}, 226), null, null));
                }
            });
        }

    }

    @SuppressLint("JavascriptInterface")
    public static CommonWebView createWebView(Context context, AdModel adModel, String url, final String from, LightComponentsListener lightComponentsListener) {
        // bindAdModel runs before loadUrl, so the model and source are attached before loading
        // starts; the listener is set afterwards.
        ComponentWebView webView = new ComponentWebView(context);
        webView.bindAdModel(adModel, from);
        webView.loadUrl(url);
        webView.setLightComponentsListener(lightComponentsListener);
        return webView;
    }

    public static void removeTaggedView(ViewGroup container) {
        // A null container or no tagged view leaves the hierarchy unchanged; only the first view
        // found with the tag is removed.
        if (container != null) {
            View view = container.findViewWithTag(StringDecoder.decode(new byte[]{}, 207));
            if (view != null) {
                container.removeView(view);
            }
        }
    }
}

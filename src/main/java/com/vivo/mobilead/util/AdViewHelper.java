/*
 * Turns ad resource configs into Android view decorations: a styled background bitmap, an
 * action-view icon, or text with a small image before it. Each public entry point picks a config,
 * either from the AdData cache map by key 1 (text), 2 (background) or 3 (icon), or passed in
 * directly. When the config has a URL, the image is fetched through ImageLoader; when it has none,
 * or the fetch fails, a bundled asset is loaded through ResourceUtils instead. The config's
 * getWidth value (1 or 2) and a declineType of 0, 1 or 2 select the asset, the pixel sizes and the
 * icon offsets. Bitmaps are recycled aggressively along the way, so a bitmap passed in is often
 * not usable afterwards.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.ResourceConfig;
import com.vivo.ad.rating.BitmapFilters;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.AdActionView;
import com.vivo.mobilead.unified.base.view.CenteredImageSpan;
import com.vivo.mobilead.util.image.task.ImageLoader;
import com.vivo.mobilead.util.image.task.callback.ImageLoadCallback;
import com.vivo.mobilead.util.image.task.listener.ImageLoadListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless helper made only of static methods; every call works on the views and configs it is
 * given and keeps nothing between calls.
 */
public class AdViewHelper {

    /**
     * Public wrapper used on remote-image success; the given bitmap is scaled, drawn onto the
     * view-sized background and then recycled.
     */
    public static void applyBackground(Context context, final ResourceConfig resourceConfig, final View view, Bitmap bitmap, float radius, BitmapFilters.ShapeType shapeType, int declineType) {
        renderBackgroundFromBitmap(context, resourceConfig, view, bitmap, radius, shapeType, declineType);
    }

    /**
     * Returns null when the context or icon is missing or recycled, the text is empty, or either
     * size is not positive, so callers must tolerate a null result.
     */
    private static SpannableStringBuilder buildIconText(Context context, String text, Bitmap icon, float width, float height, float leftMargin, float topMargin) {
        if (context == null || TextUtils.isEmpty(text) || icon == null || icon.isRecycled() || width <= 0 || height <= 0) {
            return null;
        }
        // The image span below replaces the first character of this decoded prefix, so the visible
        // text starts with the icon and is followed by the given text.
        SpannableStringBuilder logo = new SpannableStringBuilder(StringDecoderB.decode(new byte[]{}, 140) + text);
        Bitmap bitmap = scaleBitmap(icon, DensityUtils.dp2px(context, width), DensityUtils.dp2px(context, height));
        // If scaling produced a new bitmap, the original icon is recycled here, so the caller's
        // icon must not be drawn again.
        recycleBitmapIfDifferent(bitmap, icon);
        // Width, height and margins arrive in dp and are converted to px here; for example with a
        // 31 dp width and density 1.0 the span bitmap is dp2px(31) pixels wide.
        logo.setSpan(new CenteredImageSpan(context, bitmap, DensityUtils.dp2px(context, leftMargin), DensityUtils.dp2px(context, topMargin)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return logo;
    }

    /**
     * Draws the fallback background with no source image, so drawBackground falls back to loading
     * a bundled icon chosen by width and declineType.
     */
    private static void renderBackground(Context context, ResourceConfig resourceConfig, View view, BitmapFilters.ShapeType shapeType, int declineType) {
        if (context == null || resourceConfig == null || view == null) {
            return;
        }

        ensureSizesNotNull(resourceConfig);
        // Here the radius is a raw 16, not converted from dp, and only ALL_CORNERS gets rounding
        // from the drawable itself.
        float radius = shapeType == BitmapFilters.ShapeType.ALL_CORNERS ? 16f : 0;
        Bitmap background = createBackground(context, view, radius, resourceConfig, declineType);

        if (background == null) {
            return;
        }
        // ALL_CORNERS and NO_CORNERS need no extra work; any other shape is drawn square and then
        // clipped by BitmapFilters with a 16 dp corner radius.
        if (shapeType == BitmapFilters.ShapeType.ALL_CORNERS || shapeType == BitmapFilters.ShapeType.NO_CORNERS) {
            view.setBackground(new BitmapDrawable(background));
        } else {
            // The unclipped bitmap is recycled once the clipped copy exists, so only the filtered
            // bitmap is kept by the view.
            Bitmap filtered = BitmapFilters.clipCorners(background, DensityUtils.dip2px(context, 16), shapeType);
            recycleBitmap(background);
            view.setBackground(new BitmapDrawable(filtered));
        }
    }

    public static void showBackground(Context context, ResourceConfig resourceConfig, View view, BitmapFilters.ShapeType shapeType, int declineType) {
        renderBackground(context, resourceConfig, view, shapeType, declineType);
    }

    public static void showIconOnView(Context context, ResourceConfig resourceConfig, AdActionView iconView) {
        applyIconToView(context, resourceConfig, iconView);
    }

    /**
     * 文字前放icon
     */
    public static SpannableStringBuilder createIconText(Context context, String text, Bitmap icon, float width, float height, float left, float top) {
        return buildIconText(context, text, icon, width, height, left, top);
    }

    /**
     * 设置文本
     */
    public static void setTextSafely(TextView textView, CharSequence text) {
        setTextIfNotEmpty(textView, text);
    }

    public static void showTextIcon(Context context, ResourceConfig resourceConfig, TextView textView, String text, float density) {
        applyTextIcon(context, resourceConfig, textView, text, density);
    }

    /**
     * Scales by separate x and y factors, so the aspect ratio is not preserved; for example
     * 400x200 to 200x90 uses factors 0.5 and 0.45.
     */
    public static Bitmap scaleBitmap(Bitmap origin, float newWidth, float newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        // Returns the same instance when no resize is needed, which is why callers use
        // recycleBitmapIfDifferent rather than recycling unconditionally.
        if (width == newWidth && height == newHeight) {
            return origin;
        }

        // Float division: an origin of zero width or height would give an infinite factor.
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);

    }

    /**
     * Background path for a downloaded bitmap; a negative radius or a missing or recycled bitmap
     * makes it do nothing.
     */
    private static void renderBackgroundFromBitmap(Context context, ResourceConfig resourceConfig, View view, Bitmap bitmap, float radius, BitmapFilters.ShapeType shapeType, int declineType) {
        if (context == null || view == null || bitmap == null || bitmap.isRecycled() || radius < 0) {
            return;
        }

        // Target size in pixels comes from width and declineType; for example width 1 with
        // declineType 2 gives 285x127.
        int[] size = getSizeForPosition(resourceConfig, declineType);

        Bitmap scaledBitmap = scaleBitmap(bitmap, size[0], size[1]);
        // The downloaded bitmap is released once a scaled copy exists; only scaledBitmap is used
        // from here on.
        recycleBitmapIfDifferent(scaledBitmap, bitmap);

        ensureSizesNotNull(resourceConfig);
        // The caller's radius is honoured only for ALL_CORNERS; other shapes draw square and may
        // be clipped afterwards.
        float finalRadius = shapeType == BitmapFilters.ShapeType.ALL_CORNERS ? radius : 0;

        Bitmap background = drawBackground(context, view, finalRadius, resourceConfig, scaledBitmap, declineType);
        if (background == null) {
            return;
        }

        if (shapeType == BitmapFilters.ShapeType.ALL_CORNERS || shapeType == BitmapFilters.ShapeType.NO_CORNERS) {
            view.setBackground(new BitmapDrawable(background));
        } else {
            Bitmap filtered = BitmapFilters.clipCorners(background, DensityUtils.dip2px(context, 16), shapeType);
            recycleBitmap(background);
            view.setBackground(new BitmapDrawable(filtered));
        }
    }

    /**
     * Local icon path; configs whose width is neither 1 nor 2 are ignored, since no asset is
     * defined for them.
     */
    private static void applyIconToView(Context context, ResourceConfig resourceConfig, AdActionView iconView) {
        if (resourceConfig == null || iconView == null || (resourceConfig.getWidth() != 1 && resourceConfig.getWidth() != 2)) {
            return;
        }

        int width = resourceConfig.getWidth();
        // Width 1 and width 2 map to two different bundled assets.
        String assetPath = width == 1 ? StringDecryptor.decodeAndDecrypt(new byte[]{}, 154) : StringDecryptor.decodeAndDecrypt(new byte[]{}, 222);
        Bitmap icon = ResourceUtils.loadBitmap(context, assetPath);
        // The width is passed along so the action view can lay the icon out for that variant, and
        // invalidate forces a redraw with the new icon.
        iconView.setIcon(resourceConfig.getWidth(), icon);
        iconView.invalidate();
    }

    /**
     * Local-asset counterpart of the remote text-icon path, using the same sizes so both paths
     * look alike.
     */
    private static void applyTextIcon(Context context, ResourceConfig resourceConfig, TextView textView, String text, float density) {
        if (resourceConfig == null || (resourceConfig.getWidth() != 1 && resourceConfig.getWidth() != 2)) {
            return;
        }

        int width = resourceConfig.getWidth();
        String assetPath = width == 1 ? StringDecryptor.decodeAndDecrypt(new byte[]{}, 123) : StringDecryptor.decodeAndDecrypt(new byte[]{}, 210);
        Bitmap icon = ResourceUtils.loadBitmap(context, assetPath);
        // Sizes are density times dp: width 2 gives 31 dp wide and other widths 27.34 dp, 15 dp
        // high, no left margin and a 4 dp top margin; buildIconText then converts these to px.
        SpannableStringBuilder builder = buildIconText(context, text, icon, (width == 2 ? 31f : 27.34f) * density,
                15.f * density,
                0,
                4f);
        // If buildIconText returned null, this call does nothing and the plain text set earlier by
        // loadAndShowText stays.
        setTextIfNotEmpty(textView, builder);
    }

    /**
     * Routes one config by its own getType value, not by the map key it was stored under;
     * shapeType and declineType matter only for the background branch.
     */
    private static void dispatchByType(Context context, ResourceConfig resourceConfig, TextView textView, String text, AdActionView iconView, View view, BitmapFilters.ShapeType shapeType, int declineType) {
        if (resourceConfig == null) {
            return;
        }

        if (resourceConfig.getType() == 1) {
            // text
            showText(context, resourceConfig, textView, text);
        } else if (resourceConfig.getType() == 2) {
            // background
            loadAndShowBackground(context, resourceConfig, view, shapeType, declineType);
        } else if (resourceConfig.getType() == 3) {
            // icon
            loadAndShowIcon(context, resourceConfig, iconView);
        }
    }

    /**
     * True only when the cache map exists but is empty; null data or a null map returns false and
     * is handled later by the map check.
     */
    private static boolean isEmptyAdResponse(AdData adData) {
        return (adData != null && adData.getBidParams() != null && adData.getBidParams().getCacheMap() != null &&
                adData.getBidParams().getCacheMap().size() == 0);
    }

    /**
     * Returns the AdConfig cache map keyed by resource kind, or null when the ad data or its bid
     * params are absent.
     */
    private static HashMap<Integer, ResourceConfig> getAdItemMap(AdData adData) {
        if (adData != null) {
            AdConfig config = adData.getBidParams();
            if (config != null) {
                return config.getCacheMap();
            }
        }
        return null;
    }

    /**
     * Chooses between the bundled and the remote background; when the image load fails, the
     * bundled background is drawn instead, so the view still gets a background.
     */
    public static void loadAndShowBackground(final Context context, final ResourceConfig resourceConfig, final View view, final BitmapFilters.ShapeType shapeType, final int declineType) {
        if (resourceConfig == null || context == null || view == null) {
            return;
        }

        if (TextUtils.isEmpty(resourceConfig.getUrl())) {// 如果获取不到背景的网络地址，则使用本地的背景
            renderBackground(context, resourceConfig, view, shapeType, declineType);
        } else {
            loadImage(resourceConfig.getUrl(), new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // Downloaded backgrounds use a 16 radius, matching the local path for
                    // ALL_CORNERS.
                    applyBackground(context, resourceConfig, view, bitmap, 16f, shapeType, declineType);
                }

                @Override
                public void onFail(VivoAdError error) {
                    showBackground(context, resourceConfig, view, shapeType, declineType);
                }
            });
        }
    }

    /**
     * Looks up the config stored under the given key; returns null for a missing or empty map, and
     * downstream methods treat a null config as nothing to do.
     */
    private static ResourceConfig getAdItem(AdData adData, int type) {
        HashMap<Integer, ResourceConfig> itemMap = getAdItemMap(adData);
        if (itemMap == null || itemMap.size() == 0) {
            return null;
        }
        return itemMap.get(type);
    }

    /**
     * Remote icon first, falling back to the width-selected bundled asset when there is no URL or
     * loading fails.
     */
    public static void loadAndShowIcon(Context context, final ResourceConfig resourceConfig, final AdActionView iconView) {
        if (resourceConfig == null || iconView == null) {
            return;
        }

        if (TextUtils.isEmpty(resourceConfig.getUrl())) {// 如果获取不到icon的网络地址，则使用本地的icon
            applyIconToView(context, resourceConfig, iconView);
        } else {
            loadImage(resourceConfig.getUrl(), new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // The downloaded bitmap is used as is, without the scaling applied on the
                    // background and text paths.
                    iconView.setIcon(resourceConfig.getWidth(), bitmap);
                    iconView.invalidate();
                }

                @Override
                public void onFail(VivoAdError error) {
                    showIconOnView(context, resourceConfig, iconView);
                }
            });
        }
    }

    /**
     * Convenience defaults: rounded corners on every side and declineType 1.
     */
    public static void showDefaultBackground(Context context, ResourceConfig resourceConfig, View view) {
        loadAndShowBackground(context, resourceConfig, view, BitmapFilters.ShapeType.ALL_CORNERS, 1);
    }

    /**
     * Replaces null or empty colors with a new empty array so createBackgroundDrawable always
     * receives a non-null array.
     */
    private static void ensureSizesNotNull(ResourceConfig resourceConfig) {
        int[] sizes = resourceConfig.getColors();
        if (sizes == null || sizes.length == 0) {
            resourceConfig.setColors(new int[]{});
        }
    }

    /**
     * Shows the plain text at once, then replaces it with icon-prefixed text when an icon can be
     * had; empty text or a null TextView stops everything.
     */
    public static void loadAndShowText(final Context context, final ResourceConfig resourceConfig, final TextView textView, final String text, final float density) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }

        // Set before any loading so the view shows its text even if no config exists or the icon
        // never arrives.
        setTextIfNotEmpty(textView, text);

        if (resourceConfig == null) {
            return;
        }

        if (TextUtils.isEmpty(resourceConfig.getUrl())) {// 如果获取不到图片的网络地址，则使用本地的图片
            applyTextIcon(context, resourceConfig, textView, text, density);
        } else {
            loadImage(resourceConfig.getUrl(), new ImageLoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    // Same sizes as applyTextIcon, so the remote and local icons occupy identical
                    // space.
                    setTextSafely(textView, createIconText(context, text, bitmap,
                            (resourceConfig.getWidth() == 2 ? 31f : 27.34f) * density,
                            15.f * density,
                            0,
                            4f));
                }

                @Override
                public void onFail(VivoAdError error) {
                    showTextIcon(context, resourceConfig, textView, text, density);
                }
            });
        }
    }

    /**
     * Density fixed at 1.0, so the dp sizes are used without extra scaling.
     */
    public static void showText(Context context, final ResourceConfig resourceConfig, final TextView textView, final String text) {
        loadAndShowText(context, resourceConfig, textView, text, 1.0f);
    }

    /**
     * All remote fetches go through the shared ImageLoader instance; results come back only
     * through the listener.
     */
    private static void loadImage(String url, ImageLoadListener listener) {
        ImageLoader.getInstance().load(url, listener);
    }

    /**
     * Ignores a null view and null or empty text, which also covers a null builder from
     * buildIconText.
     */
    private static void setTextIfNotEmpty(TextView textView, CharSequence text) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        textView.setText(text);
    }

    /**
     * Looks up the text config under key 1 and displays it with density 1.0.
     */
    public static void showTextFromModel(Context context, AdData adData, TextView textView, String text) {
        showText(context, getAdItem(adData, 1), textView, text);
    }

    /**
     * Same as showTextFromModel but with a caller-given density multiplier.
     */
    public static void showTextFromModelScaled(Context context, AdData adData, TextView textView, String text, float scale) {
        loadAndShowText(context, getAdItem(adData, 1), textView, text, scale);
    }

    /**
     * Returns [width, height] in pixels for the scaled background image; widths other than 1 or 2,
     * or a declineType outside 0 to 2, leave both at zero.
     */
    private static int[] getSizeForPosition(ResourceConfig resourceConfig, int declineType) {
        int[] size = new int[2];
        if (resourceConfig.getWidth() == 2) {
            if (2 == declineType) {
                size[0] = 285;
                size[1] = 127;
            } else if (1 == declineType || declineType == 0) {
                size[0] = 206;
                size[1] = 90;
            }
        } else if (resourceConfig.getWidth() == 1) {
            if (2 == declineType) {
                size[0] = 285;
                size[1] = 127;
            } else if (1 == declineType || declineType == 0) {
                size[0] = 207;
                size[1] = 90;
            }
        }

        return size;
    }

    /**
     * Background config under key 2, drawn with the defaults of showDefaultBackground.
     */
    public static void showBackgroundFromModel(Context context, AdData adData, View view) {
        showDefaultBackground(context, getAdItem(adData, 2), view);
    }

    /**
     * Icon config under key 3.
     */
    public static void showIconFromModel(Context context, AdData adData, AdActionView iconView) {
        loadAndShowIcon(context, getAdItem(adData, 3), iconView);
    }

    /**
     * Builds [joined types, width] from the cache map, or returns null when no non-null config was
     * found.
     */
    private static String[] collectAdInfo(AdData adData) {
        StringBuilder types = new StringBuilder();
        StringBuilder width = new StringBuilder();

        if (adData != null && adData.getBidParams() != null &&
                adData.getBidParams().getCacheMap() != null) {
            // HashMap iteration order decides the order of the joined types and which config
            // supplies the width.
            for (ResourceConfig config : adData.getBidParams().getCacheMap().values()) {
                if (config == null) {
                    continue;
                }

                types.append(config.getType()).append(StringDecoderB.decode(new byte[]{}, 131));

                // Only the first non-null config's width is recorded.
                if (width.length() == 0) {
                    width.append(config.getWidth());
                }
            }

            // Removes the last character, the one appended after the final type by the decoded
            // separator.
            if (types.length() != 0) {
                types.deleteCharAt(types.length() - 1);
            }
        }

        // An empty types string means no usable config, so null tells putAdInfo to add nothing.
        if (types.length() != 0) {
            return new String[]{
                    types.toString(), width.toString()
            };
        }

        return null;
    }

    /**
     * Defaults for the full set: rounded on every side, declineType 1.
     */
    public static void showAdViews(Context context, AdData adData, TextView textView, String text, AdActionView iconView, View background) {
        showAdViewsWithShape(context, adData, textView, text, iconView, background, BitmapFilters.ShapeType.ALL_CORNERS, 1);
    }

    /**
     * Dispatches the three cache-map entries in turn; missing keys give null configs, which
     * dispatchByType ignores.
     */
    public static void showAdViewsWithShape(Context context, AdData adData, TextView textView, String text, AdActionView iconView, View background, BitmapFilters.ShapeType shapeType, int declineType) {
        if (context == null || isEmptyAdResponse(adData)) {
            return;
        }

        HashMap<Integer, ResourceConfig> adItemHashMap = getAdItemMap(adData);
        if (adItemHashMap == null || adItemHashMap.size() == 0) {
            return;
        }

        // Text and icon need no shape, so they get null and 0; only the key 2 entry receives the
        // caller's shape and declineType.
        dispatchByType(context, adItemHashMap.get(1), textView, text, iconView, background, null, 0);
        dispatchByType(context, adItemHashMap.get(2), textView, text, iconView, background, shapeType, declineType);
        dispatchByType(context, adItemHashMap.get(3), textView, text, iconView, background, null, 0);
    }

    /**
     * Background with no supplied image, so drawBackground loads the bundled one.
     */
    private static Bitmap createBackground(Context context, View view, float radius, ResourceConfig resourceConfig, int declineType) {
        return drawBackground(context, view, radius, resourceConfig, null, declineType);
    }

    /**
     * Renders a view-sized ARGB_8888 bitmap: a colored drawable from the config colors, then the
     * source image pinned near the top-right corner; returns null when the view is unmeasured or
     * memory runs out.
     */
    private static Bitmap drawBackground(Context context, View view, float radius, ResourceConfig resourceConfig, Bitmap src, int declineType) {
        if (context == null || resourceConfig == null || view == null) {
            return null;
        }

        Bitmap bm = null;
        Canvas mCanvas = null;
        Drawable normalStateDrawable = null;
        try {
            // Uses the view's laid-out size, so calling before layout (size 0) returns null and no
            // background is set.
            final int width = view.getWidth();
            final int height = view.getHeight();
            if (width <= 0 || height <= 0) {
                return null;
            }
            // With zero colors, createBackgroundDrawable gets the empty array set by
            // ensureSizesNotNull.
            normalStateDrawable = BitmapFilters.createBackgroundDrawable(context, radius, resourceConfig.getColors(), width, height);
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(bm);

            normalStateDrawable.setBounds(0, 0, width, height);
            normalStateDrawable.draw(mCanvas);

            // No image supplied means the bundled asset for this width and declineType is loaded
            // instead.
            if (src == null) {
                String path = getIconSource(resourceConfig, declineType);
                src = ResourceUtils.loadBitmap(context, path);
            }

            // Without a usable image the plain colored background is still returned.
            if (src == null || src.isRecycled()) {
                return bm;
            }

            // x is measured from the right edge: a 600 px view, 100 px image and 60 px offset put
            // the image at x 440, with y set directly by the second offset.
            int[] iconSize = getIconSize(context, resourceConfig, declineType);
            // 画背景图标
            mCanvas.drawBitmap(src, width - src.getWidth() - iconSize[0], iconSize[1], null);
        } catch (OutOfMemoryError e) {
            // On out-of-memory the partly drawn bitmap and the source are both released and null
            // is returned.
            recycleResources(normalStateDrawable, mCanvas, bm, src);
            bm = null;
            // 内存紧张时，触发垃圾回收
            System.gc();
        } finally {
            // Runs on every path, including the early return and the success path, so the source
            // bitmap is always recycled after this method; callers must not reuse it.
            recycleResources(normalStateDrawable, mCanvas, null, src);
        }

        return bm;
    }

    /**
     * Detaches the drawable's callback and recycles the given bitmaps; null bitmaps are skipped by
     * recycleBitmap.
     */
    private static void recycleResources(Drawable drawable, Canvas canvas, Bitmap bitmap, Bitmap src) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
        recycleBitmap(bitmap);
        recycleBitmap(src);
    }

    /**
     * Picks the bundled asset path by width and declineType; other combinations return an empty
     * path.
     */
    private static String getIconSource(ResourceConfig resourceConfig, int declineType) {
        if (resourceConfig.getWidth() == 2) {
            if (2 == declineType) {
                return StringDecryptor.decodeAndDecrypt(new byte[]{}, 158);
            } else if (1 == declineType || declineType == 0) {
                return StringDecoderB.decode(new byte[]{}, 10);
            }
        } else if (resourceConfig.getWidth() == 1) {
            if (2 == declineType) {
                return StringDecryptor.decodeAndDecrypt(new byte[]{}, 1);
            } else if (1 == declineType || declineType == 0) {
                return StringDecoderB.decode(new byte[]{}, 167);
            }
        }

        return "";
    }

    /**
     * Returns [offset from the right edge, offset from the top] in pixels for the background icon;
     * unknown combinations give zero offsets, so the icon sits flush at the top-right.
     */
    private static int[] getIconSize(Context context, ResourceConfig resourceConfig, int declineType) {
        int[] iconSize = new int[2];
        if (resourceConfig.getWidth() == 2) {
            if (2 == declineType) {
                iconSize[0] = DensityUtils.dip2px(context, 30);
                iconSize[1] = DensityUtils.dip2px(context, 23);
            } else if (1 == declineType || declineType == 0) {
                iconSize[0] = DensityUtils.dip2px(context, 20.79f);
                iconSize[1] = DensityUtils.dip2px(context, 11.04f);
            }
        } else if (resourceConfig.getWidth() == 1) {
            if (2 == declineType) {
                iconSize[0] = DensityUtils.dip2px(context, 25);
                iconSize[1] = DensityUtils.dip2px(context, 24);
            } else if (1 == declineType || declineType == 0) {
                iconSize[0] = DensityUtils.dip2px(context, 20.77f);
                iconSize[1] = DensityUtils.dip2px(context, 11);
            }
        }

        return iconSize;
    }

    /**
     * Adds two entries, joined types and width, under decoded keys; params must be non-null
     * whenever the ad data has at least one config.
     */
    public static void putAdInfo(AdData adData, Map<String, String> params) {
        String[] cfg = collectAdInfo(adData);
        if (cfg != null) {
            String times = cfg[0];
            params.put(StringDecryptor.decodeAndDecrypt(new byte[]{}, 230), times);

            String width = cfg[1];
            params.put(StringDecoderB.decode(new byte[]{}, 153), width);
        }
    }

    /**
     * Safe to call repeatedly: null and already recycled bitmaps are skipped.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Recycles the second argument only when it is a different instance from the first, for use
     * after scaleBitmap may have returned its input unchanged.
     */
    public static void recycleBitmapIfDifferent(Bitmap origin, Bitmap current) {
        if (origin == current) {
            return;
        }
        if (current != null && !current.isRecycled()) {
            current.recycle();
        }
    }
}

/*
 * Decorates ad views with badges described by AdTypeConfig entries from an AdModel's badge map:
 * key 1 drives a text badge prepended to a TextView, key 2 a rendered background bitmap for a
 * View, and key 3 an icon image on an AdBaseClickView. Each path first tries to download the
 * item's image URL through ImageLoader. When there is no URL or the download fails, it falls back
 * to a bundled asset bitmap whose path depends on the item's style. Background rendering fills a
 * bitmap the size of the laid-out view with a drawable built from the item's colors, draws the
 * badge near its top-right corner and may cut its corners. Bitmaps passed through scaling and
 * rendering are recycled once copied or drawn, and fillBadgeParams separately summarises the badge
 * items into two string parameters.
 */
package com.vivo.mobilead.util;

import app.util.DensityUtil2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.image.render.BadgeRenderer;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdTypeConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.AdBaseClickView;
import com.vivo.mobilead.unified.base.view.BadgeImageSpan;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;
import com.vivo.mobilead.util.image.loader.callback.LoadCallback;

import java.util.HashMap;
import java.util.Map;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * Only static helpers with no fields, so each call works solely on its arguments and the views it
 * is given.
 */
public class AdParamsHelper {
    
    /**
     * Does nothing when the item, context or view is null. With an image URL, the downloaded
     * bitmap is drawn using a 16 radius, which is applied only for BadgeType NONE. On download
     * failure, or with no URL, the background is rendered from the style's bundled image instead.
     * The downloaded bitmap ends up recycled once rendering is attempted, so it must not be reused
     * afterwards.
     */
    public static void loadBackground(final Context context, final AdTypeConfig item, 
            final View view, final BadgeRenderer.BadgeType badgeType, final int itemType) {
        if (item == null || context == null || view == null) return;
        
        if (TextUtils.isEmpty(item.getImageUrl())) {
            loadAndSetBackground(context, item, view, badgeType, itemType);
        } else {
            loadImage(item.getImageUrl(), new LoadCallback() {
                @Override
                public void onImageLoaded(String url, Bitmap bitmap) {
                    applyBackgroundBitmap(context, item, view, bitmap, 16f, badgeType, itemType);
                }
                @Override
                public void onImageLoadFailed(VivoAdError error) {
                    setBackground(context, item, view, badgeType, itemType);
                }
            });
        }
    }
    
    private static void loadImage(String url, ImageLoadListener callback) {
        ImageLoader.getInstance().load(url, callback);
    }
    
    public static void applyBackgroundBitmap(Context context, AdTypeConfig item,
            View view, Bitmap bitmap, float radius, BadgeRenderer.BadgeType badgeType, int itemType) {
        applyBackgroundWithImage(context, item, view, bitmap, radius, badgeType, itemType);
    }
    
    public static void setBackground(Context context, AdTypeConfig item, View view,
            BadgeRenderer.BadgeType badgeType, int itemType) {
        loadAndSetBackground(context, item, view, badgeType, itemType);
    }
    
    /**
     * BadgeType NONE with item type 1 selects the 206 or 207 by 90 badge size, the smaller offsets
     * and a 16 radius on the background drawable.
     */
    public static void loadDefaultBackground(Context context, AdTypeConfig item, View view) {
        loadBackground(context, item, view, BadgeRenderer.BadgeType.NONE, 1);
    }
    
    /**
     * Unlike the background path, a downloaded icon is set on the view unscaled and is not
     * recycled here. A failed download or a missing URL falls back to the bundled icon chosen by
     * style, and invalidate makes the view redraw with the new image.
     */
    public static void loadIcon(final Context context, final AdTypeConfig item,
            final AdBaseClickView view) {
        if (item == null || view == null) return;
        
        if (TextUtils.isEmpty(item.getImageUrl())) {
            applyIconBadge(context, item, view);
        } else {
            loadImage(item.getImageUrl(), new LoadCallback() {
                @Override
                public void onImageLoaded(String url, Bitmap bitmap) {
                    view.setBadgeImage(item.getStyle(), bitmap);
                    view.invalidate();
                }
                @Override
                public void onImageLoadFailed(VivoAdError error) {
                    applyIconToView(context, item, view);
                }
            });
        }
    }
    
    public static void applyIconToView(Context context, AdTypeConfig item, AdBaseClickView view) {
        applyIconBadge(context, item, view);
    }
    
    /**
     * Nothing happens when the view is null or the text is empty. The plain text is set before any
     * badge work, so the TextView still shows it when the item is null, the download fails or the
     * span cannot be built. Style 2 uses a 31 by 15 dp badge and any other style uses 27.34 by 15,
     * both shifted 4 dp down.
     */
    public static void loadTextBadge(final Context context, final AdTypeConfig item,
            final TextView textView, final String text) {
        if (textView == null || TextUtils.isEmpty(text)) return;
        
        setTextIfNotEmpty(textView, text);
        
        if (item == null) return;
        
        if (TextUtils.isEmpty(item.getImageUrl())) {
            applyTextBadge(context, item, textView, text);
        } else {
            loadImage(item.getImageUrl(), new LoadCallback() {
                @Override
                public void onImageLoaded(String url, Bitmap bitmap) {
                    SpannableStringBuilder badge = createBadgeSpan(
                            context, text, bitmap,
                            item.getStyle() == 2 ? 31f : 27.34f, 15f, 0f, 4f);
                    setTextSafely(textView, badge);
                }
                @Override
                public void onImageLoadFailed(VivoAdError error) {
                    applyTextBadge(context, item, textView, text);
                }
            });
        }
    }
    
    public static void applyTextBadge(Context context, AdTypeConfig item,
            TextView textView, String text) {
        applyTextBadgeView(context, item, textView, text);
    }
    
    /**
     * Takes key 2 of the model's badge map. A missing map or key gives a null item, which
     * loadBackground ignores.
     */
    public static void applyViewBadge(Context context, AdModel model, View view) {
        AdTypeConfig item = getBadgeItem(model, 2);
        loadDefaultBackground(context, item, view);
    }
    
    /**
     * Key 3 selects the icon item, and a null item makes loadIcon return at once.
     */
    public static void applyIconFromModel(Context context, AdModel model, AdBaseClickView view) {
        AdTypeConfig item = getBadgeItem(model, 3);
        loadIcon(context, item, view);
    }
    
    /**
     * Key 1 selects the text item; the text is still set even when that item is null.
     */
    public static void applyTextBadgeFromModel(Context context, AdModel model, TextView textView, String text) {
        AdTypeConfig item = getBadgeItem(model, 1);
        loadTextBadge(context, item, textView, text);
    }
    
    /**
     * Returns null for a null or empty map as well as for an absent key, so callers need only a
     * null check.
     */
    private static AdTypeConfig getBadgeItem(AdModel model, int itemType) {
        HashMap<Integer, AdTypeConfig> items = getBadgeMap(model);
        return (items != null && items.size() != 0) ? items.get(itemType) : null;
    }
    
    /**
     * Walks from model to config to badge map and yields null as soon as any link is null.
     */
    private static HashMap<Integer, AdTypeConfig> getBadgeMap(AdModel model) {
        if (model != null) {
            AdConfig config = model.getAdConfig();
            if (config != null) {
                return config.getBadgeConfigs();
            }
        }
        return null;
    }
    
    /**
     * Exits for a missing context or view, a null or recycled bitmap, or a negative radius. When
     * getBadgeSize gives a positive size, the bitmap is scaled to it in pixels: for example, style
     * 2 with item type 2 becomes 285 by 127. The original is recycled if a new copy was made, and
     * other style and type combinations keep the bitmap unscaled. NONE and ROUNDED use the render
     * directly; any other type gets a 16 dp corner cut, and the uncut render is recycled once
     * cornerBitmap returns.
     */
    private static void applyBackgroundWithImage(Context context,
            AdTypeConfig item, View view, Bitmap bitmap, float radius,
            BadgeRenderer.BadgeType badgeType, int itemType) {
        if (context == null || view == null || bitmap == null || bitmap.isRecycled()) return;
        if (radius < 0) return;
        
        int[] size = getBadgeSize(item, itemType);
        Bitmap scaledBitmap = size[0] > 0 && size[1] > 0 ? scaleBitmap(bitmap, size[0], size[1]) : bitmap;
        recycleBitmapIfDifferent(scaledBitmap, bitmap);
        
        ensureOffsets(item);
        
        Bitmap bgBitmap = renderBadgeWithBitmap(context, view,
                badgeType == BadgeRenderer.BadgeType.NONE ? radius : 0f,
                item, scaledBitmap, itemType);
        
        if (bgBitmap != null) {
            if (badgeType == BadgeRenderer.BadgeType.NONE 
                    || badgeType == BadgeRenderer.BadgeType.ROUNDED) {
                view.setBackground(new BitmapDrawable(bgBitmap));
            } else {
                Bitmap cornerBitmap = BadgeRenderer.cornerBitmap(
                        bgBitmap, DensityUtil2.dp2px(context, 16f), badgeType);
                recycleBitmap(bgBitmap);
                view.setBackground(new BitmapDrawable(cornerBitmap));
            }
        }
    }
    
    /**
     * Only styles 1 and 2 have a bundled icon; any other style leaves the view unchanged.
     */
    private static void applyIconBadge(Context context, AdTypeConfig item, AdBaseClickView view) {
        if (item == null || view == null) return;
        
        if (item.getStyle() == 1 || item.getStyle() == 2) {
            String imagePath;
            if (item.getStyle() == 1) {
                imagePath = StringDecoder.decodeString(new byte[]{}, 83);
            } else {
                imagePath = StringDecoder2.decode(new byte[]{}, 15);
            }
            Bitmap bitmap = AssetImageLoader.loadBitmap(context, imagePath);
            view.setBadgeImage(item.getStyle(), bitmap);
            view.invalidate();
        }
    }
    
    /**
     * Used when there is no URL or the download failed. Styles 1 and 2 load a bundled image and
     * prepend it at the same sizes as the download path: 31 by 15 for style 2 and 27.34 by 15 for
     * style 1. Other styles keep the plain text that was already set.
     */
    private static void applyTextBadgeView(Context context,
            AdTypeConfig item, TextView textView, String text) {
        if (item == null) return;
        
        if (item.getStyle() == 1 || item.getStyle() == 2) {
            String imagePath;
            if (item.getStyle() == 1) {
                imagePath = StringDecoder.decodeString(new byte[]{}, 196);
            } else {
                imagePath = StringDecoder2.decode(new byte[]{}, 123);
            }
            Bitmap bitmap = AssetImageLoader.loadBitmap(context, imagePath);
            float width = (item.getStyle() == 2) ? 31f : 27.34f;
            SpannableStringBuilder badge = createBadgeSpan(context, text, bitmap, width, 15f, 0f, 4f);
            setTextSafely(textView, badge);
        }
    }
    
    public static SpannableStringBuilder createBadgeSpan(Context context,
            String text, Bitmap bitmap, float width, float height,
            float offsetX, float offsetY) {
        return buildBadgeSpan(context, text, bitmap, width, height, offsetX, offsetY);
    }
    
    /**
     * Returns null for a missing context, empty text, a null or recycled bitmap, or a non-positive
     * size, and setTextSafely then ignores that null. Sizes and offsets are given in dp and
     * converted with dipToPx. The source bitmap is recycled if scaling produced a new one.
     */
    private static SpannableStringBuilder buildBadgeSpan(Context context,
            String text, Bitmap bitmap, float width, float height,
            float offsetX, float offsetY) {
        if (context == null || TextUtils.isEmpty(text) || bitmap == null
                || bitmap.isRecycled() || width <= 0 || height <= 0) {
            return null;
        }
        
        SpannableStringBuilder builder = new SpannableStringBuilder(
                StringDecoder.decodeString(new byte[]{}, 47) + text);
        
        Bitmap scaledBitmap = scaleBitmap(bitmap,
                DensityUtil2.dipToPx(context, width),
                DensityUtil2.dipToPx(context, height));
        recycleBitmapIfDifferent(scaledBitmap, bitmap);
        
        BadgeImageSpan span = new BadgeImageSpan(context, scaledBitmap,
                DensityUtil2.dipToPx(context, offsetX),
                DensityUtil2.dipToPx(context, offsetY));
        // The image span covers index 0 to 1 of the built string. Flag 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not absorbed into the span.
        builder.setSpan(span, 0, 1, 33);
        
        return builder;
    }
    
    public static void setTextIfNotEmpty(TextView textView, CharSequence text) {
        setTextSafely(textView, text);
    }
    
    /**
     * Null views and null or empty text are ignored, which also discards a null span from
     * buildBadgeSpan and keeps the earlier text.
     */
    private static void setTextSafely(TextView textView, CharSequence text) {
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }
    
    public static void applyBadges(Context context, AdModel model, TextView textView,
            String text, AdBaseClickView badgeView, View bgView) {
        applyAllBadges(context, model, textView, text, badgeView, bgView,
                BadgeRenderer.BadgeType.NONE, 1);
    }
    
    /**
     * Returns early when the context is null or the model has a badge map that is present but
     * empty. A null model or config passes that check and is stopped by the null-map test below.
     * Keys 1, 2 and 3 are dispatched by each item's own type rather than its key. Only the key 2
     * item receives the caller's badge type and item type; the other two get null and 0.
     */
    public static void applyAllBadges(Context context, AdModel model, TextView textView,
            String text, AdBaseClickView badgeView, View bgView,
            BadgeRenderer.BadgeType badgeType, int itemType) {
        if (context == null || isBadgeListEmpty(model)) return;
        
        HashMap<Integer, AdTypeConfig> items = getBadgeMap(model);
        if (items == null || items.size() == 0) return;
        
        applyBadgeByType(context, items.get(1), textView, text, badgeView, bgView, null, 0);
        applyBadgeByType(context, items.get(2), textView, text, badgeView, bgView, badgeType, itemType);
        applyBadgeByType(context, items.get(3), textView, text, badgeView, bgView, null, 0);
    }
    
    /**
     * True only for a present but empty map; a null model, config or map gives false.
     */
    private static boolean isBadgeListEmpty(AdModel model) {
        return model != null && model.getAdConfig() != null && model.getAdConfig().getBadgeConfigs() != null
                && model.getAdConfig().getBadgeConfigs().size() == 0;
    }
    
    /**
     * Type 1 goes to the text path, 2 to the background and 3 to the icon; any other type, or a
     * null item, does nothing.
     */
    private static void applyBadgeByType(Context context, AdTypeConfig item,
            TextView textView, String text, AdBaseClickView badgeView,
            View bgView, BadgeRenderer.BadgeType badgeType, int itemType) {
        if (item == null) return;
        
        if (item.getType() == 1) {
            loadTextBadge(context, item, textView, text);
        } else if (item.getType() == 2) {
            loadBackground(context, item, bgView, badgeType, itemType);
        } else if (item.getType() == 3) {
            loadIcon(context, item, badgeView);
        }
    }
    
    /**
     * Joins the type of every non-null item in map iteration order, appending a separator after
     * each one. Only the first non-null item's style is recorded in the second string. For items
     * of types 1 and 3 with styles 2 and 1, iterated in that order, the strings hold the two types
     * joined by the separator and the style 2. Returns null when no item contributed a type.
     */
    private static String[] buildBadgeStrings(AdModel model) {
        StringBuilder types = new StringBuilder();
        StringBuilder urls = new StringBuilder();
        
        if (model != null && model.getAdConfig() != null && model.getAdConfig().getBadgeConfigs() != null) {
            for (AdTypeConfig item : model.getAdConfig().getBadgeConfigs().values()) {
                if (item == null) continue;
                
                types.append(item.getType())
                     .append(StringDecoder.decodeString(new byte[]{}, 5));
                
                if (urls.length() == 0) {
                    urls.append(item.getStyle());
                }
            }
            
            if (types.length() != 0) {
                // Deletes the final character, the end of the separator appended after the last
                // type.
                types.deleteCharAt(types.length() - 1);
            }
        }
        
        return types.length() != 0 ? new String[]{types.toString(), urls.toString()} : null;
    }
    
    /**
     * params must be non-null whenever the model has at least one non-null badge item; with no
     * items, nothing is added. Two entries are written: the joined types and the first style.
     */
    public static void fillBadgeParams(AdModel model, Map<String, String> params) {
        String[] badgeInfo = buildBadgeStrings(model);
        if (badgeInfo != null) {
            String types = badgeInfo[0];
            params.put(StringDecoder.decodeString(new byte[]{}, 186), types);
            String urls = badgeInfo[1];
            params.put(StringDecoder2.decode(new byte[]{}, 52), urls);
        }
    }
    
    /**
     * Passing a null badge bitmap makes the renderer load the bundled image chosen by
     * getBadgeText.
     */
    private static Bitmap renderBadge(Context context, View view,
            float whiteBgRadius, AdTypeConfig item, int itemType) {
        return renderBadgeWithBitmap(context, view, whiteBgRadius, item, null, itemType);
    }
    
    /**
     * Returns null when inputs are missing or the view is not yet laid out, since the bitmap takes
     * the view's current width and height. The color drawable fills the whole bitmap. The badge is
     * then drawn with its right edge offsets[0] pixels from the right and its top offsets[1]
     * pixels down: a 1080-wide view, a 285-wide badge and a 90-pixel offset give x = 705. The
     * badge bitmap is recycled on every exit from the try, so a caller-supplied bitmap is
     * consumed.
     */
    private static Bitmap renderBadgeWithBitmap(Context context, View view,
            float whiteBgRadius, AdTypeConfig item, Bitmap badgeBitmap, int itemType) {
        if (context == null || item == null || view == null) return null;

        Bitmap resultBitmap = null;
        Canvas canvas = null;
        Drawable drawable = null;

        try {
            int width = view.getWidth();
            int height = view.getHeight();
            if (width <= 0 || height <= 0) {
                return null;
            }

            drawable = BadgeRenderer.createDrawable(context, whiteBgRadius,
                    item.getColors(), width, height);

            resultBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            canvas = new Canvas(resultBitmap);

            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);

            if (badgeBitmap == null) {
                String imagePath = getBadgeText(item, itemType);
                badgeBitmap = AssetImageLoader.loadBitmap(context, imagePath);
            }

            if (badgeBitmap != null && !badgeBitmap.isRecycled()) {
                int[] offsets = getBadgeOffsets(context, item, itemType);
                canvas.drawBitmap(badgeBitmap,
                        width - badgeBitmap.getWidth() - offsets[0],
                        offsets[1], null);
            }

            return resultBitmap;
        } catch (OutOfMemoryError e) {
            // On OOM the partially drawn result is discarded as well
            releaseResources(drawable, canvas, resultBitmap, badgeBitmap);
            // The partial result and the badge have already been released; the finally block then
            // finds them recycled and skips them.
            System.gc();
            return null;
        } finally {
            // Also runs on success, releasing only the drawable callback and the badge while the
            // result goes back to the caller.
            releaseResources(drawable, canvas, null, badgeBitmap);
        }
    }
    
    /**
     * Sizes are raw pixels, not dp. Styles 1 and 2 share 285 by 127 for item type 2 and differ by
     * one pixel for types 0 and 1 (207 versus 206 wide, both 90 high). Other styles or types give
     * {0, 0}, which tells the caller to skip scaling.
     */
    private static int[] getBadgeSize(AdTypeConfig item, int itemType) {
        int[] size = {0, 0};
        
        if (item.getStyle() == 2) {
            if (2 == itemType) {
                size[0] = 285;
                size[1] = 127;
            } else if (1 == itemType || itemType == 0) {
                size[0] = 206;
                size[1] = 90;
            }
        } else if (item.getStyle() == 1) {
            if (2 == itemType) {
                size[0] = 285;
                size[1] = 127;
            } else if (1 == itemType || itemType == 0) {
                size[0] = 207;
                size[1] = 90;
            }
        }
        
        return size;
    }
    
    /**
     * Picks the bundled image path on the same style and item type grid as getBadgeSize; unmatched
     * combinations keep the initial value.
     */
    private static String getBadgeText(AdTypeConfig item, int itemType) {
        String text = "";
        
        if (item.getStyle() == 2) {
            if (2 == itemType) {
                text = StringDecoder.decodeString(new byte[]{}, 37);
            } else if (1 == itemType || itemType == 0) {
                text = StringDecoder.decodeString(new byte[]{}, 32);
            }
        } else if (item.getStyle() == 1) {
            if (2 == itemType) {
                text = StringDecoder.decodeString(new byte[]{}, 241);
            } else if (1 == itemType || itemType == 0) {
                text = StringDecoder2.decode(new byte[]{}, 211);
            }
        }
        
        return text;
    }
    
    /**
     * Offsets are in dp, converted with dp2px, and measured in from the right and top edges of the
     * background. Item type 2 uses the larger insets (30 by 23 for style 2, 25 by 24 for style 1),
     * and types 0 and 1 use the smaller ones. Any other combination draws the badge flush to the
     * top-right corner.
     */
    private static int[] getBadgeOffsets(Context context, AdTypeConfig item, int itemType) {
        int[] offsets = {0, 0};
        
        if (item.getStyle() == 2) {
            if (2 == itemType) {
                offsets[0] = DensityUtil2.dp2px(context, 30f);
                offsets[1] = DensityUtil2.dp2px(context, 23f);
            } else if (1 == itemType || itemType == 0) {
                offsets[0] = DensityUtil2.dp2px(context, 20.79f);
                offsets[1] = DensityUtil2.dp2px(context, 11.04f);
            }
        } else if (item.getStyle() == 1) {
            if (2 == itemType) {
                offsets[0] = DensityUtil2.dp2px(context, 25f);
                offsets[1] = DensityUtil2.dp2px(context, 24f);
            } else if (1 == itemType || itemType == 0) {
                offsets[0] = DensityUtil2.dp2px(context, 20.77f);
                offsets[1] = DensityUtil2.dp2px(context, 11f);
            }
        }
        
        return offsets;
    }
    
    /**
     * Works like applyBackgroundWithImage, except that it draws the style's bundled badge over the
     * color drawable, with a 16 radius only for BadgeType NONE. For types other than NONE and
     * ROUNDED, it swaps in a 16 dp corner-cut copy and recycles the uncut render. A null render,
     * for example before layout, leaves the current background unchanged.
     */
    private static void loadAndSetBackground(Context context,
            AdTypeConfig item, View view, BadgeRenderer.BadgeType badgeType,
            int itemType) {
        if (context == null || item == null || view == null) return;
        
        ensureOffsets(item);
        
        float whiteBgRadius = (badgeType == BadgeRenderer.BadgeType.NONE) ? 16f : 0f;
        Bitmap bitmap = renderBadge(context, view, whiteBgRadius, item, itemType);
        
        if (bitmap == null) return;
        
        if (badgeType == BadgeRenderer.BadgeType.NONE 
                || badgeType == BadgeRenderer.BadgeType.ROUNDED) {
            view.setBackground(new BitmapDrawable(bitmap));
        } else {
            Bitmap cornerBitmap = BadgeRenderer.cornerBitmap(
                    bitmap, DensityUtil2.dp2px(context, 16f), badgeType);
            recycleBitmap(bitmap);
            view.setBackground(new BitmapDrawable(cornerBitmap));
        }
    }
    
    /**
     * Returns the same instance when the size already matches, so callers compare references
     * before recycling. Otherwise each scale factor is target over current size: a 100 by 50
     * bitmap scaled to 206 by 90 uses 2.06 and 1.8, with filtering on. The float targets are
     * compared with int dimensions, so a fractional target never matches and forces a scaled copy.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        int currentWidth = bitmap.getWidth();
        int currentHeight = bitmap.getHeight();
        
        if (currentWidth == width && currentHeight == height) {
            return bitmap;
        }
        
        float scaleWidth = width / currentWidth;
        float scaleHeight = height / currentHeight;
        
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        
        return Bitmap.createBitmap(bitmap, 0, 0, currentWidth, currentHeight, matrix, true);
    }
    
    /**
     * Called before rendering so that getColors hands BadgeRenderer.createDrawable a non-null
     * array; a null or zero-length array is replaced on the item itself.
     */
    private static void ensureOffsets(AdTypeConfig item) {
        int[] offsets = item.getColors();
        if (offsets == null || offsets.length == 0) {
            item.setColors(new int[]{});
        }
    }
    
    /**
     * Drops the drawable's callback reference, then recycles the given bitmaps, skipping null
     * arguments.
     */
    private static void releaseResources(Drawable drawable, Canvas canvas,
            Bitmap resultBitmap, Bitmap badgeBitmap) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
        recycleBitmap(resultBitmap);
        recycleBitmap(badgeBitmap);
    }
    
    /**
     * Guards against null and against recycling twice, so the OOM and finally paths may both pass
     * the same bitmap.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
    
    /**
     * Recycles the original only when a distinct replacement exists, so a bitmap returned unscaled
     * survives; the replacement itself is never touched.
     */
    public static void recycleBitmapIfDifferent(Bitmap bitmap, Bitmap original) {
        if (bitmap != original && original != null && !original.isRecycled()) {
            original.recycle();
        }
    }
}

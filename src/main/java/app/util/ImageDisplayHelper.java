/*
 * Picks an image URL from one of four string tables, by image kind and URL variant, and hands it
 * to the shared ImageLoader together with the target ImageView. It also gives size limits
 * converted from dp to pixels.
 */
package app.util;

import android.text.TextUtils;
import android.widget.ImageView;
import ad.response.AdData2;
import analytics.AnalyticsHub;
import crypto.SecondaryStringDecoder;
import crypto.StringDecoder;
import imageloader.ImageLoader;

public class ImageDisplayHelper {
    public static final String[] defaultImages = {};
    public static final String[] placeholderImages = {};
    public static final String[] errorImages = {};
    public static final String[] emptyImages = {};

    /**
     * Returns false when data is null or its HTML text is empty. Otherwise it prepares the
     * analytics hub, decodes a string and reads the content, then throws instead of returning.
     */
    public static boolean isLoadable(AdData2 data) {
        if (data != null && !TextUtils.isEmpty(data.getHtml())) {
            AnalyticsHub.getInstance().prepare();
            SecondaryStringDecoder.decode(new byte[]{}, 9);
            data.getContent();
            throw null;
        }
        return false;
    }

    /**
     * Uses kind 0 with the non-http variant.
     */
    public static void showPlaceholder(ImageView widget) {
        loadDefaultImage(widget, false);
    }

    public static void loadDefaultImage(ImageView widget, boolean preferHttp) {
        loadImage(widget, 0, false, preferHttp);
    }

    public static void loadImage(ImageView widget, int type, boolean noCdn, boolean preferHttp) {
        if (widget == null) return;
        
        // noCdn overrides preferHttp, so noCdn=true always gives column 2, and noCdn=false with
        // preferHttp=true gives 1.
        int index = noCdn ? 2 : (preferHttp ? 1 : 0);
        String imageUrl;

        switch (type) {
            case 0: imageUrl = defaultImages[index]; break;
            case 1: imageUrl = placeholderImages[index]; break;
            case 2: imageUrl = errorImages[index]; break;
            case 3: imageUrl = emptyImages[index]; break;
            // An unknown type passes a null URL to the loader.
            default: imageUrl = null; break;
        }

        ImageLoader.getInstance()
                .displayImage(imageUrl, widget, null,
                        StringResolver.resolve(StringDecoder.decode(new byte[]{}, 15)));
    }

    /**
     * Both limits are fixed dp values (44 wide, 16 high), converted to pixels with the analytics
     * hub's context.
     */
    public static int getMaxImageWidth() {
        return DensityUtil2.dpToPx(AnalyticsHub.getInstance().getContext(), 44);
    }

    public static int getMaxImageHeight() {
        return DensityUtil2.dpToPx(AnalyticsHub.getInstance().getContext(), 16);
    }
}

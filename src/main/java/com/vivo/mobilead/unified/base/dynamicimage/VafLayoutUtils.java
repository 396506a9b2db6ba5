/*
 * Static helpers for laying out virtual-view ad cards. parseRect turns a delimited four-value
 * string into a ViewRect plus unit. rpToPx converts rp through the context's ViewManager.
 * getCardSize and getScaleRatio pick a base card size per style and the ratio of the requested
 * express width to the screen width. findViewByName maps a named virtual view to its native
 * Android view.
 */
package com.vivo.mobilead.unified.base.dynamicimage;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.ViewRect;
import com.vivo.advv.TextUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceUtils;

public final class VafLayoutUtils {
    /**
     * A null string, wrong outer delimiters or a part count other than 4 all give null and, for
     * the last two, a log entry.
     */
    public static ViewRect parseRect(VafContext vafContext, String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        if (!trimmed.startsWith(StringDecryptor.decodeAndDecrypt(new byte[0], 148)) || !trimmed.endsWith(StringDecoderB.decode(new byte[0], 131))) {
            VVLog.e(StringDecoderB.decode(new byte[0], 193), StringDecoderB.decode(new byte[0], 125));
            return null;
        }
        // Drops exactly one leading and one trailing character, the delimiters checked above,
        // before splitting.
        String[] parts = trimmed.substring(1, trimmed.length() - 1).split(StringDecoderB.decode(new byte[0], 218));
        if (parts.length != 4) {
            VVLog.e(StringDecoderB.decode(new byte[0], 21), StringDecryptor.decodeAndDecrypt(new byte[0], 96) + parts.length);
            return null;
        }
        float[] values = new float[parts.length];
        int i = 0;
        String unit = "";
        while (i < parts.length) {
            int unitKey;
            boolean noUnitYet;
            try {
                if (parts[i].endsWith(StringDecoderB.decode(new byte[0], 138))) {
                    // Both suffixed forms strip the last two characters before parsing the number.
                    values[i] = Float.parseFloat(parts[i].substring(0, parts[i].length() - 2));
                    unitKey = 28;
                } else if (parts[i].endsWith(StringDecoderB.decode(new byte[0], 9))) {
                    values[i] = Float.parseFloat(parts[i].substring(0, parts[i].length() - 2));
                    unitKey = 202;
                } else {
                    values[i] = Float.parseFloat(parts[i]);
                    unitKey = 104;
                }
                noUnitYet = TextUtils.isEmpty(unit);
            } catch (Exception unused) {
                // A part that fails to parse ends the loop early, leaving i below 4, so the method
                // returns null.
                break;
            }
            // only the first unit found is kept
            if (noUnitYet) {
                unit = StringDecoderB.decode(new byte[0], unitKey);
            }
            i++;
        }
        // All four parts parsed, so the values map to left, top, right, bottom in that order.
        if (i == parts.length) {
            ViewRect rect = new ViewRect();
            rect.setLeft(values[0]);
            rect.setTop(values[1]);
            rect.setRight(values[2]);
            rect.setBottom(values[3]);
            rect.setUnit(unit);
            return rect;
        }
        return null;
    }

    /**
     * Without a context or view manager, the value is truncated to an int, for example 12.7 gives
     * 12.
     */
    public static int rpToPx(VafContext vafContext, double rp) {
        if (vafContext == null) {
            return (int) rp;
        }
        ViewManager viewManager = vafContext.getViewManager();
        if (viewManager != null) {
            return viewManager.rp2px(rp);
        }
        return (int) rp;
    }

    // base card width and height in dp for each style
    public static int[] getCardSize(int style) {
        switch (style) {
            case 1:
                return new int[]{240, 173};
            case 2:
                return new int[]{240, 125};
            case 3:
            case 4:
                return new int[]{240, 100};
            case 5:
            case 6:
                return new int[]{240, 210};
            case 7:
                return new int[]{131, 292};
            default:
                return new int[]{240, 210};
        }
    }

    /**
     * Width -1 means 360 dp. The width is clamped down to the screen width or, if not above it, up
     * to the card's base width. For example, on a 400 dp screen with style 1: -1 gives 360/400 =
     * 0.9, 200 gives 240/400 = 0.6, and 500 gives 400/400 = 1.0.
     */
    public static float getScaleRatio(AdParams adParams, Context context, int style) {
        if (adParams != null && context != null) {
            int screenWidthDp = DensityUtils.px2dip(context, DeviceUtils.getWindowWidthFallback(context));
            // Guards the division below. A zero screen width gives an unscaled ratio of 1.
            if (screenWidthDp == 0) {
                return 1.0f;
            }
            int[] cardSize = getCardSize(style);
            int nativeExpressWidth = adParams.getNativeExpressWidth();
            if (adParams.getNativeExpressWidth() == -1) {
                nativeExpressWidth = 360;
            }
            if (nativeExpressWidth > screenWidthDp) {
                nativeExpressWidth = screenWidthDp;
            } else {
                int minWidth = cardSize[0];
                if (nativeExpressWidth < minWidth) {
                    nativeExpressWidth = minWidth;
                }
            }
            return (nativeExpressWidth * 1.0f) / screenWidthDp;
        }
        return 1.0f;
    }

    /**
     * A null root, an empty name or an unmatched name all give null.
     */
    public static View findViewByName(ViewBase viewBase, String name) {
        if (viewBase != null && !TextUtils.isEmpty(name)) {
            ViewBase findViewBaseByName = viewBase.findViewBaseByName(name);
            if (findViewBaseByName == null) {
                return null;
            }
            return findViewBaseByName.getNativeView();
        }
        return null;
    }
}

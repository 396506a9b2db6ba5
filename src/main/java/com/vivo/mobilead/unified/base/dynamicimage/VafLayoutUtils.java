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
    public static ViewRect parseRect(VafContext vafContext, String text) {
        if (text == null) {
            return null;
        }
        String trim = text.trim();
        if (!trim.startsWith(StringDecryptor.decodeAndDecrypt(new byte[0], 148)) || !trim.endsWith(StringDecoderB.decode(new byte[0], 131))) {
            VVLog.e(StringDecoderB.decode(new byte[0], 193), StringDecoderB.decode(new byte[0], 125));
            return null;
        }
        String[] split = trim.substring(1, trim.length() - 1).split(StringDecoderB.decode(new byte[0], 218));
        if (split.length != 4) {
            VVLog.e(StringDecoderB.decode(new byte[0], 21), StringDecryptor.decodeAndDecrypt(new byte[0], 96) + split.length);
            return null;
        }
        float[] values = new float[split.length];
        int i = 0;
        String unit = "";
        while (i < split.length) {
            int unitKey;
            boolean noUnitYet;
            try {
                if (split[i].endsWith(StringDecoderB.decode(new byte[0], 138))) {
                    values[i] = Float.parseFloat(split[i].substring(0, split.length - 2 + 1));
                    unitKey = 28;
                } else if (split[i].endsWith(StringDecoderB.decode(new byte[0], 9))) {
                    values[i] = Float.parseFloat(split[i].substring(0, split.length - 2 + 1));
                    unitKey = 202;
                } else {
                    values[i] = Float.parseFloat(split[i]);
                    unitKey = 104;
                }
                noUnitYet = TextUtils.isEmpty(unit);
            } catch (Exception unused) {
                break;
            }
            // only the first unit found is kept
            if (noUnitYet) {
                unit = StringDecoderB.decode(new byte[0], unitKey);
            }
            i++;
        }
        if (i == split.length) {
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

    public static int rpToPx(VafContext vafContext, double d) {
        if (vafContext == null) {
            return (int) d;
        }
        ViewManager viewManager = vafContext.getViewManager();
        if (viewManager != null) {
            return viewManager.rp2px(d);
        }
        return (int) d;
    }

    // base card width and height in dp for each style
    public static int[] getCardSize(int i) {
        switch (i) {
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

    public static float getScaleRatio(AdParams adParams, Context context, int i) {
        if (adParams != null && context != null) {
            int px2dip = DensityUtils.px2dip(context, DeviceUtils.getWindowWidthFallback(context));
            if (px2dip == 0) {
                return 1.0f;
            }
            int[] cardSize = getCardSize(i);
            int nativeExpressWidth = adParams.getNativeExpressWidth();
            if (adParams.getNativeExpressWidth() == -1) {
                nativeExpressWidth = 360;
            }
            if (nativeExpressWidth > px2dip) {
                nativeExpressWidth = px2dip;
            } else {
                int i2 = cardSize[0];
                if (nativeExpressWidth < i2) {
                    nativeExpressWidth = i2;
                }
            }
            return (nativeExpressWidth * 1.0f) / px2dip;
        }
        return 1.0f;
    }

    public static View findViewByName(ViewBase viewBase, String str) {
        if (viewBase != null && !TextUtils.isEmpty(str)) {
            ViewBase findViewBaseByName = viewBase.findViewBaseByName(str);
            if (findViewBaseByName == null) {
                return null;
            }
            return findViewBaseByName.getNativeView();
        }
        return null;
    }
}

/*
 * Helpers for the virtual-view ad layer. They parse a delimited four-value size string into an
 * AdSizeInfo, convert values to pixels through the context's ViewManager, read one field from a
 * view's JSON action parameter, and compute a width scale for native ads. getNativeScale takes its
 * lower width bound from getDefaultSize, and parseRectParams uses toPixels for one unit suffix.
 * Failures are signalled by returning null, an empty string, the unconverted value or 1.0, not by
 * throwing.
 */
package com.vivo.mobilead.unified.base.vaf.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdSizeInfo;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtil2;
import com.vivo.mobilead.util.DeviceInfo2;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

import org.json.JSONObject;

public final class VafViewUtil {

    /**
     * The trimmed text must start and end with given strings; substring then drops exactly one
     * character at each end. The body must split into four parts, read in order as width, height,
     * radius and ratio. Each part is parsed by its suffix: one suffix keeps the number as it is,
     * another passes it through toPixels, and a bare number goes through Utils.dp2px. Both suffix
     * branches cut two characters. A part that fails to parse stops the loop, and null is
     * returned.
     */
    public static AdSizeInfo parseRectParams(VafContext context, String params) {
        if (params != null) {
            String rectStr = params.trim();
            if (rectStr.startsWith(StringDecoder2.decode(new byte[]{}, 201)) && rectStr.endsWith(StringDecoder2.decode(new byte[]{}, 175))) {
                rectStr = rectStr.substring(1, rectStr.length() - 1);
                String[] arrays = rectStr.split(StringDecoder2.decode(new byte[]{}, 123));
                if (arrays.length == 4) {
                    float[] infoArr = new float[arrays.length];
                    int k;
                    for (k = 0; k < arrays.length; ++k) {
                        try {
                            if (arrays[k].endsWith(StringDecoder2.decode(new byte[]{}, 252))) {
                                infoArr[k] = Float.parseFloat(arrays[k].substring(0, arrays[k].length() - 2));
                            } else if (arrays[k].endsWith(StringDecoder2.decode(new byte[]{}, 45))) {
                                // toPixels truncates to int, so this unit loses any fractional
                                // part, e.g. 10.6 becomes 10 when there is no ViewManager.
                                infoArr[k] = toPixels(context, Float.parseFloat(arrays[k].substring(0, arrays[k].length() - 2)));
                            } else {
                                infoArr[k] = Utils.dp2px(Float.parseFloat(arrays[k]));
                            }
                        } catch (Exception e) {
                            break;
                        }
                    }
                    // k reaches 4 only when every part parsed; a break leaves it smaller.
                    if (k == arrays.length) {
                        AdSizeInfo info = new AdSizeInfo();
                        info.setWidth(infoArr[0]);
                        info.setHeight(infoArr[1]);
                        info.setRadius(infoArr[2]);
                        info.setRatio(infoArr[3]);
                        return info;
                    }
                } else {
                    // A part count other than four is logged with the count appended, and null is
                    // returned.
                    VVLog.e(StringDecoder2.decode(new byte[]{}, 72), StringDecoder.decodeString(new byte[]{}, 80) + arrays.length);
                }
            } else {
                VVLog.e(StringDecoder.decodeString(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 133));
            }
        }
        return null;
    }

    /**
     * With no context or no ViewManager, the value is cast to int, so 12.7 becomes 12. Otherwise
     * ViewManager.rp2px does the conversion.
     */
    public static int toPixels(VafContext context, double value) {
        if (context == null) {
            return (int) value;
        } else {
            ViewManager viewManager = context.getViewManager();
            return viewManager != null ? viewManager.rp2px(value) : (int) value;
        }
    }

    /**
     * Returns the string stored under one key of the view's JSON action parameter. A null view, an
     * empty parameter under either TextUtils check, invalid JSON or any exception from the lookup
     * gives "".
     */
    public static String getActionParamString(ViewBase view) {
        String result;
        if (view == null) {
            result = "";
        } else {
            String actionParam = view.getActionParam();
            if (!TextUtils.isEmpty(actionParam) && !com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                try {
                    JSONObject object = new JSONObject(actionParam);
                    actionParam = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{}, 146), object);
                    result = actionParam;
                } catch (Exception e) {
                    result = "";
                }
            } else {
                result = "";
            }
        }

        return result;
    }

    /**
     * Returns a {width, height} pair for each style; styles 5 and 6 and any unlisted style get
     * 240x210. A new array is built on every call, so callers may modify it.
     */
    public static int[] getDefaultSize(int style) {
        int[] size = new int[]{240, 210};
        switch (style) {
            case 1:
                size = new int[]{240, 173};
                break;
            case 2:
                size = new int[]{240, 125};
                break;
            case 3:
                size = new int[]{240, 100};
                break;
            case 4:
                size = new int[]{240, 100};
                break;
            case 5:
                size = new int[]{240, 210};
                break;
            case 6:
                size = new int[]{240, 210};
                break;
            case 7:
                size = new int[]{131, 292};
                break;
            default:
                break;
        }
        return size;
    }

    /**
     * The scale is the chosen width divided by DensityUtil2's maximum width. The width is the
     * requested express width, or 360 when it is -1, then clamped: above maxWidth it becomes
     * maxWidth, and below the style's default width it becomes that default. Example with maxWidth
     * 400 and style 2: an unset width keeps 360, giving 0.9. A width of 200 is raised to 240,
     * giving 0.6.
     */
    public static float getNativeScale(AdParams params, Context context, int style) {
        if (params != null && context != null) {
            int maxWidth = DensityUtil2.getMaxWidth(context, DeviceInfo2.getScreenHeightPx(context));
            // Returning early here keeps the division below from dividing by zero.
            if (maxWidth == 0) {
                return 1.0F;
            } else {
                int[] defaultSize = getDefaultSize(style);

                int width;
                if (params != null && params.getNativeExpressWidth() != -1) {
                    width = params.getNativeExpressWidth();
                } else {
                    width = 360;
                }

                // The upper bound is checked first, so a width above maxWidth ends at maxWidth
                // even when the style default is larger.
                if (width > maxWidth) {
                    width = maxWidth;
                } else if (width < defaultSize[0]) {
                    width = defaultSize[0];
                }

                return (float) width / maxWidth;
            }
        } else {
            return 1.0F;
        }
    }

}

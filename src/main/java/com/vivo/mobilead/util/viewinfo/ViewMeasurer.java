package com.vivo.mobilead.util.viewinfo;

import android.graphics.Rect;
import android.support.util.egRvJ;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewMeasurer {
    static {
        egRvJ.classes3Init0(2);
    }

    public static native double a(double value);

    public static native int a(View view);

    private static native int a(View view, ViewGroup parent);

    public static native boolean a(AdData adData, AdConfig adConfig);

    public static native double b(View view);

    public static native double c(View view);

    public static native int d(View view);

    public static native JSONArray e(View view);

    private static native JSONObject f(View view);

    public static native List<Rect> g(View view);

    public static native String h(View view);

    public static native String i(View view);

    public static native int j(View view);

    public static native String k(View view);

    public static native int l(View view);

    public static native int m(View view);

    // The names the Java callers use, written in Java over the view's own geometry (the native
    // bodies are not here).
    public static int getViewWidth(View view) {
        return view == null ? 0 : view.getWidth();
    }

    public static int getViewHeight(View view) {
        return view == null ? 0 : view.getHeight();
    }

    /** The view's visibility: VISIBLE, INVISIBLE or GONE. */
    public static int getStyle(View view) {
        return view == null ? View.GONE : view.getVisibility();
    }

    /** How long the view's window has been drawing it, in ms. */
    public static int getViewDuration(View view) {
        return view == null || view.getDrawingTime() == 0 ? 0
                : (int) (android.os.SystemClock.uptimeMillis() - view.getDrawingTime());
    }

    public static List<Rect> getVisibleRects(View view) {
        List<Rect> rects = new java.util.ArrayList<>();
        Rect rect = new Rect();
        if (view != null && view.getGlobalVisibleRect(rect)) {
            rects.add(rect);
        }
        return rects;
    }

    public static double getVisibleWidthRatio(View view) {
        List<Rect> rects = getVisibleRects(view);
        return rects.isEmpty() || view.getWidth() == 0 ? 0 : rects.get(0).width() / (double) view.getWidth();
    }

    public static double getVisibleHeightRatio(View view) {
        List<Rect> rects = getVisibleRects(view);
        return rects.isEmpty() || view.getHeight() == 0 ? 0 : rects.get(0).height() / (double) view.getHeight();
    }

    /** The view's place on the screen: left, top, width and height. */
    public static JSONObject getViewInfo(View view) {
        JSONObject info = new JSONObject();
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            try {
                info.put("x", location[0]).put("y", location[1]).put("width", view.getWidth()).put("height", view.getHeight());
            } catch (Exception ignored) {
                // the values are plain numbers
            }
        }
        return info;
    }

    /** The parts of the view on screen, as [left, top, right, bottom] arrays. */
    public static JSONArray getExposureInfo(View view) {
        JSONArray array = new JSONArray();
        for (Rect rect : getVisibleRects(view)) {
            array.put(new JSONArray().put(rect.left).put(rect.top).put(rect.right).put(rect.bottom));
        }
        return array;
    }

    /** The size the view's layout asks for. */
    public static JSONObject getLayoutInfo(View view) {
        JSONObject info = new JSONObject();
        ViewGroup.LayoutParams lp = view == null ? null : view.getLayoutParams();
        if (lp != null) {
            try {
                info.put("width", lp.width).put("height", lp.height);
            } catch (Exception ignored) {
                // the values are plain numbers
            }
        }
        return info;
    }
}

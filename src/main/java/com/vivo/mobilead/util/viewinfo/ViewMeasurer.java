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

}

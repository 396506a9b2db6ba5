/*
 * needShow decides whether an app ad gets the line, and addInfoView builds or reuses its TextView,
 * fills it from the ad's AppInfo and attaches it. Callers keep the returned view and pass it back
 * as infoView on the next call, so one view serves every refresh.
 */
package com.vivo.mobilead.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.model.AdClickArea;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.unified.base.callback.AdListener;

/** The line of the app's details (name, version) under an app ad's button; a click on it counts as a click on the ad. */
public class BottomInfoUtils {

    public static boolean needShow(int adType, ViewGroup parent, AdData adData) {
        // adType is not read here; the AppInfo check is what lets addInfoView call its getters
        // without a null check.
        return parent != null && AdTypeChecker.isAppAd(adData) && adData.getAppInfo() != null;
    }

    public static View addInfoView(int adType, ViewGroup parent, ViewGroup.LayoutParams params, AdData adData,
                                   int textSize, View infoView, final AdListener listener) {
        // A new TextView is made only when infoView is not one, and parent must be non-null, as
        // needShow requires, since it is used for the context and the add below.
        TextView view = infoView instanceof TextView ? (TextView) infoView : new TextView(parent.getContext());
        AppInfo appInfo = adData.getAppInfo();
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // For name "Game" and version "1.2" the line reads "Game 1.2".
        view.setText(appInfo.getName() + " " + appInfo.getAppVersion());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, AdClickArea.create(0, 0, 0, 0, false, ApiUrls.AdClickConfig.config).withView(v));
                }
            }
        });
        // A reused view that is already attached stays where it is, so repeated calls never add it
        // twice.
        if (view.getParent() == null) {
            parent.addView(view, params);
        }
        return view;
    }
}

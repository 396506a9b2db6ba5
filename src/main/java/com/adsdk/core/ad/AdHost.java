/*
 * Contract for the screen that shows ads: it supplies its Activity and takes ad views tagged with
 * a posId.
 */
package com.adsdk.core.ad;

import android.app.Activity;
import android.view.View;

public interface AdHost {

    void addADView(View adView, String posId);

    Activity getActivity();
}

/*
 * Holds a static VivoAdManager reference next to a BannerAdManager field and an FZORsadHolder
 * field. The class declares no methods or initializers, so nothing in it assigns these fields.
 */
package com.miveMex.miveMex.miveMex;

import app.crypto.StringDecryptor;

import android.support.util.egRvJ;
import android.view.MotionEvent;

import com.adsdk.core.ad.AdHost;
import com.miveMex.yYnxGgkKJVI.ads.AdRequest;
import com.adsdk.core.ad.AdRequestParams;

import ad.interstitial.manager.BannerAdManager;

import java.util.HashMap;
import java.util.Map;

public class VivoAdManager {
    private static VivoAdManager mInstance;
    private BannerAdManager mVivoAgent;
    private FZORsadHolder unused;
}

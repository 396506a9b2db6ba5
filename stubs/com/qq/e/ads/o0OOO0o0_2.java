/*
 * Stand-in for GDT's ad SDK (com.qq.e, not in this project): the base of its ad loaders (an
 * obfuscated name). It checks the request, then asks GDT's plugin for the ad object (ooOOOOOO with
 * the plugin's factory) and hands it to the loader (OOOOoo0). GDT's plugin and ad server are not
 * here, so a valid request ends in the loader's error callback (O0o0oO) with PLUGIN_NOT_LOADED.
 */
package com.qq.e.ads;

import android.content.Context;
import android.text.TextUtils;

import ad.util.CodeMessage;
import ads.api.AdFactory;
import com.qq.e.comm.managers.GDTAdSdk;

public abstract class o0OOO0o0_2 {

    public static final int PARAM_ERROR = 2001;
    public static final int PLUGIN_NOT_LOADED = 200102;

    /** The plugin's ad object, once it exists. */
    public volatile Object ooOOOOo0;
    private boolean accepted;

    /** The listener base of GDT's loaders. */
    public interface ooOOOOo0_2 {
        void onNoAD(CodeMessage error);
    }

    public final void o0oo(Context context, String posId) {
        O0OOOOO0(context, posId, null);
    }

    public final void O0OOOOO0(Context context, String posId, String token) {
        if (context == null || TextUtils.isEmpty(posId) || !GDTAdSdk.isInitialized()) {
            ooo0O0o0(PARAM_ERROR);
            return;
        }
        accepted = true;
        AdFactory factory = null; // GDT's plugin is not here
        if (factory == null) {
            ooo0O0o0(PLUGIN_NOT_LOADED);
            return;
        }
        ooOOOOo0 = ooOOOOOO(context, factory, GDTAdSdk.getGDTAdManger().getBuyerId(null), posId, token);
        OOOOoo0(ooOOOOo0);
    }

    /** Whether the request was accepted. */
    public final boolean OOO0OOOO() {
        return accepted;
    }

    /** Whether the plugin's ad object exists. */
    public final boolean ooOOO0o() {
        return ooOOOOo0 != null;
    }

    /** A call that needed the plugin's ad object while it is missing. */
    public final void oOOOoo(String method) {
        app.config.assets.Logger.warn("GDT", method + ": the ad is not loaded");
    }

    public final void ooo0O0o0(int code) {
        O0o0oO(code);
    }

    public abstract Object ooOOOOOO(Context context, AdFactory factory, String appId, String posId, String token);

    public abstract void O0o0oO(int code);

    public abstract void OOOOoo0(Object ad);
}

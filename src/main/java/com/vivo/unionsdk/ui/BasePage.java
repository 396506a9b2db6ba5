package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/**
 * A full page of the SDK's; its extras are the parameters it was opened with.
 */
public class BasePage extends UiComponent {

    protected final Map<String, String> extras;
    /** The package of the game that opened the page. */
    protected final String callerPackage;

    public BasePage(Activity activity, Map<String, String> params) {
        super(activity, params);
        this.extras = params;
        this.callerPackage = activity.getPackageName();
    }
}

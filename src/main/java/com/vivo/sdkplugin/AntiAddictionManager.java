package com.vivo.sdkplugin;

import android.content.Context;

/**
 * Starts the anti-addiction checks (SdkPluginController) when the pay page reports an order of a
 * player under them.
 */
public class AntiAddictionManager {

    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    /** hasBuyAnti: the order was checked against the limits already, so the network check is skipped. */
    public void onAntiAddiction(Context context, String orderNumber, boolean hasBuyAnti) {
        SdkPluginController.getInstance().init(context, context.getPackageName(), !hasBuyAnti);
    }
}

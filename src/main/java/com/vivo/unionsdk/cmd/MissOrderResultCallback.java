package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.account.UnionSdkManager;

/**
 * The game's orders that were paid and not delivered, as a JSON array.
 */
public class MissOrderResultCallback extends Callback {

    public static final int ID = 20005;

    public MissOrderResultCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean active) {
        MissOrderManager orders = UnionSdkManager.getOrderManager(UnionSdkManager.getInstance());
        if (orders != null) {
            orders.handleMissedOrders(getParam("orders"));
        }
    }
}

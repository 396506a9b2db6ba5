package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;

/**
 * The end of a pay at the platform: its transaction number and result code (0 paid).
 */
public class PayResultCallback extends Callback {

    public static final int ID = 20002;

    public PayResultCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean active) {
        OrderResultInfo result = new OrderResultInfo.Builder().transNo(getParam("transNo"))
                .cpOrderNumber(getParam("cpOrderNumber")).productPrice(getParam("orderAmount")).build();
        UnionSdkManager.getInstance().onPayResultCode(result, getParam("code"), false);
    }
}

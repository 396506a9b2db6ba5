/*
 * Turns the parameters of a received command into a VivoPayInfo and hands it to UnionSdkManager.
 * When doExec runs, buildPayInfo first compares one parameter with a fixed expected value. Only on
 * a match does it copy the remaining parameters into a VivoPayInfo.Builder; otherwise null is
 * passed on.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class PayOrderCallback extends Callback {
    public PayOrderCallback() {
        // The numeric code goes to the base Callback unchanged; nothing else in this class reads
        // it.
        super(50203);
    }

    /**
     * Returns null unless the gate parameter matches exactly. TextUtils.equals treats a null
     * parameter against a non-null expected value as different, so an absent parameter also yields
     * null.
     */
    private VivoPayInfo buildPayInfo() {
        String param = this.getParam(StringDecoder2.decode(new byte[]{}, 120));
        // The value is logged before the check, so a rejected value still appears in the log.
        String value = StringDecoder2.decode(new byte[]{}, 104) + param;
        LOG.d(StringDecoder2.decode(new byte[]{}, 70), value);
        if (!TextUtils.equals(param, StringDecoder2.decode(new byte[]{}, 158))) {
            return null;
        } else {
            VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
            value = this.getParam(StringDecoder.decode(new byte[]{}, 171));
            builder.setAppId(value);
            value = this.getParam(StringDecoder2.decode(new byte[]{}, 229));
            builder.setCpOrderNo(value);
            value = this.getParam(StringDecoder.decode(new byte[]{}, 163));
            builder.setProductName(value);
            value = this.getParam(StringDecoder2.decode(new byte[]{}, 131));
            builder.setProductDesc(value);
            value = this.getParam(StringDecoder.decode(new byte[]{}, 198));
            builder.setOrderAmount(value);
            value = this.getParam(StringDecoder2.decode(new byte[]{}, 139));
            builder.setVivoSignature(value);
            value = this.getParam(StringDecoder2.decode(new byte[]{}, 52));
            builder.setExtUid(value);
            value = this.getParam(StringDecoder.decode(new byte[]{}, 98));
            builder.setNotifyUrl(value);
            value = this.getParam(StringDecoder.decode(new byte[]{}, 98));
            builder.setExpireTime(value);
            // This entry uses two fixed values rather than a command parameter, so it is the same
            // for every order.
            builder.appendExtParams(StringDecoder2.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 51));
            value = this.getParam(StringDecoder2.decode(new byte[]{}, 16));
            builder.appendExtParams(StringDecoder2.decode(new byte[]{}, 111), value);
            value = this.getParam(StringDecoder2.decode(new byte[]{}, 69));
            builder.setExtInfo(value);
            // Each setter gets whatever getParam returned, so no parameter is checked for absence
            // or format before build() runs.
            return builder.build();
        }
    }

    @Override
    public void doExec(Context context, boolean active) {
        VivoPayInfo payInfo = this.buildPayInfo();
        // payInfo is null when the gate check failed, and it is passed to notifyPayInfo either
        // way; context and active are not consulted.
        UnionSdkManager.getInstance().notifyPayInfo(payInfo);
    }
}

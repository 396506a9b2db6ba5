/*
 * Turns the parameters of callback command 50203 into a VivoPayInfo and passes it to
 * CallbackDispatcher.sendPayInfo. buildPayInfo first compares a command parameter against an
 * expected value. On a mismatch it returns null, and doExec still forwards that null. Otherwise it
 * copies order, product, amount, signature, user, notify-URL and expiry parameters into the
 * builder, adds two extra params and the ext info, and builds the result.
 */
package com.vivo.sdkplugin.callback;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.CallbackDispatcher;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

public class PayInfoCallback extends Callback {

    public PayInfoCallback() {
        super(50203);
    }

    @Override
    public void doExec(Context context, boolean success) {
        // The success flag is ignored, so a pay info object, or null, is sent whether or not the
        // command succeeded.
        VivoPayInfo vivoPayInfo = buildPayInfo();
        CallbackDispatcher.getInstance().sendPayInfo(vivoPayInfo);
    }

    private VivoPayInfo buildPayInfo() {
        String cmd = getParam(StringDecoderB.decode(new byte[]{}, 101));
        String desc = StringDecoderB.decode(new byte[]{}, 50) + cmd;
        LOG.d(StringDecryptor.decodeAndDecrypt(new byte[]{}, 120), desc);
        // TextUtils.equals compares by content and tolerates null. A mismatch returns before any
        // builder call, so no partial object is built.
        if (!TextUtils.equals(cmd, StringDecryptor.decodeAndDecrypt(new byte[]{}, 103)))
            return null;
        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        builder.setAppId(getParam(StringDecryptor.decodeAndDecrypt(new byte[]{}, 55)));
        builder.setCpOrderNo(getParam(StringDecryptor.decodeAndDecrypt(new byte[]{}, 125)));
        builder.setProductName(getParam(StringDecryptor.decodeAndDecrypt(new byte[]{}, 219)));
        builder.setProductDesc(getParam(StringDecoderB.decode(new byte[]{}, 70)));
        builder.setOrderAmount(getParam(StringDecoderB.decode(new byte[]{}, 49)));
        builder.setVivoSignature(getParam(StringDecoderB.decode(new byte[]{}, 160)));
        builder.setExtUid(getParam(StringDecoderB.decode(new byte[]{}, 117)));
        builder.setNotifyUrl(getParam(StringDecoderB.decode(new byte[]{}, 31)));
        builder.setExpireTime(getParam(StringDecryptor.decodeAndDecrypt(new byte[]{}, 86)));
        // The first extra param is a fixed key/value pair. The second carries the app version name
        // read from the parameters.
        builder.appendExtParams(StringDecryptor.decodeAndDecrypt(new byte[]{}, 5), StringDecryptor.decodeAndDecrypt(new byte[]{}, 2));
        String appVersionName = getParam(StringDecoderB.decode(new byte[]{}, 55));
        builder.appendExtParams(StringDecoderB.decode(new byte[]{}, 29), appVersionName);
        builder.setExtInfo(getParam(StringDecryptor.decodeAndDecrypt(new byte[]{}, 243)));
        return builder.build();
    }

}

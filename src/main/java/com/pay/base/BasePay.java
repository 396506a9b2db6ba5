/*
 * Base of a pay channel: subclasses name their fee file and pay type and carry out pay, while the
 * base keeps the init flag, parsed fee info and finish listener. A channel counts as inited only
 * once onInitFinish is called; results go back through onPayFinish to the listener set last. The
 * activity and intent hooks do nothing unless overridden.
 */
package com.pay.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.core.support.PayResult;
import app.core.support.XmlConfigParser;

/**
 * A pay channel that PayManager holds by its pay type: reads its fee points, pays an order and
 * tells the listener how the pay ended.
 */
public abstract class BasePay {

    public boolean mIsInited;
    public XmlConfigParser mFeeInfo;
    public PayFinishListener payFinishListener;

    public interface PayFinishListener {
        void onPayFinish(PayResult payResult);
    }

    public abstract String getFeeInfoFileName();

    public abstract int getPayAttribute();

    public abstract int getPayType();

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PayResult payResult);

    public boolean isInited() {
        return mIsInited;
    }

    /** Reads the channel's fee file; true when it was read. */
    public boolean initFeeInfo(Context context) {
        mFeeInfo = new XmlConfigParser();
        mFeeInfo.parse(context, getFeeInfoFileName());
        // Success is judged only by whether the parser kept raw XML; mFeeInfo is replaced on each
        // call even when the read fails.
        return mFeeInfo.getRawXml() != null;
    }

    public void onInitFinish() {
        mIsInited = true;
    }

    public void setOnBasePayFinish(PayFinishListener listener) {
        payFinishListener = listener;
    }

    public void onPayFinish(PayResult payResult) {
        // With no listener set, a finished pay result is dropped without notice.
        if (payFinishListener != null) {
            payFinishListener.onPayFinish(payResult);
        }
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void reportUserGameInfo(String userId, String roleId, int roleLevel, String serverId, String serverName,
                                   String guildName, int vipLevel, int gold, String extra) {
    }
}

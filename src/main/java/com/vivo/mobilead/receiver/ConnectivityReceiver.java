/*
 * Broadcast receiver that starts ReportManager reporting and sends pending reports on the first
 * broadcast seen while a network is present. After that, each broadcast is only logged and
 * ignored.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetworkUtils;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Flag held per receiver instance and never reset, so reporting starts at most once per
     * instance.
     */
    private boolean connected = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.info(StringDecoder2.decode(new byte[]{}, 144), StringDecoder.decodeString(new byte[]{}, 252));
        if (connected) {
            Logger.error(StringDecoder.decodeString(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 6));
            return;
        }

        // Uses the context from AdConfigManager rather than the one passed in. A type of 0 counts
        // as no network, leaving the flag false so a later broadcast can try again.
        int type = NetworkUtils.getNetworkType3(AdConfigManager.getInstance().getContext());
        if (type != 0) {  // 有网
            Logger.info(StringDecoder.decodeString(new byte[]{}, 0), StringDecoder2.decode(new byte[]{}, 105));
            connected = true;
            ReportManager.getInstance().startReporting();
            ReportManager.getInstance().reportPending();
        }
    }
}

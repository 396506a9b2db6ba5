/*
 * Reports a status code taken from a received command to UnionSdkManager's command listener, but
 * only when doExec is called with active set, falling back to a fixed code when the parameter
 * cannot be parsed.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.utils.LOG;

import app.security.decode.StringDecoder;

public class PayStatusCallback extends Callback {
    public PayStatusCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean active) {
        if (active) {
            // 103 is reported if an error escapes, 104 if reading the result fails.
            int statusCode = 103;
            try {
                String info = this.getParam(StringDecoder.decode(new byte[]{}, 18));
                String codeValue = this.getParam(StringDecoder.decode(new byte[]{}, 109));
                LOG.d(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 129) + info
                        + StringDecoder.decode(new byte[]{}, 182) + codeValue);
                // Integer.valueOf throws NumberFormatException for null or non-numeric text such
                // as "abc", which lands in the catch; "0" gives 0.
                statusCode = Integer.valueOf(codeValue);
            } catch (Exception e) {
                statusCode = 104;
                LOG.e(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 163) + e);
            } finally {
                // Being in finally, the listener is notified exactly once per active call, with
                // either the parsed or the fallback code.
                UnionSdkManager.getInstance().notifyCommandListener(statusCode);
            }
        }
    }
}

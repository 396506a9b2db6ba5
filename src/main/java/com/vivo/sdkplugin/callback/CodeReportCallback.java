/*
 * Handles callback command 50202 and reports one integer code to the shared CallbackDispatcher,
 * but only when doExec is told the command succeeded. A numeric code parameter is read, logged
 * together with an error message parameter, and parsed into the code that gets reported.
 */
package com.vivo.sdkplugin.callback;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.account.CallbackDispatcher;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.utils.LOG;

public class CodeReportCallback extends Callback {

    public CodeReportCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean success) {
        if (success) {
            // 103 is reported if an unexpected error escapes, 104 if the code cannot be read
            int code = 103;
            try {
                String errorMsg = getParam(StringDecryptor.decodeAndDecrypt(new byte[]{}, 79));
                String scode = getParam(StringDecoderB.decode(new byte[]{}, 209));
                LOG.d(StringDecoderB.decode(new byte[]{}, 243), StringDecryptor.decodeAndDecrypt(new byte[]{}, 170) + errorMsg + StringDecoderB.decode(new byte[]{}, 1) + scode);
                // Integer.valueOf throws NumberFormatException on null or non-numeric text, so a
                // value such as "12a" goes to the catch block and 104 is reported.
                code = Integer.valueOf(scode);
            } catch (Exception e) {
                code = 104;
                LOG.e(StringDecoderB.decode(new byte[]{}, 94), StringDecryptor.decodeAndDecrypt(new byte[]{}, 70) + e);
            } finally {
                // Because this is in finally, each successful call reports exactly one code,
                // whichever branch ran.
                CallbackDispatcher.getInstance().reportCode(code);
            }
        }
    }
}

/*
 * Reports the result code of a hybrid request: it logs the code together with the text
 * HybridAdHelper maps it to, then shows a short toast in the requesting task's context, with one
 * text for code 0 and another for every other code.
 */
package com.vivo.mobilead.util;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.widget.Toast;

import com.vivo.mobilead.util.thread.SafeRunnable;

class ErrorToastTask extends SafeRunnable {

    final HybridRequestCallback parent;
    final int code;

    public ErrorToastTask(HybridRequestCallback parent, int code) {
        this.parent = parent;
        this.code = code;
    }

    @Override
    public void safelyRun() {
        String message = StringDecryptor.decodeAndDecrypt(new byte[]{}, 163) + code + StringDecryptor.decodeAndDecrypt(new byte[]{}, 32) + HybridAdHelper.getErrorMessage(code);
        NativeLog.logInfo(StringDecoderB.decode(new byte[]{}, 163), message);
        Toast.makeText(parent.task.context, code == 0 ? StringDecoderB.decode(new byte[]{}, 236) : StringDecryptor.decodeAndDecrypt(new byte[]{}, 48), Toast.LENGTH_SHORT).show();
    }
}

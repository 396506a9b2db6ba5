/*
 * Forwards dialog dismiss events to a listener held only weakly, so registering it with a dialog
 * does not keep it reachable. Once the listener is collected, dismissals are ignored, and anything
 * it throws is logged instead of propagating.
 */
package com.vivo.mobilead.listener;

import app.crypto.StringDecryptor;
import app.crypto.StringDecoderB;

import android.content.DialogInterface;

import com.vivo.mobilead.util.NativeLog;

import java.lang.ref.WeakReference;

public class WeakDismissListener<T extends DialogInterface.OnDismissListener>
        implements DialogInterface.OnDismissListener {
    /**
     * Protected so that subclasses can reach the wrapped listener, which may already have been
     * cleared.
     */
    protected WeakReference<T> ref;

    public WeakDismissListener(T listener) {
        ref = new WeakReference<>(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            DialogInterface.OnDismissListener listener = ref.get();
            if (listener != null) {
                listener.onDismiss(dialog);
                return;
            }
        } catch (Throwable t) {
            String prefix = StringDecryptor.decodeAndDecrypt(new byte[]{}, 187);
            String message = prefix + t.getMessage();
            String tag = StringDecoderB.decode(new byte[]{}, 188);
            NativeLog.logDebug(tag, message);
        }

    }
}

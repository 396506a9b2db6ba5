package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A handler on a worker looper that logs each message before its callback handles it.
 */
public class DebugHandler extends Handler {

    public DebugHandler(Handler.Callback callback, Looper looper) {
        super(looper, callback);
    }

    @Override
    public void dispatchMessage(Message msg) {
        Logger.debug("DebugHandler", "message " + msg.what);
        super.dispatchMessage(msg);
    }
}

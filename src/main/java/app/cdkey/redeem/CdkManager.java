/*
 * Lazily creates one shared instance that forwards a boolean result to the callback set most
 * recently.
 */
package app.cdkey.redeem;

import app.security.decode.StringDecoder;

public class CdkManager {

    public static CdkManager instance;
    public ResponseCallback callback;

    public static CdkManager getInstance() {
        if (instance == null) {
            instance = new CdkManager();
        }
        return instance;
    }

    public void notifyResponse(boolean result) {
        // The callback starts as null, so setCallback must run first or this throws
        // NullPointerException.
        this.callback.onResponse(result);
    }

    public interface ResponseCallback {
        void onResponse(boolean success);
    }

    public CdkManager() {
        StringDecoder.decode(new byte[]{},196);
        this.callback = null;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }
}

/*
 * SdkCore.PairCallback holding a ResultHandler and a key. onPair is native, so each tag and
 * payload pair it receives is handled in native code.
 */
package app.jni;

import app.core.SdkCore;

import android.support.util.egRvJ;

public class ForwardingHandler implements SdkCore.PairCallback {

    public final ResultHandler handler;
    public final String key;

    static {
        egRvJ.classesInit0(222);
    }

    public ForwardingHandler(ResultHandler handler, String key) {
        this.handler = handler;
        this.key = key;
    }

    @Override
    public native void onPair(String tag, String payload);
}

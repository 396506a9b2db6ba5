/*
 * ValueCallback2 bound to one NativeChannel. Its single callback, ooOOOOo0, is native and receives
 * each payload as a String.
 */
package app.jni;

import android.support.util.egRvJ;

import events.ValueCallback2;

public class ResultHandler implements ValueCallback2 {

    public final NativeChannel channel;

    static {
        egRvJ.classesInit0(525);
    }

    public ResultHandler(NativeChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void ooOOOOo0(String payload);
}

/*
 * MissOrder implementation bound to one ChannelSession. onResult is native, so each result payload
 * is handled in native code.
 */
package app.jni;

import order.MissOrder;

import android.support.util.egRvJ;

public class ResultListener implements MissOrder {

    public final ChannelSession session;

    static {
        egRvJ.classesInit0(458);
    }

    public ResultListener(ChannelSession session) {
        this.session = session;
    }

    @Override
    public native void onResult(String payload);
}

/*
 * Runnable pairing a ChannelSession with a text string. run is native and executes on whatever
 * thread the task is handed to.
 */
package app.jni;

import android.support.util.egRvJ;

public class SendTask implements Runnable {

    public final ChannelSession session;
    public final String text;

    static {
        egRvJ.classesInit0(331);
    }

    public SendTask(ChannelSession session, String text) {
        this.session = session;
        this.text = text;
    }

    @Override
    public native void run();
}

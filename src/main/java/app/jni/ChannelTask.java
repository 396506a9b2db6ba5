/*
 * Runnable carrying a NativeChannel and a key. Its run method is native and executes on whatever
 * thread the task is handed to.
 */
package app.jni;

import android.support.util.egRvJ;

public class ChannelTask implements Runnable {

    public final NativeChannel channel;
    public final String key;

    static {
        egRvJ.classesInit0(307);
    }

    public ChannelTask(NativeChannel channel, String key) {
        this.channel = channel;
        this.key = key;
    }

    @Override
    public native void run();
}

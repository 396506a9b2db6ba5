/*
 * Holds a Transport and a static instance slot, and every method except the three static helpers
 * is native. The static block calls egRvJ.classesInit0 when the class initializes. The helpers
 * give Java callers plain entry points: getTransport reads the field, sendText calls O0ooOOO, and
 * sendCommand calls O0oO0OO.
 */
package app.jni;

import android.support.util.egRvJ;

import transport.Transport;

public class ChannelSession {

    public Transport transport;

    public static ChannelSession instance;

    static {
        egRvJ.classesInit0(523);
    }

    public static native ChannelSession O0oo();

    public native void o0o0(Transport transport);

    public native void ooOOOOOO();

    public final native void o0O0O();

    public final native void o0OOO0o0(String token, String userId, String scope, String lang, String ua);

    public final native void O0ooOOO(String payload);

    public final native void O0oO0OO(String payload);

    public final native boolean ooOOoo();

    public static Transport getTransport(ChannelSession session) {
        return session.transport;
    }

    public static void sendText(ChannelSession session, String payload) {
        session.O0ooOOO(payload);
    }

    public static void sendCommand(ChannelSession session, String payload) {
        session.O0oO0OO(payload);
    }
}

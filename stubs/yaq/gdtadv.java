/*
 * Stand-in for GDT's protected-call runtime (not in this project). Its bodies live in a native
 * library that is not here, so every call throws UnsatisfiedLinkError, as an absent native does.
 */
package yaq;

public class gdtadv {

    public static int getIresult(int index, int flag, Object... args) {
        throw new UnsatisfiedLinkError("gdtadv " + index);
    }

    public static Object getobjresult(int index, int flag, Object... args) {
        throw new UnsatisfiedLinkError("gdtadv " + index);
    }

    public static void getVresult(int index, int flag, Object... args) {
        throw new UnsatisfiedLinkError("gdtadv " + index);
    }
}

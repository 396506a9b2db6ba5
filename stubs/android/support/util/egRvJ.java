/*
 * Stand-in for the packer's runtime (not in this project). The packer keeps the bodies of the
 * classes that call it in a native library that is not here; its init calls do nothing.
 */
package android.support.util;

public class egRvJ {

    public static void classesInit0(int index) {
    }

    public static void classes2Init0(int index) {
    }

    public static void classes3Init0(int index) {
    }
}

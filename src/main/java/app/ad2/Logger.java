/*
 * Sends log text to gdtadv; log fills in the fixed first argument 0xf6 and a code of 0.
 */
package app.ad2;

import yaq.gdtadv;

public class Logger {

    public static void log(String msg) {
        logWithCode(0xf6, msg, 0);
    }

    public static void logWithCode(int arg1, String msg, int code) {
        gdtadv.getVresult(525, 1, arg1, msg, code);
    }
}

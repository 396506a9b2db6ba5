/*
 * Reports whether a class named by a decoded string can be loaded; a ClassNotFoundException yields
 * false.
 */
package app.util;

import app.crypto.StringDecryptor;

public class ClassChecker {

    public static boolean isClassAvailable() {
        try {
            Class.forName(StringDecryptor.decodeAndDecrypt(new byte[]{},237));
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }
}

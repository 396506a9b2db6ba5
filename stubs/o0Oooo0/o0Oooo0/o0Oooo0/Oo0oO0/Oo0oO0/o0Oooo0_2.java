/*
 * Stand-in for the string-decoder runtime that the packer adds (not in this project).
 */
package o0Oooo0.o0Oooo0.o0Oooo0.Oo0oO0.Oo0oO0;

/**
 * Decodes nothing: returns the bytes it was given as UTF-8 text, so an empty array gives "".
 */
public class o0Oooo0_2 {

    public static String Oo0oO0(byte[] data, int key) {
        return app.security.decode.StringDecoder.decode(data, key);
    }
}

/*
 * Stand-in for the string-decoder runtime that the packer adds (not in this project).
 */
package codec;

/**
 * Decodes nothing: returns the bytes it was given.
 */
public class Base64Decoder {

    public static byte[] decode(byte[] data, int flags) {
        return data;
    }
}

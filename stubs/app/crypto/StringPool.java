/*
 * Stand-in for the string-decoder runtime that the packer adds (not in this project).
 */
package app.crypto;

/**
 * The stand-in decoders under the nested names that EventReporter uses.
 */
public class StringPool {

    public static class StringDecoderB extends app.crypto.StringDecoderB {
    }

    public static class StringDecryptor {
        public static String decodeAndDecrypt(byte[] bytes, int index) {
            return app.crypto.StringDecryptor.decodeAndDecrypt(bytes, index);
        }
    }
}

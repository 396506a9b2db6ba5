/*
 * Stand-in for the string-decoder runtime that the packer adds (not in this project).
 */
package stringguard.runtime.core.codec.text;

/**
 * The same stand-in decoder as app.security.decode.StringDecoder, under the name that its callers import.
 */
public class StringDecryptor extends app.security.decode.StringDecoder {
}

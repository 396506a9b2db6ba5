/*
 * Stand-in for the string-decoder runtime that the packer adds (not in this project).
 */
package encodedstrings.runtime.codec.decode.impl;

/**
 * The same stand-in decoder as app.security.decode.StringDecoder, under the name that its callers import.
 */
public class PrimaryStringDecoder extends app.security.decode.StringDecoder {
}

/*
 * Stand-in for the string-decoder runtime that the packer adds (not in this project).
 */
package app.security.decode;

/**
 * The same stand-in decoder as app.security.decode.StringDecoder, under the name that its callers import.
 */
public class EventListener extends app.security.decode.StringDecoder {
}

package app.util;

/**
 * The text digest (a URL or key made a file name) under the name that FileUtils2 uses: the same
 * as app.text.StringCodec.
 */
public class TextTransform extends app.text.StringCodec {
}

package app.charset;

import java.nio.charset.Charset;

/**
 * The charset of the SDK's texts.
 */
public class Utf8Constants {

    public static final Charset UTF8 = Charset.forName("UTF-8");
}

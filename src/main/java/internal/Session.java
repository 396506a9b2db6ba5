package internal;

/**
 * The session that app.core.SdkCore (packer-native) holds; only its type is here.
 */
public class Session {
}

package internal;

/**
 * A service handle that app.core.SdkCore (packer-native) hands out; only its type is here.
 */
public class ServiceHandle {
}

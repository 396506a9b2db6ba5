package transport;

/**
 * Owner type of app.jni.ChannelSession's transport (packer-native); the class itself is not in the first commit,
 * so only its type is here.
 */
public class Transport {
}

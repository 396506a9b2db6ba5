package response;

/**
 * Callback that app.jni.NativeChannel attaches to a channel name (packer-native).
 */
public interface Response2 {
}

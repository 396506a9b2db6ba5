package events;

/**
 * Receives a payload from the JNI channel (app.jni.ResultHandler, packer-native).
 */
public interface ValueCallback2 {
    void ooOOOOo0(String payload);
}

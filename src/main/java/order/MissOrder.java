package order;

/**
 * Receives a missed-order payload from the JNI channel (app.jni.ResultListener, packer-native).
 */
public interface MissOrder {
    void onResult(String payload);
}

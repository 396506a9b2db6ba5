package box;

/**
 * The callback that UnityBridgeActivity.registerBoxCallback takes.
 */
public interface BoxCallback {
}

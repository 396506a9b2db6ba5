package confirm;

/**
 * The answer to a ConfirmListener.
 */
public interface ConfirmCallback {
}

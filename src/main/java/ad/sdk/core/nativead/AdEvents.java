package ad.sdk.core.nativead;

/**
 * The events of a native ad's views.
 */
public class AdEvents {

    public static class Click {
        /** The app details that a download ad links to. */
        public enum Target {
            PERMISSION, PRIVACY, INTRODUCE
        }
    }
}

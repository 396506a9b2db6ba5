package callback;

import app.ads.bridge.AdResultCallback;

/**
 * A social result callback under the name that com.torletor.sdk.SocialApi uses: the same as AdResultCallback.
 */
public interface ResultListener extends AdResultCallback {
}

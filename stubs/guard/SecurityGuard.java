/*
 * Stand-in for the security SDK that the ad SDK starts (guard, not in this project): its service
 * is not here, so it does not start and gives no tokens.
 */
package guard;

import android.content.Context;

public class SecurityGuard {

    public interface StartCallback {
        void onStartFailed(Exception e);

        void onStartSuccess();
    }

    private static final SecurityGuard INSTANCE = new SecurityGuard();

    public static SecurityGuard getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appId) {
    }

    public static void start(StartCallback callback) {
        callback.onStartFailed(new IllegalStateException("the security service is not here"));
    }

    public String getToken(String key) {
        throw new IllegalStateException("not started");
    }

    public String getAppToken(String appId) {
        throw new IllegalStateException("not started");
    }
}

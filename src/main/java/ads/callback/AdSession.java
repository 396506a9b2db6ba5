package ads.callback;

import java.util.Map;

/**
 * Told when a reward ad grants its reward (with its transaction id).
 */
public interface AdSession {

    void onReward(Map<String, Object> params);
}

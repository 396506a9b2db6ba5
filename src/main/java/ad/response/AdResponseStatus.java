package ad.response;

import org.json.JSONObject;

/**
 * The cache state of an ad ("status"): how long it may be cached (cacheTtl, seconds), how many
 * shows it has left, and whether it is done (expired).
 */
public class AdResponseStatus {

    public final int cacheTtl;
    private final int count;
    private final long expireAt;

    public AdResponseStatus(JSONObject json) {
        cacheTtl = json.optInt("ttl");
        count = json.optInt("count", 1);
        expireAt = json.optLong("expire_at", Long.MAX_VALUE);
    }

    public boolean isDone() {
        return System.currentTimeMillis() >= expireAt;
    }

    public boolean isAvailable() {
        return !isDone() && count > 0;
    }

    public int getCount() {
        return count;
    }
}

/*
 * Mutable holder that pairs a token string with a long timestamp; its public fields can also be
 * written directly, bypassing the setters.
 */
package app.cdkey.redeem;

public class StoredValue {
    public String token;
    public long timestamp;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

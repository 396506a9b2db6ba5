/*
 * Gives callers one lazily created entry point. Listener, whitelist and event calls are handed to
 * the shared EventDispatcher. The getters read values from KvStore, each under a decoded prefix
 * joined to the caller's key or event name.
 */
package app.analytics2;

import java.util.ArrayList;
import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.config.assets.KvStore;

public class AnalyticsHelper {
    public static AnalyticsHelper instance;

    /**
     * The instance is created on the first call with no locking, so two threads racing on that
     * first call may each build one.
     */
    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    public void setListener(EventListener listener) {
        EventDispatcher.getInstance().setListener(listener);
    }

    public void setEventWhitelist(ArrayList<String> whitelist) {
        EventDispatcher.getInstance().setEventWhitelist(whitelist);
    }

    public void dispatchEvent(String event, HashMap<String, String> attributes) {
        EventDispatcher.getInstance().dispatch(event, attributes);
    }

    /**
     * Returns 0 when nothing has been stored under the prefixed event name.
     */
    public int getCount(String event) {
        return KvStore.getInt(StringDecoder2.decode(new byte[]{}, 64) + event, 0);
    }

    public int getIntValue(String key) {
        return KvStore.getInt(StringDecoder.decodeString(new byte[]{}, 243) + key, 0);
    }

    /**
     * Returns -1 rather than 0 when no value is stored, so a caller can tell a missing value from
     * a stored zero.
     */
    public long getLongValue(String key) {
        return KvStore.getLong(StringDecoder.decodeString(new byte[]{}, 234) + key, -1);
    }

    public boolean getBooleanFlag(String key) {
        return KvStore.getBoolean(StringDecoder.decodeString(new byte[]{}, 197) + key, false);
    }


    /**
     * Called by EventDispatcher.dispatch, only for the counted event name and only when that name
     * is in the whitelist.
     */
    public interface EventListener {
        void onEvent(String event, HashMap<String, String> attributes);
    }
}

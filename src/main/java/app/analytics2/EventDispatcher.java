/*
 * Handles events coming from AnalyticsHelper. For one decoded event name with non-null attributes,
 * it bumps counters persisted in KvStore and then passes the event to a single listener if the
 * name is whitelisted. Shared state is the lazily created static instance plus the listener and
 * whitelist. Their setters only accept non-null, non-empty values, so neither can be cleared once
 * set. Each counter is read under one decoded prefix and written under another, joined to a value
 * taken from the attributes.
 */
package app.analytics2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;
import app.config.assets.KvStore;
import app.config.assets.Logger;

public class EventDispatcher {
    public static EventDispatcher instance;
    public ArrayList<String> eventWhitelist;
    public AnalyticsHelper.EventListener listener;

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }


    /**
     * Counts only when the extra-info attribute is non-empty and differs from a decoded string.
     * The value is read, incremented and written back with no locking, e.g. a stored 3 becomes 4.
     * A missing type attribute yields null, which concatenation turns into the text "null" in the
     * key.
     */
    public final void countEvent(HashMap<String, String> params) {
        Logger.warn(StringDecoder.decodeString(new byte[]{}, 36), StringDecoder2.decode(new byte[]{}, 206) + params);
        String eventType = params.get(StringDecoder2.decode(new byte[]{}, 122));
        String extraInfo = params.get(StringDecoder.decodeString(new byte[]{}, 41));
        if (!TextUtils.isEmpty(extraInfo) && !StringDecoder2.decode(new byte[]{}, 30).equals(extraInfo)) {
            int currentCount = KvStore.getInt(StringDecoder2.decode(new byte[]{}, 184) + eventType, 0);
            KvStore.putInt(StringDecoder2.decode(new byte[]{}, 189) + eventType, ++currentCount);
        }
    }

    /**
     * Unlike countEvent, this always increments, with no check on the attributes. A missing key
     * attribute appends "null" to both prefixes.
     */
    public final void countEventByKey(HashMap<String, String> params) {
        Logger.warn(StringDecoder.decodeString(new byte[]{}, 218), StringDecoder.decodeString(new byte[]{}, 141) + params);
        String key = params.get(StringDecoder2.decode(new byte[]{}, 109));
        int currentCount = KvStore.getInt(StringDecoder.decodeString(new byte[]{}, 31) + key, 0);
        KvStore.putInt(StringDecoder2.decode(new byte[]{}, 246) + key, ++currentCount);
    }

    /**
     * A null argument is ignored and the current listener is kept.
     */
    public void setListener(AnalyticsHelper.EventListener listener) {
        Logger.warn(StringDecoder.decodeString(new byte[]{}, 24), StringDecoder2.decode(new byte[]{}, 14) + listener);
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void dispatch(String event, HashMap<String, String> attributes) {
        Logger.warn(StringDecoder2.decode(new byte[]{}, 82), StringDecoder.decodeString(new byte[]{}, 121) + event + StringDecoder.decodeString(new byte[]{}, 190) + attributes);
        // 事件埋点
        if (StringDecoder.decodeString(new byte[]{}, 241).equals(event) && attributes != null) {
            // Both counters are updated before the whitelist test, so an event withheld from the
            // listener is still counted.
            countEventByKey(attributes);
            countEvent(attributes);

            // 如果listener不为空。且eventWhitelist包含当前传递的事件。才可以分发事件给监听者
            if (eventWhitelist != null && eventWhitelist.contains(event)) {
                if (listener != null) {
                    listener.onEvent(event, attributes);
                }
            }
        }
    }


    /**
     * A null or empty list is ignored and the previous whitelist kept. The list is stored by
     * reference, so the caller's later changes to it affect dispatch.
     */
    public void setEventWhitelist(ArrayList<String> eventWhitelist) {
        Logger.warn(StringDecoder.decodeString(new byte[]{}, 24), StringDecoder2.decode(new byte[]{}, 119) + eventWhitelist);
        if (eventWhitelist != null && eventWhitelist.size() > 0) {
            this.eventWhitelist = eventWhitelist;
        }
    }
}

package com.vivo.mobilead.unified.base.view.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.StringDecoderB;

/**
 * An event that the SDK sends its web page's script: its name, the phase it answers in and its
 * payload. build() gives the JSON text, in the shape of the messages the page sends (JsMessage:
 * eventId, type, data, whose key names are JsMessage's own).
 */
public class JsEventBuilder {

    /** The keys of JsMessage: type, data, eventId. */
    private static final String KEY_TYPE = StringDecoderB.decodeAndDecrypt(new byte[0], 167);
    private static final String KEY_DATA = StringDecoderB.decodeAndDecrypt(new byte[0], '?');
    private static final String KEY_EVENT = StringDecoderB.decodeAndDecrypt(new byte[0], '\t');

    /** A callback answers the page's call; a notify is sent unasked. */
    public enum EventPhase {
        CALLBACK, NOTIFY
    }

    public enum EventTarget {
        SUCCESS, FAILURE
    }

    public enum VideoEventType {
        PREPARED, PLAYING, PAUSED, COMPLETED, ERROR
    }

    public enum StatusKind {
        VISIBLE, HIDDEN
    }

    private String eventName;
    private EventPhase phase;
    private EventPayload payload;

    public JsEventBuilder setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public JsEventBuilder setPhase(EventPhase phase) {
        this.phase = phase;
        return this;
    }

    public JsEventBuilder setPayload(EventPayload payload) {
        this.payload = payload;
        return this;
    }

    public String build() {
        return message(phase, payload == null ? null : payload.toJson()).toString();
    }

    private JSONObject message(Object type, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_EVENT, eventName);
            json.put(KEY_TYPE, type == null ? null : type.toString());
            json.put(KEY_DATA, data);
        } catch (JSONException e) {
            // the keys are strings: not reached
        }
        return json;
    }

    private static JSONObject pair(Object type, Object data) {
        return new JsEventBuilder().message(type, data);
    }

    /** The outcome (success or failure) and its data. */
    public static class EventPayload {
        private final EventTarget target;
        private final JSONObject data;

        public EventPayload(EventTarget target, JSONObject data) {
            this.target = target;
            this.data = data;
        }

        public JSONObject toJson() {
            return pair(target, data);
        }
    }

    /** A video event and the play position (ms). */
    public static class ProgressPayload {
        private final VideoEventType type;
        private final long position;

        public ProgressPayload(VideoEventType type, long position) {
            this.type = type;
            this.position = position;
        }

        public JSONObject toJson() {
            return pair(type, position);
        }
    }

    /** Whether the page is visible. */
    public static class StatusPayload {
        private final StatusKind kind;

        public StatusPayload(StatusKind kind) {
            this.kind = kind;
        }

        public JSONObject toJson() {
            return pair(kind, null);
        }
    }
}

package com.events;

/**
 * The event source whose callback app.core.SdkCore (packer-native) takes; only the callback type is used.
 */
public class EventSource {
    public interface Callback {
    }
}

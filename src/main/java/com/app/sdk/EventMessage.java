package com.app.sdk;

/**
 * An event posted on the EventBus for UnityBridgeActivity.event.
 */
public class EventMessage {
}

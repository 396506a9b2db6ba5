package com.app.sdk;

/**
 * An ad event posted on the EventBus for UnityBridgeActivity.adevent.
 */
public class SettingsRecord {
}

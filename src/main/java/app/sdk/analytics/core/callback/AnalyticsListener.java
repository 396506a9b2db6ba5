package app.sdk.analytics.core.callback;

/**
 * Hears the key behaviours that the analytics hub reports (AnalyticsManager.addListener).
 */
public interface AnalyticsListener {

    void onMessage(String eventName);
}

package app.analytics.tracking.dispatch;

import app.sdk.analytics.core.callback.AnalyticsListener;

/**
 * The key-behaviour listener under the name that the tracking adapter uses: the same as AnalyticsListener.
 */
public interface MessageListener extends AnalyticsListener {
}

package app.sdk.analytics;

/**
 * The analytics plug-in base under the name that some plug-ins import: the same as app.analytics.EventSink.
 */
public abstract class EventSink extends app.analytics.EventSink {
}

package app.notify.dispatch.events.listen;

/**
 * What SdkManager hands the scheduler's retry; the first commit calls nothing on it.
 */
public interface ResultListener {
}

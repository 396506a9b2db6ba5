package app.core.notify.dispatch.api.result.listener;

/**
 * Hears whether a request that ListenerDispatcher reports on succeeded.
 */
public interface ResultListener {

    void onSuccess();

    void onFailure(int code, String message);
}

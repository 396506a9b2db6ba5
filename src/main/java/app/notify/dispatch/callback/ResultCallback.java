package app.notify.dispatch.callback;

/**
 * Receives the account id once it is known.
 */
public interface ResultCallback {

    void onResult(String accountId);
}

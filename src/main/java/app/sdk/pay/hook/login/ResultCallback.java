package app.sdk.pay.hook.login;

/**
 * The player's answer to the login prompt: log in again, or leave.
 */
public interface ResultCallback {

    void onSuccess();

    void onFailure();
}

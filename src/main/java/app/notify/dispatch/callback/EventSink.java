package app.notify.dispatch.callback;

/**
 * Hears the game account's login, cancelled login and logout.
 */
public interface EventSink {

    void onVivoAccountLogin(String openId, String userName, String authToken);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int code);
}

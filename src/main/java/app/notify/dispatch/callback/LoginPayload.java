package app.notify.dispatch.callback;

/**
 * What a login hands on: the account's user name, token and open id.
 */
public interface LoginPayload {

    void setUserName(String userName);

    void setToken(String token);

    void setOpenId(String openId);
}

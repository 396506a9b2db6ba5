package com.vivo.unionsdk.open;

/**
 * What the game hears of the account: login, logout, a cancelled login.
 */
public interface VivoAccountCallback {

    void onVivoAccountLogin(String openId, String userName, String authToken);

    void onVivoAccountLogout(int reason);

    void onVivoAccountLoginCancel();
}

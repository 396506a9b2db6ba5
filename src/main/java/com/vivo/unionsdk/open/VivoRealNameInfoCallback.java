package com.vivo.unionsdk.open;

/**
 * The player's real-name state and age.
 */
public interface VivoRealNameInfoCallback {

    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}

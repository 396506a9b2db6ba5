package com.vivo.unionsdk.open;

/**
 * The platform's game secretary: enabled or not, and its unread messages.
 */
public interface SecretaryHandler {

    void onSecretaryEnable(boolean enable, int code);

    void onMessageCountChanged(int count);
}

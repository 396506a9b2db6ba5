package com.vivo.unionsdk.account;

/**
 * Told when the saved account cookies were put back into the web views.
 */
public interface SyncCallback {

    void onSuccess();
}

package com.vivo.ad.jump;

/** The outcome of opening an ad's target (deep link, app, page): success, or a failure code with its message. */
public interface JumpCallback {
    void onSuccess();

    void onFailure(int code, String message);
}

package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataResult;

/**
 * The channel server's answer: whether the app's channel is enabled, and its message.
 */
public class ChannelInfoResult extends DataResult {

    private String message;
    private boolean enabled;

    /** An answer with code 0 is a valid one. */
    public boolean isValid() {
        return getCode() == 0;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

/*
 * Stand-in for vivo's APK channel reader library (com.vivounion.ic, not in this project).
 */
package com.vivounion.ic.channelunit.item;

/**
 * A channel read from an APK, or why none was read.
 */
public class ChannalInfo {

    private final String channel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isRight() {
        return channel != null && !channel.isEmpty();
    }
}

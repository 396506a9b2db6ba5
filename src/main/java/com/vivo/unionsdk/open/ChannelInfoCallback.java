package com.vivo.unionsdk.open;

/**
 * Receives the app's channel.
 */
public interface ChannelInfoCallback {

    void onReadResult(String channelInfo);
}

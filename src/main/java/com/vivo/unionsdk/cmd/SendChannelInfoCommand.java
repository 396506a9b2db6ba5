/*
 * Builds the command that hands the platform the game's channel under the single parameter key
 * channel.
 */
package com.vivo.unionsdk.cmd;

/**
 * Hands the platform the game's channel.
 */
public class SendChannelInfoCommand extends BaseCommand {

    public static final int ID = 10013;

    public SendChannelInfoCommand() {
        super(ID);
    }

    public void setParams(String channel) {
        addParam("channel", channel);
    }
}

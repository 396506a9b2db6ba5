package com.vivo.unionsdk.cmd;

/**
 * Tells the platform that the game started, with its channel and version.
 */
public class ClientLaunchCommand extends BaseCommand {

    public static final int ID = 10001;

    public ClientLaunchCommand() {
        super(ID);
    }

    public void setParams(String channel, String packageVersion) {
        addParam("channel", channel);
        addParam("packageVersion", packageVersion);
    }
}

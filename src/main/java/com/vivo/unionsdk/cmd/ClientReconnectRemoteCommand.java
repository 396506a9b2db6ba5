package com.vivo.unionsdk.cmd;

/**
 * Tells the platform that the SDK connected to it again.
 */
public class ClientReconnectRemoteCommand extends BaseCommand {

    public static final int ID = 10002;

    public ClientReconnectRemoteCommand() {
        super(ID);
    }
}

package com.vivo.unionsdk.cmd;

/**
 * Asks the platform to log the game's account out.
 */
public class ClientRequestLogoutCommand extends BaseCommand {

    public static final int ID = 10005;

    public ClientRequestLogoutCommand() {
        super(ID);
    }

    public void setCommandParams(int reason) {
        addParam("reason", String.valueOf(reason));
    }
}

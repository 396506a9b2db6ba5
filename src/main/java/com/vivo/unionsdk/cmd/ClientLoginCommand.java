package com.vivo.unionsdk.cmd;

/**
 * Tells the platform that an account logged in to the game.
 */
public class ClientLoginCommand extends BaseCommand {

    public static final int ID = 10004;

    public ClientLoginCommand() {
        super(ID);
    }

    public void setCommandParams(String accountName, boolean isRelogin) {
        addParam("accountName", accountName);
        addParam("isRelogin", String.valueOf(isRelogin));
    }
}

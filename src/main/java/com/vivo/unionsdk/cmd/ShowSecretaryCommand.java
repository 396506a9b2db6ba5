package com.vivo.unionsdk.cmd;

/**
 * Asks the platform to show its secretary.
 */
public class ShowSecretaryCommand extends BaseCommand {

    public static final int ID = 10015;

    public ShowSecretaryCommand() {
        super(ID);
    }
}

package com.vivo.unionsdk.cmd;

/**
 * Registers the game for the platform's secretary.
 */
public class RegisterSecretaryCommand extends BaseCommand {

    public static final int ID = 10014;

    public RegisterSecretaryCommand() {
        super(ID);
    }
}

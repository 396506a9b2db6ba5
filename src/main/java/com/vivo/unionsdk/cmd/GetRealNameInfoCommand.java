package com.vivo.unionsdk.cmd;

/**
 * Asks the platform for the player's real-name state and age.
 */
public class GetRealNameInfoCommand extends BaseCommand {

    public static final int ID = 10008;

    public GetRealNameInfoCommand() {
        super(ID);
    }
}

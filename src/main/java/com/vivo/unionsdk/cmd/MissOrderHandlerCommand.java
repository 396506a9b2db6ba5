package com.vivo.unionsdk.cmd;

/**
 * Tells the platform that the game handles missed orders.
 */
public class MissOrderHandlerCommand extends BaseCommand {

    public static final int ID = 10010;

    public MissOrderHandlerCommand() {
        super(ID);
    }
}

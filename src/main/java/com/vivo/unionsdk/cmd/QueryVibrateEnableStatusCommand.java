package com.vivo.unionsdk.cmd;

/**
 * Asks whether the phone plays the game's vibrations.
 */
public class QueryVibrateEnableStatusCommand extends BaseCommand {

    public static final int ID = 10022;

    public QueryVibrateEnableStatusCommand() {
        super(ID);
    }
}

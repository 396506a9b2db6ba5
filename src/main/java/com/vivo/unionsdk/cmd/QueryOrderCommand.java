package com.vivo.unionsdk.cmd;

/**
 * Asks the platform for the game's missed orders.
 */
public class QueryOrderCommand extends BaseCommand {

    public static final int ID = 10011;

    public QueryOrderCommand() {
        super(ID);
    }
}

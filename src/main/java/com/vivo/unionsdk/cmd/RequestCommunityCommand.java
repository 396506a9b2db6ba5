package com.vivo.unionsdk.cmd;

/**
 * Asks the platform for the game's community.
 */
public class RequestCommunityCommand extends BaseCommand {

    public static final int ID = 10016;

    public RequestCommunityCommand() {
        super(ID);
    }
}

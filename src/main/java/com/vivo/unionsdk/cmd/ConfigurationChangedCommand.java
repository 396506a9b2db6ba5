package com.vivo.unionsdk.cmd;

/**
 * Tells the platform that the game's configuration (orientation) changed.
 */
public class ConfigurationChangedCommand extends BaseCommand {

    public static final int ID = 10007;

    public ConfigurationChangedCommand() {
        super(ID);
    }
}

/*
 * A command with no parameters, id 10021.
 */
package com.vivo.unionsdk.cmd;

/**
 * Stops the vibration.
 */
public class CancelVibrateCommand extends BaseCommand {

    public static final int ID = 10021;

    public CancelVibrateCommand() {
        super(ID);
    }
}

package com.vivo.unionsdk.cmd;

/**
 * Asks the platform to light the phone's effect light.
 */
public class ShowCoolLightCommand extends BaseCommand {

    public static final int ID = 10019;

    public ShowCoolLightCommand() {
        super(ID);
    }

    public void setLevel(int level) {
        addParam("level", String.valueOf(level));
    }
}

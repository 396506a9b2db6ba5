package com.vivo.unionsdk.cmd;

/**
 * Asks the platform to play a vibration effect.
 */
public class GameVibrateCommand extends BaseCommand {

    public static final int ID = 10020;

    public GameVibrateCommand() {
        super(ID);
    }

    public void setEffectID(int effectId) {
        addParam("effectId", String.valueOf(effectId));
    }
}

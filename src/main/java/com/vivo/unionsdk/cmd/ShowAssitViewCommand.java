/*
 * Builds the command that shows the floating view; all four arguments travel as string parameters.
 */
package com.vivo.unionsdk.cmd;

/**
 * Shows the platform's floating assist view over the game.
 */
public class ShowAssitViewCommand extends BaseCommand {

    public static final int ID = 10023;

    public ShowAssitViewCommand() {
        super(ID);
    }

    /**
     * Numbers and the flag become text, e.g. x 120 gives "120".
     */
    public void setCommandParams(int x, int y, boolean isFullScreen, String method) {
        addParam("x", String.valueOf(x));
        addParam("y", String.valueOf(y));
        addParam("isFullScreen", String.valueOf(isFullScreen));
        addParam("method", method);
    }
}

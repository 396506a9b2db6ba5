/*
 * Command id 10024. setCommandParams adds the time as a decimal string and the method name as
 * given.
 */
package com.vivo.unionsdk.cmd;

/**
 * Hides the floating assist view.
 */
public class HideAssitViewCommand extends BaseCommand {

    public static final int ID = 10024;

    public HideAssitViewCommand() {
        super(ID);
    }

    public void setCommandParams(long time, String method) {
        addParam("time", String.valueOf(time));
        addParam("method", method);
    }
}

package com.vivo.unionsdk.cmd;

/**
 * A generic call of the platform by method name.
 */
public class VivoUnionCommand extends BaseCommand {

    public static final int ID = 10018;

    public VivoUnionCommand() {
        super(ID);
    }

    public void setCommandParams(String method, String data) {
        addParam("method", method);
        addParam("data", data);
    }
}

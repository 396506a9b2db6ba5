package com.vivo.unionsdk.cmd;

/**
 * Tells the platform which orders the game delivered.
 */
public class SendCompleteOrderCommand extends BaseCommand {

    public static final int ID = 10012;

    public SendCompleteOrderCommand() {
        super(ID);
    }

    public void setParams(String transNos) {
        addParam("transNos", transNos);
    }
}

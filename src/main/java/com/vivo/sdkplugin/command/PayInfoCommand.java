package com.vivo.sdkplugin.command;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * Asks the platform for the order that an authenticated purchase pays.
 */
public class PayInfoCommand extends BaseCommand {

    public static final int ID = 10041;

    public PayInfoCommand() {
        super(ID);
    }

    public void setParams(Map<String, String> params) {
        addParams(params);
    }
}

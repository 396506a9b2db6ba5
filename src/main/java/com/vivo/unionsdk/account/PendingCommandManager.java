package com.vivo.unionsdk.account;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;

/**
 * Sends a command whose answer a listener of UnionSdkManager waits for; key: the package it is sent for.
 */
public class PendingCommandManager {

    private static final PendingCommandManager INSTANCE = new PendingCommandManager();

    public static PendingCommandManager getInstance() {
        return INSTANCE;
    }

    public void addCommand(String key, BaseCommand command) {
        CommandClient.getInstance().sendCommandToServer(key, command);
    }
}

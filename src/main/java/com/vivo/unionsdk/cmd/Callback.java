package com.vivo.unionsdk.cmd;

import android.content.Context;

/**
 * A command that the platform app sends to the SDK; CommandClient finds it by its id and runs it.
 */
public abstract class Callback extends BaseCommand {

    public Callback(int commandKey) {
        super(commandKey);
    }

    @Override
    public abstract void doExec(Context context, boolean active);
}

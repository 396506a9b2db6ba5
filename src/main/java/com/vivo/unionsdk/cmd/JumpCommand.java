package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/**
 * Asks the platform app to open one of its pages for the game: login (2), pay (3, 27, 39, 40, 45, 49),
 * recharge (13), exit (31) ... by its type.
 */
public class JumpCommand extends BaseCommand {

    public static final int ID = 10030;
    public static final String TYPE = "type";

    public JumpCommand(Activity activity, int type, Map<String, String> params) {
        super(ID);
        addParams(params);
        addParam(TYPE, String.valueOf(type));
        addParam("orientation", String.valueOf(activity.getResources().getConfiguration().orientation));
    }
}

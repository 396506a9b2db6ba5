/*
 * Command id 10006. setCommandParams puts loginId, secret and the two extras into the parameters,
 * which getJsonArg sends as one JSON object.
 */
package com.vivo.unionsdk.cmd;

/**
 * Registers the game's own login with the platform.
 */
public class RegisterLoginCommand extends BaseCommand {

    public static final int ID = 10006;

    public RegisterLoginCommand() {
        super(ID);
    }

    public void setCommandParams(String loginId, String secret, String extra, String extra2) {
        addParam("loginId", loginId);
        addParam("secret", secret);
        addParam("extra", extra);
        addParam("extra2", extra2);
    }
}

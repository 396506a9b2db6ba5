/*
 * Builds the role-report command; its parameters are whatever map the role object itself produces.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

/**
 * Reports the player's role.
 */
public class RoleInfoReportCommand extends BaseCommand {

    public static final int ID = 10009;

    public RoleInfoReportCommand() {
        super(ID);
    }

    public void setCommandParams(VivoRoleInfo roleInfo) {
        addParams(roleInfo.toMapParams());
    }
}

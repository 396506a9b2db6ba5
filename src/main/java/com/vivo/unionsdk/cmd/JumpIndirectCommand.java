package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/**
 * Asks the platform to open one of its pages.
 */
public class JumpIndirectCommand extends BaseCommand {

    public static final int ID = 10017;

    public JumpIndirectCommand() {
        super(ID);
    }

    public void setParams(VivoConstants.JumpType type) {
        addParam("jumpType", type.name());
    }
}

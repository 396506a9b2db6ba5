/*
 * Runnable that finds the agent of the stored type on the SocialManager singleton and asks it to
 * update user info; it does nothing when no agent matches.
 */
package com.torletor.sdk;

import com.platform.social.base.SocialSdk;

public class UpdateUserInfoTask implements Runnable {
    public final int agentType;
    public final int mode;

    public UpdateUserInfoTask(SocialManager outer, int agentType, int mode) {
        this.agentType = agentType;
        this.mode = mode;
    }

    @Override
    public void run() {
        SocialSdk agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            // Mode 0 uses the one-argument overload; any other mode is passed on to the agent.
            if (mode == 0) {
                agent.updateUserInfo(new ResultCallback(this));
            } else {
                agent.updateUserInfo(new ResultCallback2(this), mode);
            }
        }
    }
}

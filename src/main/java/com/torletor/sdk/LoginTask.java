/*
 * Runnable that looks up the agent of the stored type on the SocialManager singleton and, if one
 * is found, starts its login with a LoginCallback.
 */
package com.torletor.sdk;

import com.platform.social.base.SocialSdk;

public class LoginTask implements Runnable {
    public final int agentType;

    public LoginTask(SocialManager socialManager, int agentType) {
        this.agentType = agentType;
    }


    @Override
    public void run() {
        SocialSdk agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.login(new LoginCallback(this));
        }
    }
}

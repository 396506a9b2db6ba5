/*
 * Runnable that looks up the agent of the stored type on the SocialManager singleton and, if one
 * is found, starts a login of the stored login type with a LoginWithTypeCallback; with no match it
 * does nothing.
 */
package com.torletor.sdk;

import com.platform.social.base.SocialSdk;

public class LoginWithTypeTask implements Runnable {
    public final int agentType;
    public final int loginType;

    public LoginWithTypeTask(SocialManager socialManager, int agentType, int loginType) {
        this.agentType = agentType;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        SocialSdk agent = SocialManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.login(loginType, new LoginWithTypeCallback(this));
        }
    }
}

package com.o.social;

import android.support.util.egRvJ;

import com.sdk.agent.base.SocialAgent;

public class AgentInitTask implements Runnable {
    public final SocialManager manager;
    public final String name;

    static {
        egRvJ.classesInit0(19);
    }

    @Override
    public native void run();
    public final SocialAgent agent;
    /**
     * Names mislead: agent receives the SocialManager, and name2 receives the SocialAgent.
     */
    public AgentInitTask(SocialManager agent, String name, SocialAgent name2) {
        this.manager = agent;
        this.name = name;
        this.agent = name2;
    }
}

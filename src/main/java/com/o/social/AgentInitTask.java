/*
 * Holds a SocialManager, a name and a SocialSdk for its native run method; all three fields are
 * final and set once in the constructor, so each task carries a fixed set of values.
 */
package com.o.social;

import android.support.util.egRvJ;

import com.platform.social.base.SocialSdk;

public class AgentInitTask implements Runnable {
    public final SocialManager manager;
    public final String name;

    static {
        egRvJ.classesInit0(19);
    }

    @Override
    public native void run();
    public final SocialSdk agent;
    /**
     * Names mislead: agent receives the SocialManager, and name2 receives the SocialSdk.
     */
    public AgentInitTask(SocialManager agent, String name, SocialSdk name2) {
        this.manager = agent;
        this.name = name;
        this.agent = name2;
    }
}

/*
 * Central entry point for social features, reached through the native static getInstance. Its
 * native methods take Activity lifecycle events, set up and look up SocialSdk agents by an int
 * group, and handle login, user info, sharing, invites, permission requests and mini-program, page
 * and app launches. Agents sit in the agents list, which the static getAgents returns as the live
 * list rather than a copy.
 */
package com.o.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.egRvJ;

import com.platform.social.base.SocialSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import callback.MiniProgramCallback;
import app.ads.bridge.AdResultCallback;
import app.ads.bridge.StringResultCallback;

public class SocialManager {
    public static native SocialManager getInstance();
    private native void a();
    private native void a(Context context);
    /**
     * A copy-on-write list lets one thread iterate the callbacks while another registers one
     * without a ConcurrentModificationException; with no initialiser it stays null until assigned.
     */
    private CopyOnWriteArrayList<StringResultCallback> wxConfigCallbacks;
    /**
     * Volatile, so a value written on one thread is seen by reads on any other.
     */
    private volatile String wxAppid;

    private native void a(String wxAppid);
    public native void setWxAppid(String wxAppid);

    public native void activityOnCreate(Activity act);
    public native void activityonStart(Activity act);
    public native void activityOnResume(Activity act);
    public native void activityOnPause(Activity act);
    public native void activityOnStop(Activity act);
    public native void activityOnDestroy(Activity act);
    public native void activityOnRestart(Activity act);
    public native void activityOnNewIntent(Activity act, Intent intent);
    public native void activityOnActivityResult(Activity act, int requestCode, int resultCode, Intent data);
    public native void activityOnSaveInstanceState(Activity act, Bundle outState);
    public native void activityOnConfigurationChanged(Activity act, Configuration newConfig);

    public native void init();
    public native boolean isInited(int group);
    /**
     * A plain ArrayList with no synchronisation; getAgents hands out this same object, so a
     * caller's changes alter the manager's agents.
     */
    private List<SocialSdk> agents = new ArrayList<>();

    public native SocialSdk getAgent(int group);
    public native SocialSdk getDefaultAgent();

    /**
     * Static but needs a manager; a null argument throws NullPointerException when the field is
     * read.
     */
    public static List getAgents(SocialManager manager) {
        return manager.agents;
    }

    public native void login(int group, int uid);
    public native void login(int group);
    public native void login(int group, AdResultCallback callback);

    public native boolean isLogined(int group);
    public native void logout(int group);
    public native void updateUserInfo(int group, int uid);
    public native void updateUserInfo(int group, AdResultCallback callback);
    public native HashMap<String, String> getUserInfo(int group);
    public native HashMap<String, String> getLoginResult(int uid);
    public native void setUserInfo(int group, HashMap<String, String> data);

    public native void share(HashMap<String, String> map);
    public native void share(HashMap<String, String> map, AdResultCallback callback);
    public native void shareWithDialog(HashMap<String, String> map);
    public native void shareWithDialog(HashMap<String, String> map, AdResultCallback callback);
    public native boolean isSupportSocialAgent(int group);

    public native void launchMiniProgram(int group, String id, String uri);

    /**
     * No initialiser, so null until assigned.
     */
    private List<MiniProgramCallback> miniProgramCallbacks;

    public native void dispatchLaunchMiniProgramResult(int result, String group, String uri);
    public native void dispatchLaunchAppResult(String group, int result, String successMsg, String launchUri);

    public native void registerMiniProgramCallbacks(MiniProgramCallback callbacks);
    public native void registerWxConfigCallback(StringResultCallback callback);

    private boolean inited = false;
    /**
     * Assigned once in the static block; the anonymous subclass body gives it its own class, and
     * it starts empty.
     */
    private static final List<String> tags;
    private int loginState = 0;

    public native void launchPage(int groupId, String appId, String junpUrl);

    public native void openWxCustomer(String appId, String path, AdResultCallback callback);

    public native void openApplication(int type);

    public native void askPeopleForSomething(int requestCode, String[] permissions, String tip_title, String tip_content, int reject_length);

    public native void invite(HashMap<String, String> params);

    public native Boolean inviteEnable(HashMap<String, String> params);

    static {
        egRvJ.classesInit0(183);
        tags = new ArrayList<String>() {
        };
    }

    /**
     * Static initialisers run in textual order, so this null assignment runs after the static
     * block above, and anything that set instance during that block would be overwritten.
     */
    private static SocialManager instance = null;
}

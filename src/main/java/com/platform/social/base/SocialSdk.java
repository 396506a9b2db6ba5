/*
 * Defines the base contract for a social platform integration. Subclasses must report their type,
 * support and login state, and must implement login, logout, sharing, user info updates, friend
 * requests and activity results. Lifecycle hooks, invites, mini program launch, app opening and
 * customer service have empty defaults, so a subclass overrides only what its platform offers.
 * Operations that produce a result take an AdResultCallback.
 */
package com.platform.social.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;

import app.ads.bridge.AdResultCallback;
import app.ads.bridge.AdResponse;
import ad.splash.host.SplashSdkManager;

public abstract class SocialSdk {

    /**
     * Uses the context held by the SplashSdkManager singleton rather than one passed in, so any
     * subclass can call it without holding a context.
     */
    public void showText(String text) {
        Toast.makeText(SplashSdkManager.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public abstract int getType();
    public abstract boolean isSupport();

    /**
     * The default does nothing and never runs doFinish, so a subclass that needs to signal
     * completion must override this.
     */
    public void init(Context activity, Runnable doFinish){
    }

    public abstract boolean isInited();
    public abstract boolean isLogined();

    public abstract AdResponse getLoginResult();
    public abstract AdResponse getUserInfo();

    /**
     * The default ignores the type and never invokes the callback, so a caller waiting on it gets
     * no answer unless a subclass overrides this overload.
     */
    public void login(int type, AdResultCallback callback){
        //其他平台登录功能不实现
    }

    // 登录
    public abstract void login(AdResultCallback callback);

    // 登出
    public abstract void logout();

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public void onCreate(Activity activity) {

    }

    public void onDestroy(Activity activity){

    }
    public void onPause(Activity activity){

    }
    public void onResume(Activity activity){

    }

    public void onRestart(Activity activity){

    }

    public void onStart(Activity activity){

    }

    public void onNewIntent(Activity activity, Intent intent){

    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    public void onStop(Activity activity){

    }

    public void onConfigurationChanged(Activity activity, Configuration configuration){}

    /**
     * The default is null, not an empty map, so callers must check for null.
     */
    public HashMap<String, String> getBaseInfo() {
        return null;
    }

    public void setUserInfo(HashMap<String, String> shareParams){

    }

    // 分享, 邀请
    public abstract void share(HashMap<String, String> shareParams, AdResultCallback callback);

    public void invite(HashMap<String,String> params, AdResultCallback callback) {

    }

    public void invite(HashMap<String,String> params) {

    }

    public void launchMiniProgram(String userName, String path){
        
    }

    public void openApplication() {
        
    }

    /**
     * Null unless a subclass supplies an app id.
     */
    public String getAppid() {
        return null;
    }

    // 更新用户信息
    public abstract void updateUserInfo(AdResultCallback callback);
    public abstract void updateUserInfo(AdResultCallback callback, int type);

    // 向好友要东西
    public abstract void askPeopleForSomething(int type, String[] params, String title,String mesaage, AdResultCallback callback);

    /**
     * Returns a boxed Boolean, and the default false leaves invites off unless a subclass
     * overrides it.
     */
    public Boolean inviteEnable() {
        return false;
    }

    public void openWxCustomer(String corpid, String url, AdResultCallback callback) {

    }
}

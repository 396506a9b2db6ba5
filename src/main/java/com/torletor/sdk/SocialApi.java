/*
 * Describes one social platform channel for an app. Subclasses implement support and type checks,
 * login and logout, login and user-info results, sharing, a request-to-people call and
 * activity-result handling. Native methods on the class itself cover setup with a Runnable, base
 * info and app id, invitations, text display, customer-service and mini-program launches, opening
 * an app, a share panel and Activity lifecycle hooks. Results come back through ResultListener
 * callbacks or as ResultData from the getters.
 */
package com.torletor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.UqsE;

import java.util.HashMap;

import callback.ResultData;
import callback.ResultListener;

public abstract class SocialApi {

    static {
        // Runs once when the class is initialized, which completes before any instance exists, and
        // so before any native instance method can be called.
        UqsE.classesInit0(569);
    }

    public abstract boolean isSupport();
    public abstract int getType();

    public abstract boolean isInited();

    public abstract void logout();

    //登录
    public abstract void login(ResultListener iListener);

    /**
     * Native overload that adds an int type to login, while the listener-only login stays abstract
     * for each subclass to implement.
     */
    public native void login(int type, ResultListener iListener);

    public abstract ResultData getLoginResult();

    public abstract boolean isLogined();
    //获取用户信息
    public abstract void updateUserInfo(ResultListener iListener);
    public abstract void updateUserInfo(ResultListener iListener,int refreshOrCache);
    public abstract ResultData getUserInfo();

    public native void setUserInfo(HashMap<String, String> userInfo);

    public abstract void share(HashMap<String, String> paramsMap, ResultListener iListener);

    public abstract void askPeopleForSomething(int point, String[] params, String purpose_text, String scene_text, ResultListener iListener);

    /**
     * Parameters follow Activity.onActivityResult.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    public native HashMap<String, String> getBaseInfo();
    public native String getAppid();

    public native void init(Context applicationContext, Runnable runnable);
    //邀请好友
    public native void invite(HashMap<String, String> paramsMap, ResultListener iListener);
    //是否支持邀请功能
    public native Boolean inviteEnable();
    //展示文本
    public native void showText(String text);

    /**
     * Overload without a ResultListener, so this call gives the caller no result callback.
     */
    public native void invite(HashMap<String, String> paramsMap);


    //跳转微信客服
    public native void openWxCustomer(String wx_app_id, String wx_customer_url, ResultListener iListener);
    //拉起小程序
    public native void launchMiniProgram(String miniID, String miniPath);
    //打开应用
    public native void openApplication();


    //拉起分享面板
    public native void shareWithDialog(HashMap<String, String> paramsMap, ResultListener iListener);

    // activity or fragment life cycle hook method ------------------
    public native void onCreate(Activity activity);
    /**
     * Each hook is named after an Activity callback and takes that Activity as its first argument.
     */
    public native void onStart(Activity activity);
    public native void onRestart(Activity activity);
    public native void onResume(Activity activity);
    public native void onPause(Activity activity);
    public native void onStop(Activity activity);
    public native void onDestroy(Activity activity);
    /**
     * These three hooks also take the Configuration, Bundle or Intent that the matching Activity
     * callback receives.
     */
    public native void onConfigurationChanged(Activity activity, Configuration configuration);
    public native void onSaveInstanceState(Activity activity, Bundle bundle);
    public native void onNewIntent(Activity activity, Intent intent);
    // end ------------------------------------------------------------
}

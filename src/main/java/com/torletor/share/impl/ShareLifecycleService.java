/*
 * Implements PlatformLifecycle for the share module, and every callback body is native. The
 * callbacks take a Context, an Application with or without a Context, an Activity, an Activity
 * with an Intent, or an Activity with two ints and an Intent. That last one has the same parameter
 * shape as SocialApi.onActivityResult.
 */
package com.torletor.share.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util.UqsE;

import com.razerdp.annotations.modules.ServiceImpl;

import service.PlatformLifecycle;

@ServiceImpl
public class ShareLifecycleService implements PlatformLifecycle {
    static {
        UqsE.classesInit0(16);
    }

    /**
     * Empty public no-argument constructor; the static initializer has already run by the time it
     * executes.
     */
    public ShareLifecycleService() {

    }

    @Override
    public native void Oo0OOOO(Context context);

    @Override
    public native void o0OOOOO(Activity activity, int i, int i2, Intent intent);

    @Override
    public native void O0O0O0(Activity activity, Intent intent);

    @Override
    public native void ooOOooo(Activity activity);

    @Override
    public native void Oo0(Activity activity);

    @Override
    public native void oOOooO0(Application application, Context context);


    @Override
    public native void oooOOo(Activity activity);



    @Override
    public native void OOo0O0OO();


    @Override
    public native void OO0o0O0(Application application);
}

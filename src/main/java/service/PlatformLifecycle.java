package service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.core.notify.dispatch.api.lifecycle.ApplicationLifecycle;

/**
 * A module's lifecycle (ApplicationLifecycle) as the packer-native ShareLifecycleService implements it, under the
 * packer's short names; their bodies are hidden, so the Application does not list that module.
 */
public interface PlatformLifecycle extends ApplicationLifecycle {
    void Oo0OOOO(Context context);

    void o0OOOOO(Activity activity, int requestCode, int resultCode, Intent data);

    void O0O0O0(Activity activity, Intent intent);

    void ooOOooo(Activity activity);

    void Oo0(Activity activity);

    void oOOooO0(Application application, Context context);

    void oooOOo(Activity activity);

    void OOo0O0OO();

    void OO0o0O0(Application application);
}

package app.core.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.notify.dispatch.api.lifecycle.ApplicationLifecycle;

/**
 * 用于应用初始化
 */
@ServiceImpl
public class LifecycleServiceImpl implements ApplicationLifecycle {

    @Override
    public void warmUp() {
        OrderPayFacade.getInstance();
    }
    @Override
    public void init(Context context) {
        OrderPayFacade.getInstance().init(context);
    }
    @Override
    public void onNewIntent(Intent intent) {
        OrderPayFacade.getInstance().activityOnNewIntent(intent);
    }
    @Override
    public void onActivityResult(
            Activity activity, int requestCode,
            int resultCode, Intent data
    ) {
        OrderPayFacade.getInstance().activityOnActivityResult(
                activity, requestCode, resultCode, data);
    }
    @Override
    public void onActivityCreated(Activity activity) {
        OrderPayFacade
                .getInstance()
                .activityOnCreate(activity);
    }
    @Override
    public void onActivityResumed(Activity activity) {
        OrderPayFacade
                .getInstance()
                .activityOnResume(activity);
    }
    @Override
    public void onActivityPaused(Activity activity) {
        OrderPayFacade
                .getInstance()
                .activityOnPause(activity);
    }
    @Override
    public void attachBaseContext(
            Application application, Context base
    ) {
        OrderPayFacade
                .getInstance()
                .applicationAttachBaseContext(application, base);
    }
    @Override
    public void onApplicationCreated(Application application) {
        OrderPayFacade
                .getInstance()
                .applicationOnCreate(application);

    }
}

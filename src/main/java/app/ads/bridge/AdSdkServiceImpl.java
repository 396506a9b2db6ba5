/*
 * Implements AdSdkService by forwarding init and the activity create, resume and pause events to
 * the SocialManager singleton. init ignores the passed context. warmUp only calls getInstance and
 * uses nothing from it.
 */
package app.ads.bridge;

import android.app.Activity;
import android.content.Context;

import com.torletor.sdk.SocialManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.core.base.module.service.AdSdkService;

@ServiceImpl
public class AdSdkServiceImpl implements AdSdkService {

    @Override
    public void onActivityCreated(Activity activity) {
        SocialManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void init(Context context) {
        SocialManager.getInstance().init();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SocialManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void warmUp() {
        SocialManager.getInstance();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SocialManager.getInstance().activityOnPause(activity);
    }
}

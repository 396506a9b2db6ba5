package app.core.notify.dispatch.api.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * A module (@ServiceImpl) that the Application runs: warmUp when the module list is made,
 * attachBaseContext and onApplicationCreated with the Application's own, init after them, then the
 * hooks of each activity. A module overrides the hooks it needs; where modules name one hook two ways,
 * the second name is the first one's default.
 */
public interface ApplicationLifecycle {

    default void warmUp() {
    }

    default void init(Context context) {
    }

    default void attachBaseContext(Application application, Context base) {
        onApplicationAttachBaseContext(application, base);
    }

    default void onApplicationAttachBaseContext(Application application, Context base) {
    }

    default void onApplicationCreated(Application application) {
        onApplicationCreate(application);
    }

    default void onApplicationCreate(Application application) {
    }

    default void onActivityCreated(Activity activity) {
    }

    default void onActivityResumed(Activity activity) {
    }

    default void onActivityPaused(Activity activity) {
    }

    default void onActivityDestroyed(Activity activity) {
    }

    default void onNewIntent(Intent intent) {
    }

    default void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}

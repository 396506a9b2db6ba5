package confirm;

import android.app.Activity;

/**
 * Asked to confirm an action of an ad (a download) before it goes on; answers through the callback.
 */
public interface ConfirmListener {

    void onConfirm(Activity activity, int scenes, String info, ConfirmCallback callback);
}

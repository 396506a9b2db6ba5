package app.permission;

import android.content.Context;
import android.content.Intent;

import com.ralmevio.ProtocolDialogActivity;

import app.config.assets.PrefsHelper;

/**
 * The player's consent to the privacy agreement. Until the player has agreed, asking for it opens
 * the consent screen (ProtocolDialogActivity), which answers through {@link #callback} and keeps
 * the answer here.
 */
public class PermissionHelper {

    /** The answer of the consent screen. */
    public interface Callback {
        void onGranted();

        void onRefused();
    }

    private static final String TAG = "PermissionHelper";
    private static final String KEY_GRANTED = "granted";

    private static PermissionHelper instance;

    private Context context;
    public Callback callback;

    public static synchronized PermissionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public boolean isGranted() {
        return PrefsHelper.getBoolean(TAG, KEY_GRANTED, false);
    }

    public void markGranted() {
        PrefsHelper.saveBoolean(TAG, KEY_GRANTED, true);
    }

    public void resetGranted() {
        PrefsHelper.saveBoolean(TAG, KEY_GRANTED, false);
    }

    /**
     * Answers at once when the player has agreed before; else opens the consent screen, which
     * answers the callback.
     */
    public void requestPermission(Callback callback) {
        this.callback = callback;
        if (isGranted()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        Intent intent = new Intent(context, ProtocolDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

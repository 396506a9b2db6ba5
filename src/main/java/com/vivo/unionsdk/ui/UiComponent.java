package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/**
 * A page or dialog of the SDK's, shown by its host activity (UnionActivity) with the parameters it was
 * opened with; the host hands it its lifecycle.
 */
public class UiComponent {

    protected final Activity activity;
    protected final Map<String, String> params;

    public UiComponent(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onShow() {
    }

    public void onDismiss() {
    }

    public void onDestroy() {
    }

    /** True when the back key may close it. */
    public boolean canCancel() {
        return true;
    }

    /** True when it handled the back key itself. */
    public boolean onBackPressed() {
        return false;
    }

    /** 0 a full page, 1 a dialog over the game. */
    public int getType() {
        return 0;
    }

    public void setOrientation() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }

    public void close() {
        finish();
    }
}

/*
 * Dialog that builds its content from a layout resource, converts dp sizes to pixels for its
 * window, and centers the window.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.util.DensityUtil2;

public class CenteredDialog extends Dialog {

    public CenteredDialog(Context context, float widthDp, float heightDp, int layoutRes, int themeRes) {
        super(context, themeRes);
        setContentView(layoutRes);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Width has no negative-value branch, so it always goes through dpToPx.
        params.width = DensityUtil2.dpToPx(context, widthDp);
        // Negative heights are layout constants such as MATCH_PARENT / WRAP_CONTENT and are used as-is
        if (heightDp < 0f) {
            // The cast keeps the constant exactly: -1f becomes -1 (MATCH_PARENT) and -2f becomes
            // -2 (WRAP_CONTENT).
            params.height = (int) heightDp;
        } else {
            params.height = DensityUtil2.dpToPx(context, heightDp);
        }

        params.gravity = Gravity.CENTER;
        // The changed size and gravity only take effect once the params are written back to the
        // window.
        window.setAttributes(params);
    }
}

package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.util.AdJumpUtils;

/**
 * The footer of an app ad's card: the app's developer and version; tapped, it opens the app's
 * privacy page in the SDK's landing page.
 */
public class AdFooterView extends TextView {

    public AdFooterView(Context context) {
        super(context);
        setTextColor(Color.GRAY);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** Shows the developer (with full) and the version of the ad's app. */
    public void bindData(AdData adData, boolean full, String positionId) {
        AppInfo app = adData == null ? null : adData.getAppInfo();
        if (app == null) {
            setText(null);
            return;
        }
        String version = app.getVersionName();
        setText(full && !TextUtils.isEmpty(app.getDeveloper()) ? app.getDeveloper() + "  " + version : version);
    }

    public void bindAction(final AdData adData, final String positionId) {
        final AppInfo app = adData == null ? null : adData.getAppInfo();
        if (app == null || TextUtils.isEmpty(app.getPrivacyUrl())) {
            setOnClickListener(null);
            return;
        }
        setOnClickListener(v -> AdJumpUtils.startWebActivity(getContext(), adData, false, true, null, app.getPrivacyUrl(),
                0, 0, 0, false, app.getAppName(), 0, false, 1));
    }

    public void showFooter() {
        setVisibility(VISIBLE);
    }

    public void hideFooter() {
        setVisibility(GONE);
    }
}

package app.net.signed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

/**
 * The signed config that the game's server hands out: the agreement flag and the agreement pages of
 * each company. Until a config has been applied, no flag is set (-1) and there is no page to open.
 */
public class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private int agreementFlag = -1;
    private final SparseArray<String[]> pages = new SparseArray<>();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /** -1 when the config sets no flag. */
    public int getAgreementFlag() {
        return agreementFlag;
    }

    public void openUserAgreement(Activity activity, int companyIndex) {
        open(activity, companyIndex, 0);
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        open(activity, companyIndex, 1);
    }

    public void openChildPrivacy(Activity activity, int companyIndex) {
        open(activity, companyIndex, 2);
    }

    /** Opens the company's page of that kind in the browser; does nothing when there is none. */
    private void open(Activity activity, int companyIndex, int kind) {
        String[] urls = pages.get(companyIndex);
        String url = urls == null || urls.length <= kind ? null : urls[kind];
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}

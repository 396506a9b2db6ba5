/*
 * Runs start-up checks of the host app's setup: permissions and an activity declaration through
 * ManifestChecker, then an integer version read from application meta-data. checkEnvironment runs
 * the three checks in that order and ignores the boolean from checkActivity. Only the meta-data
 * check can throw here, with an IllegalStateException when the version differs.
 */
package com.vivo.mobilead.util.manifest;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.NativeLog;

public class SdkEnvironmentChecker {
    private static volatile SdkEnvironmentChecker instance;

    public static SdkEnvironmentChecker getInstance() {
        if (instance == null) {
            synchronized (SdkEnvironmentChecker.class) {
                if (instance == null) {
                    instance = new SdkEnvironmentChecker();
                }
            }
        }
        return instance;
    }

    private SdkEnvironmentChecker() {
    }

    public void checkEnvironment(Context context) {
        checkPermissions(context);
        checkActivity(context);
        checkMetaDataVersion(context);
    }

    public boolean checkActivity(Context context) {
        return ManifestChecker.ensureActivityDeclared(context, StringDecryptor.decode(new byte[]{}, 146));
    }

    public void checkPermissions(Context context) {
        ManifestChecker.ensureAllPermissions(context);
    }

    /**
     * If getApplicationInfo fails, or metaData is null so getInt throws, only a warning is logged.
     * If the bundle exists but lacks the key, getInt returns the default 0, which fails the 6270
     * comparison and throws.
     */
    private void checkMetaDataVersion(Context context) {
        boolean verified = false;
        boolean metaDataRead;
        int version = -1;

        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            version = applicationInfo.metaData.getInt(StringDecoderB.decode(new byte[]{}, 9), 0);
            metaDataRead = true;
        } catch (Exception e) {
            metaDataRead = false;
        }

        if (metaDataRead) {
            String tag = StringDecryptor.decode(new byte[]{}, 28);
            try {
                NativeLog.logWarning(tag, StringDecoderB.decode(new byte[]{}, 210) + version);
                // verified means only that the version was read and logged, not that it matched.
                verified = true;
            } catch (Exception e) {
                // handled by the failure log below
            }
        }

        if (!verified) {
            NativeLog.logWarning(StringDecoderB.decode(new byte[]{}, 109), StringDecryptor.decode(new byte[]{}, 6));
        }

        // The meta-data version has to match the SDK's own version
        if (verified && version != 6270) {
            NativeLog.logWarning(StringDecryptor.decode(new byte[]{}, 86), StringDecryptor.decode(new byte[]{}, 134));
            throw new IllegalStateException(StringDecoderB.decode(new byte[]{}, 131));
        }

    }
}

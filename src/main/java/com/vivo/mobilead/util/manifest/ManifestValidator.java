/*
 * Runs the manifest checks for the current app in a fixed order: required permissions, then one
 * activity, then a meta-data version value. The first failing check throws IllegalStateException
 * and the later ones do not run. It is a lazily created singleton with no state of its own, and it
 * hands the first two checks to ManifestChecker.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.Logger;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

/**
 * 校验manifest是否声明了需要的权限、activity与meta-data
 */
public class ManifestValidator {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ManifestValidator instance = null;

    private ManifestValidator (){}

    public static ManifestValidator getInstance() {
        if (instance == null) {
            synchronized (ManifestValidator.class) {
                if (instance == null) {
                    instance = new ManifestValidator();
                }
            }
        }
        return instance;
    }

    private void checkMetaData(Context context){
        boolean isException = false;
        // -1 is only a placeholder: the read either overwrites it or sets isException, and in that
        // case the value is ignored.
        int vivoAdSdkVersion = -1;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key yields the default 0, which then fails the comparison. A null metaData
            // bundle throws here and is treated like a failed lookup, so it passes.
            vivoAdSdkVersion = appInfo.metaData.getInt(StringDecoder2.decode(new byte[]{}, 165), 0);
            Logger.info(StringDecoder2.decode(new byte[]{}, 83),StringDecoder2.decode(new byte[]{}, 57) + vivoAdSdkVersion);
        } catch (Exception e) {
            isException = true;
            Logger.info(StringDecoder.decodeString(new byte[]{}, 221),StringDecoder.decodeString(new byte[]{}, 39));
        }
        // Only a successfully read version that does not match is rejected
        if (!isException && vivoAdSdkVersion != 6151){
            // For example, a stored value of 0 or 6150 throws here, while 6151 passes.
            Logger.info(StringDecoder.decodeString(new byte[]{}, 218) ,StringDecoder.decodeString(new byte[]{}, 245));
            throw new IllegalStateException(StringDecoder.decodeString(new byte[]{}, 231));
        }
    }

    public void checkPermissions(Context context){
        ManifestChecker.ensureAllPermissions(context);
    }
    /**
     * Each step throws instead of returning a status, so the order decides which failure surfaces
     * first.
     */
    public void validate(Context context){
        this.checkPermissions(context);
        this.isActivityDeclared(context);
        checkMetaData(context);
    }

    /**
     * Returns true whenever it returns at all, because an undeclared activity throws instead.
     */
    public boolean isActivityDeclared(Context context){
        return ManifestChecker.ensureActivityDeclared(context, StringDecoder.decodeString(new byte[]{}, 85));
    }
}

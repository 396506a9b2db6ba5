/*
 * Checks the app's own manifest at run time through PackageManager and fails fast with
 * IllegalStateException. ensureActivityDeclared resolves an explicit intent for one class in the
 * app's package. ensureAllPermissions walks the RequiredPermissions list and requires each entry
 * to appear among the requested permissions that isPermissionDeclared finds. On API 23 and up it
 * also logs, without failing, those not currently granted. All methods are static and read only
 * the Context passed in.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.Logger;

import app.security.decode.StringDecoder;
import app.security.decode.StringDecoder2;

public class ManifestChecker {

    private static String TAG = "CheckManifestUtils";

    /**
     * Returns true if the app has declared the provided activity in its manifest; throws otherwise.
     */
    public static boolean ensureActivityDeclared(Context context, String activityName) {
        Intent intent = new Intent();
        PackageManager packageManager = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activityName);
        // resolveActivity returns null when nothing matches the explicit package and class pair,
        // which is how an undeclared activity shows up.
        if (packageManager.resolveActivity(intent, 0) == null) {
            Log.i(TAG, activityName + StringDecoder2.decode(new byte[]{}, 23));
            throw new IllegalStateException(StringDecoder.decodeString(new byte[]{}, 249) + activityName + StringDecoder.decodeString(new byte[]{}, 37));
        }
        return true;
    }

    /**
     * Throws if a required permission is not requested in the manifest and logs the ones not granted.
     */
    public static void ensureAllPermissions(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String pkgName = context.getPackageName();
        for (String permission: RequiredPermissions.PERMISSIONS) {

            boolean isDeclared =  isPermissionDeclared(permission,context);
            // The first undeclared permission stops the loop, so later entries are not checked.
            if(!isDeclared){
                Logger.info(TAG,StringDecoder2.decode(new byte[]{}, 240));
                throw new IllegalStateException(StringDecoder.decodeString(new byte[]{}, 12) + permission + StringDecoder.decodeString(new byte[]{}, 30));
            }
            // Runtime grants exist only from API 23 (M), so below that level the grant check is
            // skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A denied permission is only logged, and the method still returns normally.
                if (PackageManager.PERMISSION_DENIED == packageManager.checkPermission(permission, pkgName)) {
                    Logger.info(TAG,StringDecoder2.decode(new byte[]{}, 86)+permission);
                }
            }
        }
    }

    /**
     * Scans the requestedPermissions array of the package info with exact, case-sensitive
     * matching. It returns false when the array is null or when the lookup throws.
     */
    public static boolean isPermissionDeclared(String permission, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null) {
                for (String p: permissions) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing package, is swallowed, so the caller treats the
            // permission as undeclared and throws.
            e.printStackTrace();
        }
        return false;
    }

}

package com.vivo.unionsdk;

import com.vivo.unionsdk.ui.UnionActivity;

/**
 * Tells the SDK's own account pages apart from the game's activities.
 */
public class AccountUtils {

    public static boolean isAccountActivity(String className) {
        return UnionActivity.class.getCanonicalName().equals(className);
    }
}

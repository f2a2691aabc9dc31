/*
 * Answers whether the Facebook app's package is installed by asking the PackageManager for its
 * info; only a NameNotFoundException counts as absent.
 */
package com.vector.plugin;

import android.content.Context;
import android.content.pm.PackageManager;

public class BasePlatform {
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    /** True when the Facebook app is installed on this device. */
    public static boolean isFacebookEnable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

/* Stand-in for the IronSource SDK, an ad service that is not rebuilt here (see README.md). */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    /** Called once with the game's Activity before set-up; the stand-in has nothing to check. */
    public static void validateIntegration(Activity activity) {
    }
}

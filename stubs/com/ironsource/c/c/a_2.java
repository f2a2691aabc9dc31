/* Stand-in for the IronSource SDK, an ad service that is not rebuilt here, under the short names
 * that IronSourceAdapter calls (see README.md). */
package com.ironsource.c.c;

import android.app.Activity;

public class a_2 {
    /** Called once with the game's Activity before set-up; the stand-in has nothing to check. */
    public static void a(Activity activity) {
    }
}

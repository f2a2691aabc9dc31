/* Stand-in for Google Play services, a sign-in service that is not rebuilt here (see README.md). */
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    /** The games API, for GoogleApiClient.Builder.addApi. */
    public static final Object API = new Object();

    public static final Leaderboards Leaderboards = new Leaderboards();

    public static final Achievements Achievements = new Achievements();
}

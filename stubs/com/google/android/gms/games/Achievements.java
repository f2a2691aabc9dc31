/* Stand-in for Google Play services, a sign-in service that is not rebuilt here (see README.md). */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashSet;
import java.util.Set;

/** The player's achievements, kept in memory. */
public class Achievements {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private final Set<String> unlocked = new HashSet<>();

    /**
     * Kept only in this process's memory; Play Games stores unlocks on its servers.
     */
    public void unlock(GoogleApiClient client, String achievementId) {
        unlocked.add(achievementId);
    }

    /** The achievements screen. */
    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_ACHIEVEMENTS);
    }
}

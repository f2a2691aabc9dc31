/*
 * Drives GmsHelper against a freshly started Activity, with VectorNative's listener collecting
 * every message the game would receive. Tests cover the user name after sign-in, what getScore
 * reports, and screens asked for while signed out that open once the main looper runs. They also
 * cover leaderboard screen arguments and a GameHelper whose resolution the user cancels.
 */
package com.vector.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.vector.VectorNative;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GmsHelperTest {
    Activity activity;
    final List<String> received = new ArrayList<>();

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VectorNative.init(activity, received::add);
        GmsHelper.initGms(activity);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void signIn() {
        GmsHelper.gameSignIn();
        idle();
    }

    Intent nextScreen() {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Every screen GmsHelper starts is expected with request code 1.
        assertEquals(1, started.requestCode);
        return started.intent;
    }

    @Test
    public void signInGivesTheUserName() {
        // The part of the account name before the @ becomes the user name, and before sign-in the
        // name is empty.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@gmail.com", "com.google"));
        assertEquals("", GmsHelper.getUserName());
        signIn();
        assertEquals("player", GmsHelper.getUserName());
    }

    @Test
    public void submittedScoreReachesTheGameAndNoScoreSendsNothing() {
        // The 70 sent before sign-in never shows up. The only message is the 10 sent after it; the
        // archive update sends nothing, and a board with no score sends nothing.
        GmsHelper.updateScore(70, "board");
        signIn();
        GmsHelper.updateScore(10, "board");
        GmsHelper.updateArchive("105");
        GmsHelper.getScore("board");
        GmsHelper.getScore("unplayed");
        idle();
        assertEquals(List.of("{\"leaderboardID\": \"board\", \"score\": \"10\"}"), received);
    }

    @Test
    public void achievementsAskedForWhileSignedOutOpenAfterSignIn() {
        GmsHelper.gotoAchievement(activity);
        // Asking while signed out starts no screen at once; the screen appears only after the
        // looper runs.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        idle();
        assertEquals(Achievements.ACTION_SHOW_ACHIEVEMENTS, nextScreen().getAction());
    }

    @Test
    public void rankAskedForWhileSignedOutOpensAfterSignInThenAllBoardsOrOneBoard() {
        GmsHelper.gotoRank(activity, "board", 1);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        idle();
        // The pending request keeps its board id through sign-in.
        assertEquals("board", nextScreen().getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));

        // An empty id with span 0 opens all boards with no board extra; a named board carries its
        // id and the span as the time span extra.
        GmsHelper.gotoRank(activity, "", 0);
        Intent all = nextScreen();
        assertEquals(Leaderboards.ACTION_SHOW_LEADERBOARDS, all.getAction());
        assertFalse(all.hasExtra(Leaderboards.EXTRA_LEADERBOARD_ID));

        GmsHelper.gotoRank(activity, "board", 1);
        Intent one = nextScreen();
        assertEquals("board", one.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
        assertEquals(1, one.getIntExtra(Leaderboards.EXTRA_TIME_SPAN, -1));

        // After a second initGms the test lets the looper run before expecting the all-boards
        // screen.
        GmsHelper.initGms(activity);
        GmsHelper.gotoRank(activity, "", 0);
        idle();
        assertFalse(nextScreen().hasExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void cancelledResolutionReportsSignInFailed() {
        List<String> outcome = new ArrayList<>();
        GameHelper helper = new GameHelper(activity, GmsHelper.CLIENT_GAMES);
        helper.setup(new GameHelper.GameHelperListener() {
            @Override public void onSignInFailed() { outcome.add("failed"); }
            @Override public void onSignInSucceeded() { outcome.add("succeeded"); }
        });
        helper.beginUserInitiatedSignIn();
        PendingIntent signInScreen = PendingIntent.getActivity(activity, 0, new Intent("sign-in"),
                PendingIntent.FLAG_IMMUTABLE);
        // A resolvable failure during a user sign-in starts the resolution with RC_RESOLVE and
        // tells the listener nothing yet.
        helper.onConnectionFailed(new ConnectionResult(4, signInScreen));
        assertEquals(GameHelper.RC_RESOLVE, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertTrue(outcome.isEmpty());

        // The cancel ends it: one failure call, and the reason holds error 4 and the cancel
        // result.
        helper.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("failed"), outcome);
        assertTrue(helper.hasSignInError());
        assertEquals(4, helper.getSignInError().getServiceErrorCode());
        assertEquals(Activity.RESULT_CANCELED, helper.getSignInError().getActivityResultCode());
    }
}

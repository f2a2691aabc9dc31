/*
 * Exposes Google Play Games sign-in, leaderboards and achievements to the game through static
 * methods backed by one singleton that owns a GameHelper. initGms must run first: every static
 * entry point returns quietly when the singleton or its helper is absent, and most also do nothing
 * while the API client is disconnected. Opening the achievement or leaderboard screen while
 * disconnected stores the request in static fields and starts a user sign-in, and
 * onSignInSucceeded then replays it. Activity lifecycle calls and activity results are forwarded
 * to the GameHelper, and loaded scores reach the game asynchronously through
 * VectorNative.sendMessage.
 */
package com.vector.gms;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.vector.VectorNative;

public class GmsHelper implements GameHelper.GameHelperListener {
    private static final String TAG = "GmsHelper";

    /** Client flag for the games API. */
    public static final int CLIENT_GAMES = 1;
    
    private static GmsHelper instance = null;
    /**
     * Pending screen request: mActivity is the activity to launch from, mIdentify a pending
     * leaderboard id and needShowAchievement a pending achievement screen; each goto call clears
     * all three, so only the latest request survives.
     */
    private static Activity mActivity = null;
    private static String mIdentify = null;
    private static boolean needShowAchievement = false;
    /** Convenience reference to the {@link GameHelper}.  */
    protected GameHelper mHelper;
    /** Which clients were requested? */
    protected int mRequestedClients = CLIENT_GAMES;
    /** Should the debug log be enabled? */
    protected boolean mDebugLog = false;

    /**
     * Starts sign-in only when disconnected, so calling it while connected has no effect.
     */
    public static void gameSignIn() {
    	if (instance != null && instance.mHelper != null) {
    		if (!instance.getGameHelper (null).getApiClient ().isConnected ()) {
    			instance.beginUserInitiatedSignIn();
    		}
		}
    }
    
    private GmsHelper() {
    }
    
    /**
     * Does nothing unless connected. The score reaches the game later through VectorNative, not
     * as a return value; nothing is sent when the player has no score there or the load fails.
     */
    public static void getScore(final String identify) {
    	if (instance == null || instance.mHelper == null) {
    		return;
    	}
    	if (instance.getGameHelper (null).getApiClient ().isConnected () == false) {
			return;
		}
    	// The load is asynchronous; identify is captured by the callback so the reply names the
    	// leaderboard that was asked for.
    	Games.Leaderboards.loadCurrentPlayerLeaderboardScore(instance.getGameHelper (null).getApiClient (), identify, 2, 0).setResultCallback (new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
			@Override
			public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
				if (loadPlayerScoreResult.getScore () == null) {
					return;
				}
				long score = loadPlayerScoreResult.getScore ().getRawScore ();
				// The score is sent quoted as a string: id "010" with raw score 42 gives
				// {"leaderboardID": "010", "score": "42"}.
				VectorNative.sendMessage(String.format("{\"leaderboardID\": \"%s\", \"score\": \"%d\"}", identify, score));
			}
		});
    }

	/**
	 * 获得GMS用户名：GmsHelper.getUserName()
	 * 调起登录界面：GmsHelper.gameSignIn()
	 * 调起成就界面：GmsHelper.gotoAchievement(VectorNative.getActivity())
	 * 调起排行榜界面：GmsHelper.gotoRank(VectorNative.getActivity(), "", 0);
	 * 上报成就进度：updateArchive("105");
	 * 上报分数进度：updateScore (10, "010");
	 * 获取分数：getScore("010");
	 */

	public static String getUserName() {
		if (instance == null || instance.mHelper == null) {
			return "";
		}

		if (!instance.getGameHelper (null).getApiClient ().isConnected ()) {
			return "";
		}

		Account account = null;

		AccountManager accountManager = AccountManager.get(VectorNative.getActivity());
		Account[] accounts = accountManager.getAccountsByType("com.google");

		if (accounts.length > 0) {
			account = accounts[0];
		}

		String gmail = "";
		if (account != null) {
			gmail = account.name;
			gmail = gmail.substring(0, gmail.lastIndexOf("@"));
		}
		return gmail;
	}

	public static void gotoAchievement(Activity activity) {
		// Any earlier pending request is dropped first so a stale rank or achievement screen is
		// not replayed after the next sign-in.
		mActivity = null;
		mIdentify = null;
		needShowAchievement = false;

		if (instance == null || instance.mHelper == null) {
			return;
		}

		if (!instance.getGameHelper (null).getApiClient ().isConnected ()) {
			// mIdentify stays null, which stops gotoRankAfterSign from acting on this request.
			mActivity = activity;
			needShowAchievement = true;
			instance.beginUserInitiatedSignIn();
			return;
		}

		// The result comes back to the activity's onActivityResult under request code 1.
		activity.startActivityForResult(Games.Achievements.getAchievementsIntent(instance.getGameHelper (null).getApiClient ()) ,1);
	}

	private static void gotoAchievementAfterSign() {
		if (instance == null || instance.mHelper == null || mActivity == null) {
			return;
		}

		// mActivity alone cannot tell an achievement request from a rank request, so this flag is
		// checked too.
		if (!needShowAchievement) {
			return;
		}

		if (!instance.getGameHelper (null).getApiClient ().isConnected ()) {
			return;
		}

		// Pending state is cleared only after a launch, so a sign-in callback that finds the
		// client disconnected keeps the request for the next success.
		mActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(instance.getGameHelper (null).getApiClient ()) ,1);
		mActivity = null;
		needShowAchievement = false;
	}

	public static void gotoRank(Activity activity, String Identify, int boardType) {
		mActivity = null;
		mIdentify = null;
		needShowAchievement = false;

		if (instance == null || instance.mHelper == null) {
			return;
		}

		if (!instance.getGameHelper (null).getApiClient ().isConnected ()) {
			// needShowAchievement stays false and mIdentify is set, even to "", which marks a
			// pending leaderboard request.
			mActivity = activity;
			mIdentify = Identify;
			instance.beginUserInitiatedSignIn();
			return;
		}

		// An empty id opens the list of all leaderboards; otherwise the single board opens with
		// boardType.
		if (Identify.equals("")) {
			activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(instance.getGameHelper (null).getApiClient()) ,1);
		}
		else {
			activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(instance.getGameHelper (null).getApiClient(), Identify, boardType) ,1);
		}
	}

	private static void gotoRankAfterSign() {
		if (instance == null || instance.mHelper == null || mActivity == null || mIdentify == null) {
			return;
		}

		if (!instance.getGameHelper (null).getApiClient ().isConnected ()) {
			return;
		}

		if (mIdentify.equals("")) {
			mActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(instance.getGameHelper (null).getApiClient()) ,1);
		}
		else {
			// The replayed request opens the board without boardType, since that value is not
			// stored while sign-in runs.
			mActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(instance.getGameHelper (null).getApiClient(), mIdentify) ,1);
		}
		mActivity = null;
		mIdentify = null;
	}

    /**
     * Creates a new GmsHelper tied to the given Activity and sets up
     * its GameHelper.
     */
    public static void initGms(Activity activity) {
    	// Each call builds a fresh singleton, so mHelper is always null here and the helper is
    	// created from this activity.
    	instance = new GmsHelper();

        if (instance.mHelper == null) {
        	instance.getGameHelper (activity);
		}
		// setup registers this instance as the GameHelperListener, which is how onSignInSucceeded
		// gets called.
		instance.mHelper.setup (instance);
    }
    
    public static void onStart(Activity activity) {
    	if (instance != null && instance.mHelper != null) {
    		instance.mHelper.onStart (activity);
		}
    }
    
    public static void onStop() {
    	if (instance != null && instance.mHelper != null) {
    		instance.mHelper.onStop ();
		}
    }
    
    public static void onActivityResult(int requestCode, int responseCode, Intent intent) {
    	if (instance != null && instance.mHelper != null) {
    		instance.mHelper.onActivityResult (requestCode, responseCode, intent);
		}
    }

    /** Sign out and disconnect from the APIs. */
    protected void signOut() {
        mHelper.signOut();
    }

    /** Starts a user-initiated sign-in flow. */
    protected void beginUserInitiatedSignIn() {
        mHelper.beginUserInitiatedSignIn();
    }
    
    /**
     * Score submission and achievement unlocks are fire-and-forget and are skipped without notice
     * when not connected.
     */
    public static void updateScore(long score, String identify) {
    	if (instance != null && instance.mHelper != null && instance.getGameHelper(null).getApiClient().isConnected()) {
    		Games.Leaderboards.submitScore(instance.getGameHelper(null).getApiClient(), identify, score);
		}
    }
    
    public static void updateArchive(String identify) {
    	if (instance != null && instance.mHelper != null && instance.getGameHelper(null).getApiClient().isConnected()) {
    		Games.Achievements.unlock(instance.getGameHelper(null).getApiClient(), identify);
		}
    }

    /** Returns the invitation ID held by the GameHelper. */
    protected String getInvitationId() {
        return mHelper.getInvitationId();
    }

    /** Enables debug logging */
    protected void enableDebugLog(boolean enabled) {
        mDebugLog = true;
        if (mHelper != null) {
            mHelper.enableDebugLog(enabled);
        }
    }

    /**
     * @deprecated Use {@link #enableDebugLog(boolean)} instead.
     */
    @Deprecated
    protected void enableDebugLog(boolean enabled, String tag) {
        Log.w(TAG, "BaseGameActivity.enabledDebugLog(bool,String) is deprecated. " +
              "Use enableDebugLog(boolean)");
        enableDebugLog(enabled);
    }

    /** Returns whether or not the user is signed in. */
    protected boolean isSignedIn() {
        return mHelper.isSignedIn();
    }

    /** Returns whether or not there was an error during the sign-in process. */
    protected boolean hasSignInError() {
        return mHelper.hasSignInError();
    }

    /** Get the error that happened during sign-in. */
    protected GameHelper.SignInFailureReason getSignInError() {
        return mHelper.getSignInError();
    }

    /** Shows an alert with the given title and message. */
    protected void showAlert(String title, String message) {
        mHelper.makeSimpleDialog(title, message).show();
    }

    /** Shows an alert with the given message. */
    protected void showAlert(String message) {
        mHelper.makeSimpleDialog(message).show();
    }

    /** Returns the GoogleApiClient object. */
    protected GoogleApiClient getApiClient() {
        return mHelper.getApiClient();
    }
    
    /**
     * Creates the helper on first use from the given activity and returns the existing one
     * afterwards; the static methods pass null, which relies on initGms having created it.
     */
    public GameHelper getGameHelper(Activity activity) {
    	if (mHelper == null) {
			mHelper = new GameHelper(activity, mRequestedClients);
			mHelper.enableDebugLog(mDebugLog);
		}
    	return mHelper;
    }

    /** Reconnects the API client. */
    protected void reconnectClient() {
        mHelper.reconnectClient();
    }

    @Override
    public void onSignInFailed() {}

    /**
     * Rank is replayed before achievements; because each goto call leaves only one kind pending,
     * at most one screen opens.
     */
    @Override
    public void onSignInSucceeded() {
    	gotoRankAfterSign();
    	gotoAchievementAfterSign();
	}

}

/*
 * Reduces one GoogleApiClient's connect, failure and resolution cycle to a single success or
 * failure call on a listener. onStart and onStop tie the connection to the Activity. A resolvable
 * failure during a sign-in the user asked for starts a resolution, whose answer returns through
 * onActivityResult. Every other failure ends in giveUp, which keeps the reason for getSignInError.
 */
package com.vector.gms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Signs the player in to Play Games through one GoogleApiClient and tells its listener how the
 * sign-in ended. A failed connection is resolved through an Activity result only when the user
 * asked to sign in; otherwise the failure is recorded and reported.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "GameHelper";

    /** Request code of the sign-in resolution that this helper starts. */
    public static final int RC_RESOLVE = 9001;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    /** Why a sign-in failed: the service's error code and the resolution's Activity result. */
    public static class SignInFailureReason {
        /**
         * Recorded as the activity result code when a failure ended without any resolution, as in
         * onConnectionFailed's final giveUp.
         */
        public static final int NO_ACTIVITY_RESULT_CODE = -100;
        final int mServiceErrorCode;
        final int mActivityResultCode;

        public SignInFailureReason(int serviceErrorCode, int activityResultCode) {
            mServiceErrorCode = serviceErrorCode;
            mActivityResultCode = activityResultCode;
        }

        public int getServiceErrorCode() {
            return mServiceErrorCode;
        }

        public int getActivityResultCode() {
            return mActivityResultCode;
        }

        @Override
        public String toString() {
            return "SignInFailureReason(serviceErrorCode:" + mServiceErrorCode
                    + ", activityResultCode:" + mActivityResultCode + ")";
        }
    }

    Activity mActivity;
    int mRequestedClients;
    boolean mDebugLog = false;
    GoogleApiClient mGoogleApiClient;
    GameHelperListener mListener;

    /**
     * A failed connection may start a resolution only while this is true. beginUserInitiatedSignIn
     * sets it; success, giving up and signOut clear it.
     */
    boolean mUserInitiatedSignIn = false;
    /**
     * True while a resolution is pending, so a second failure arriving meanwhile does not start
     * another one.
     */
    boolean mExpectingResolution = false;
    /**
     * The latest failure, kept so onActivityResult can report its error code if the user declines
     * the resolution.
     */
    ConnectionResult mConnectionResult;
    SignInFailureReason mSignInFailureReason;

    public GameHelper(Activity activity, int clientsToUse) {
        mActivity = activity;
        mRequestedClients = clientsToUse;
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    void debugLog(String message) {
        if (mDebugLog) {
            Log.d(TAG, message);
        }
    }

    /** Builds the API client for the requested clients. Call before onStart. */
    public void setup(GameHelperListener listener) {
        mListener = listener;
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
        // Adds the Games API only when the CLIENT_GAMES bit is set in clientsToUse.
        if ((mRequestedClients & GmsHelper.CLIENT_GAMES) != 0) {
            builder.addApi(Games.API);
        }
        mGoogleApiClient = builder.build();
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public void onStart(Activity activity) {
        // Takes the current Activity so a later resolution starts from the one now on screen;
        // setup must have run first, because the client is used here.
        mActivity = activity;
        debugLog("onStart: connecting");
        mGoogleApiClient.connect();
    }

    public void onStop() {
        debugLog("onStop: disconnecting");
        mGoogleApiClient.disconnect();
    }

    public void beginUserInitiatedSignIn() {
        // Already connected: success is reported at once, with no new connection.
        if (mGoogleApiClient.isConnected()) {
            notifyListener(true);
            return;
        }
        mUserInitiatedSignIn = true;
        // Clears an earlier failure so hasSignInError reflects only this attempt.
        mSignInFailureReason = null;
        mGoogleApiClient.connect();
    }

    /** The answer to the sign-in resolution this helper started; other requests are not ours. */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Any other request code passes through untouched, so RC_RESOLVE must not clash with
        // request codes the game uses for its own Activities.
        if (requestCode != RC_RESOLVE) {
            return;
        }
        // Cleared first so a failure after this answer may start a new resolution.
        mExpectingResolution = false;
        debugLog("onActivityResult: resolution answered " + responseCode);
        if (responseCode == Activity.RESULT_OK) {
            // The retry reports back through onConnected or onConnectionFailed.
            mGoogleApiClient.connect();
        }
        else {
            // For example, a cancel after a failure with error 4 records 4 with RESULT_CANCELED
            // and tells the listener that sign-in failed.
            giveUp(new SignInFailureReason(mConnectionResult.getErrorCode(), responseCode));
        }
    }

    public void signOut() {
        // Cleared so a failure after signing out is reported, not resolved.
        mUserInitiatedSignIn = false;
        mGoogleApiClient.disconnect();
    }

    /** This helper's sign-in brings no invitation. */
    public String getInvitationId() {
        return null;
    }

    public boolean isSignedIn() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public boolean hasSignInError() {
        return mSignInFailureReason != null;
    }

    public SignInFailureReason getSignInError() {
        return mSignInFailureReason;
    }

    public Dialog makeSimpleDialog(String title, String message) {
        return new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    public Dialog makeSimpleDialog(String message) {
        return makeSimpleDialog(null, message);
    }

    public void reconnectClient() {
        mGoogleApiClient.disconnect();
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        debugLog("onConnected");
        mSignInFailureReason = null;
        mUserInitiatedSignIn = false;
        notifyListener(true);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        debugLog("onConnectionSuspended: " + cause);
        // Reconnects at once; the listener hears nothing until that attempt succeeds or fails.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        debugLog("onConnectionFailed: " + result.getErrorCode());
        mConnectionResult = result;
        if (mUserInitiatedSignIn && !mExpectingResolution && result.hasResolution()) {
            try {
                // Set before starting, so a failure arriving while the resolution screen is up
                // falls through to giveUp instead of starting another one.
                mExpectingResolution = true;
                result.startResolutionForResult(mActivity, RC_RESOLVE);
                // Returning here leaves the listener silent until onActivityResult brings the
                // user's answer.
                return;
            }
            catch (IntentSender.SendIntentException e) {
                // Starting failed, so the flag is undone and the failure is reported below.
                mExpectingResolution = false;
            }
        }
        giveUp(new SignInFailureReason(result.getErrorCode(),
                SignInFailureReason.NO_ACTIVITY_RESULT_CODE));
    }

    void giveUp(SignInFailureReason reason) {
        // Clears the user flag so a later automatic connection failure is not resolved without a
        // new request.
        mUserInitiatedSignIn = false;
        mSignInFailureReason = reason;
        debugLog("giveUp: " + reason);
        notifyListener(false);
    }

    void notifyListener(boolean success) {
        if (mListener == null) {
            return;
        }
        if (success) {
            mListener.onSignInSucceeded();
        }
        else {
            mListener.onSignInFailed();
        }
    }
}

/*
 * Wraps Google Play Games sign-in and one leaderboard behind a single shared instance used by the
 * app's activities. signInSilently tries a silent sign-in and falls back to the interactive
 * sign-in screen. Activities must forward their results to onActivityResult, which clears
 * needLogin so that later silent calls stop retrying until setNeedLogin(true). On success, either
 * path attaches game popups to the activity and, on the menu screen, loads the player's all-time
 * public leaderboard score into ScoreUtils and refreshes the menu. updateLeaderboard and
 * showLeaderboard act only when an account is signed in.
 */
package com.jalsario.blockpuzzle.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.jalsario.blockpuzzle.App;
import com.jalsario.blockpuzzle.R;
import com.jalsario.blockpuzzle.activity.MenuActivity;

public class PlayServicesProvider {
    private static PlayServicesProvider instance;
    /**
     * Request codes for startActivityForResult; onActivityResult acts only on RC_SIGN_IN.
     */
    private static final int RC_SIGN_IN = 8106;
    private static final int RC_LEADERBOARD_UI = 8107;
    /**
     * Starts true and is set false after any interactive sign-in result; only setNeedLogin turns
     * it back on.
     */
    private boolean needLogin = true;

    private PlayServicesProvider() {
    }

    /**
     * Lazily created shared instance that keeps no Activity; each call takes its own.
     */
    public static PlayServicesProvider getInstance() {
        if (instance == null) {
            instance = new PlayServicesProvider();
        }
        return instance;
    }

    /**
     * Does nothing if an account is already signed in or needLogin is false.
     */
    public void signInSilently(final Activity activity) {
        if (!isSignedIn(activity) && needLogin) {
            GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            // The listener is registered with the activity, so the Tasks API drops it if the
            // activity stops before the task completes.
            signInClient.silentSignIn().addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        // Game popups are drawn over this activity's window.
                        Games.getGamesClient(activity, task.getResult()).setViewForPopups(activity.getWindow().getDecorView());
                        if (activity instanceof MenuActivity) {
                            // Load top score
                            Games.getLeaderboardsClient(activity, task.getResult())
                                    .loadCurrentPlayerLeaderboardScore(activity.getString(R.string.leaderboard_id),
                                            LeaderboardVariant.TIME_SPAN_ALL_TIME,
                                            LeaderboardVariant.COLLECTION_PUBLIC)
                                            .addOnCompleteListener(new OnCompleteListener<AnnotatedData<LeaderboardScore>>() {
                                                @Override
                                                public void onComplete(@NonNull Task<AnnotatedData<LeaderboardScore>> task) {
                                                    if (task.isSuccessful()) {
                                                        // get() can return null when the player has no score
                                                        // on the leaderboard, and then nothing changes.
                                                        LeaderboardScore score = task.getResult().get();
                                                        if (score != null) {
                                                            // The long raw score is cast to int. setBestScore
                                                            // stores it only if it is above the local best, so a
                                                            // lower server score never lowers it.
                                                            ScoreUtils.setBestScore((int) score.getRawScore());
                                                            ((MenuActivity) activity).updateTopScore();
                                                        }
                                                    }
                                                }
                                            });
                        }
                    } else {
                        // Any silent failure opens the interactive sign-in screen, whose result
                        // comes back through onActivityResult with RC_SIGN_IN.
                        startSignInIntent(activity);
                    }
                }
            });
        }
    }

    private void startSignInIntent(Activity activity) {
        GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        Intent intent = signInClient.getSignInIntent();
        activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * Counts as signed in whenever a last signed-in account is cached on the device.
     */
    private boolean isSignedIn(Activity activity) {
        return GoogleSignIn.getLastSignedInAccount(activity) != null;
    }

    /**
     * Any status other than SUCCESS counts as unavailable, including statuses the user could
     * resolve.
     */
    public static boolean isPlayServicesAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.getInstance()) == ConnectionResult.SUCCESS;
    }

    /**
     * Reads the current status again and builds the matching dialog; 0 is the request code the
     * resolution reports back with.
     */
    public static Dialog getErrorDialog(Activity activity) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.getInstance());
        return GoogleApiAvailability.getInstance().getErrorDialog(activity, resultCode, 0);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        if (requestCode == RC_SIGN_IN) {
            // Cleared before the result is checked, so success, failure and cancel all stop
            // automatic retries.
            needLogin = false;
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A null or unsuccessful result only logs a failure event; nothing else changes.
            if (result != null && result.isSuccess()) {
                GoogleSignInAccount signInAccount = result.getSignInAccount();
                if (signInAccount != null) {
                    Analytics.logEvent(Analytics.Category.GENERAL, "Google Play Games Login Success");
                    Games.getGamesClient(activity, signInAccount).setViewForPopups(activity.getWindow().getDecorView());
                    // Same score load and menu refresh as in the silent path.
                    if (activity instanceof MenuActivity) {
                        // Load top score
                        Games.getLeaderboardsClient(activity, signInAccount)
                                .loadCurrentPlayerLeaderboardScore(activity.getString(R.string.leaderboard_id),
                                        LeaderboardVariant.TIME_SPAN_ALL_TIME,
                                        LeaderboardVariant.COLLECTION_PUBLIC)
                                .addOnCompleteListener(new OnCompleteListener<AnnotatedData<LeaderboardScore>>() {
                                    @Override
                                    public void onComplete(@NonNull Task<AnnotatedData<LeaderboardScore>> task) {
                                        if (task.isSuccessful()) {
                                            LeaderboardScore score = task.getResult().get();
                                            if (score != null) {
                                                ScoreUtils.setBestScore((int) score.getRawScore());
                                                ((MenuActivity) activity).updateTopScore();
                                            }
                                        }
                                    }
                                });
                    }
                }
            } else {
                Analytics.logEvent(Analytics.Category.GENERAL, "Google Play Games Login Failed");
            }
        }
    }

    /**
     * If no one is signed in, the score is dropped and nothing is kept for later.
     */
    public void updateLeaderboard(Activity activity, long score) {
        if (isSignedIn(activity)) {
            Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                    .submitScore(activity.getString(R.string.leaderboard_id), score);
        }
    }

    /**
     * When not signed in, this tries to sign in instead, subject to needLogin. The leaderboard is
     * not opened afterwards, so the user has to ask again.
     */
    public void showLeaderboard(final Activity activity) {
        if (isSignedIn(activity)) {
            Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                    .getLeaderboardIntent(activity.getString(R.string.leaderboard_id))
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                        }
                    });
        } else {
            signInSilently(activity);
        }
    }

    /**
     * Lets callers turn automatic sign-in back on after an interactive attempt has cleared it.
     */
    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }
}

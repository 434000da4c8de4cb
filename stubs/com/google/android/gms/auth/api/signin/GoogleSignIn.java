// Stand-in for Google Play services sign-in (com.google.android.gms.auth), which works only
// through the Google Play services app; the sign-in service is not rebuilt: one local player.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in state is kept in preferences, as the service keeps it across restarts.
 */
public class GoogleSignIn {
    private static final String PREFERENCES = "play_services_stand_in";
    private static final String SIGNED_IN = "signed_in";

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return preferences(context).getBoolean(SIGNED_IN, false) ? new GoogleSignInAccount() : null;
    }

    static GoogleSignInAccount signIn(Context context) {
        preferences(context).edit().putBoolean(SIGNED_IN, true).apply();
        return new GoogleSignInAccount();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}

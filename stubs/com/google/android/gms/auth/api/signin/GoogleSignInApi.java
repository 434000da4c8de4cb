// Stand-in for Google Play services sign-in (com.google.android.gms.auth), which works only
// through the Google Play services app; the sign-in service is not rebuilt: one local player.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {
    /**
     * The sign-in intent handed back as the result's data means the player signed in; anything
     * else, such as no data for a cancelled sign-in, is a failure.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        boolean signedIn = data != null && GoogleSignInClient.ACTION_SIGN_IN.equals(data.getAction());
        return new GoogleSignInResult(signedIn ? new GoogleSignInAccount() : null);
    }
}

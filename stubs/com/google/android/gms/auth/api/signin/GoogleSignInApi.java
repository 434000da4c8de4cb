// Stand-in for Google Play services sign-in (com.google.android.gms.auth), which works only
// through the Google Play services app; the sign-in service is not rebuilt: one local player.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {
    /**
     * The sign-in intent handed back as the result's data means the player signed in; any other
     * intent is a failure, and no data at all, as when the player backs out, gives no result.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        boolean signedIn = GoogleSignInClient.ACTION_SIGN_IN.equals(data.getAction());
        return new GoogleSignInResult(signedIn ? new GoogleSignInAccount() : null);
    }
}

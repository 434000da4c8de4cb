// Stand-in for Google Play services sign-in (com.google.android.gms.auth), which works only
// through the Google Play services app; the sign-in service is not rebuilt: one local player.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}

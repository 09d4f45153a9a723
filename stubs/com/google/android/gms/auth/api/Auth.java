/*
 * Stand-in for Google Play services' Auth (Google sign-in, not to be had here): the token the app
 * adds to its GoogleApiClient, and the sign-in calls, which report "not signed in".
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class Auth {

    private Auth() {
    }

    /** Only a token for GoogleApiClient.Builder.addApi. */
    public static final Object GOOGLE_SIGN_IN_API = new Object();

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}

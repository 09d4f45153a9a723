/*
 * Stand-in for Google Play services' GoogleSignInAccount (Google sign-in, not to be had here):
 * the signed-in user's name and e-mail. The stand-in sign-in API never signs anyone in, so only a
 * test makes one.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String displayName;
    private final String email;

    public GoogleSignInAccount(String displayName, String email) {
        this.displayName = displayName;
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}

/*
 * Stand-in for Google Play services' GoogleSignInResult (Google sign-in, not to be had here): a
 * result is a success only with an account and a success status; the stand-in sign-in API only
 * makes unsuccessful ones (no account).
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {

    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess() {
        return account != null && status.isSuccess();
    }

    /** Null when not signed in. */
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return status;
    }
}

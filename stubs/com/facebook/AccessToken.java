/*
 * Stand-in for the Facebook SDK's AccessToken (Facebook login, not to be had here): nobody is
 * logged in with Facebook here, so there is no current token.
 */
package com.facebook;

public final class AccessToken {

    private AccessToken() {
    }

    /** Always null: not logged in. */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}

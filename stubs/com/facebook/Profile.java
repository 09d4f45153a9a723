/*
 * Stand-in for the Facebook SDK's Profile (Facebook login, not to be had here): nobody is logged
 * in with Facebook here, so there is no current profile.
 */
package com.facebook;

public final class Profile {

    private Profile() {
    }

    /** Always null: not logged in. */
    public static Profile getCurrentProfile() {
        return null;
    }
}

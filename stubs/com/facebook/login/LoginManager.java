/*
 * Stand-in for the Facebook SDK's LoginManager (Facebook login, not to be had here): nobody is
 * logged in with Facebook here, so logging out does nothing.
 */
package com.facebook.login;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}

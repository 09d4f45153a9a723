/*
 * Stand-in for the Facebook SDK's LoginResult (Facebook login, not to be had here): the result
 * type of the login callback; no login succeeds here, so none is made.
 */
package com.facebook.login;

public class LoginResult {

    private LoginResult() {
    }
}

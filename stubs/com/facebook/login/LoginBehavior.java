/*
 * Stand-in for the Facebook SDK's LoginBehavior (Facebook login, not to be had here): the values
 * the app passes to LoginButton.setLoginBehavior, which has no effect here.
 */
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK,
    NATIVE_ONLY
}

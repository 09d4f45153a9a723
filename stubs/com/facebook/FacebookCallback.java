/*
 * Stand-in for the Facebook SDK's FacebookCallback (Facebook login, not to be had here): the
 * listener the app registers on the login button. Nothing here calls it.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

/*
 * Stand-in for the Facebook SDK's FacebookException (Facebook login, not to be had here): the
 * error type of FacebookCallback.onError; nothing here throws it.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FacebookException(String message) {
        super(message);
    }
}

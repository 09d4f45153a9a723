/*
 * Stand-in for Google Play services' Status (not to be had here): the result of a sign-out or
 * revoke-access call, and the status of a sign-in result.
 */
package com.google.android.gms.common.api;

public final class Status {

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    /** A code of 0 or below means success. */
    public boolean isSuccess() {
        return statusCode <= 0;
    }
}

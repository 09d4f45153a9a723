/*
 * Stand-in for Google Play services' PendingResult (not to be had here): the return type of the
 * stand-in sign-in calls. Its result is known at once, so setResultCallback calls the callback
 * straight away.
 */
package com.google.android.gms.common.api;

public class PendingResult<R> {

    protected final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}

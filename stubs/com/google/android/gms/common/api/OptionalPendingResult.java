/*
 * Stand-in for Google Play services' OptionalPendingResult (not to be had here): a PendingResult
 * whose result is already there (isDone() is true, get() returns it).
 */
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> extends PendingResult<R> {

    public OptionalPendingResult(R result) {
        super(result);
    }

    public boolean isDone() {
        return true;
    }

    public R get() {
        return result;
    }
}

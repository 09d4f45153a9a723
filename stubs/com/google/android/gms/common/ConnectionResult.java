/*
 * Stand-in for Google Play services' ConnectionResult (not to be had here): the argument of
 * OnConnectionFailedListener.onConnectionFailed. The stand-in GoogleApiClient never fails (it
 * never connects), so nothing here makes one but a test.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}

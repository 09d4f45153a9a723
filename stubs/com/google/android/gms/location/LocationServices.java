/*
 * Stand-in for Google Play services' LocationServices (fused location, not to be had here): only
 * the token the app adds to its GoogleApiClient, which never connects, so no location comes.
 */
package com.google.android.gms.location;

public final class LocationServices {

    private LocationServices() {
    }

    /** Only a token for GoogleApiClient.Builder.addApi. */
    public static final Object API = new Object();
}

/*
 * Stand-in for Google Play services' LocationListener (fused location, not to be had here): the
 * app's location callback; no location service calls it here.
 */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {

    void onLocationChanged(Location location);
}

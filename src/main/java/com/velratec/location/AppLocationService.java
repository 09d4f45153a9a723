/*
 * Reads the last known fix of one location provider on request, registering itself as the
 * provider's listener only for the length of the call.
 */
package com.velratec.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Asks the system location manager for a provider's updates and hands back the last fix it
 * knows, or null when the provider is off or no fix is known.
 */
public class AppLocationService implements LocationListener {

   private static final long MIN_DISTANCE_FOR_UPDATE = 10;
   /**
    * 1000 * 60 * 2 = 120000 ms, two minutes; this and the 10 metre distance are the limits passed
    * with each update request.
    */
   private static final long MIN_TIME_FOR_UPDATE = 1000 * 60 * 2;

   protected LocationManager locationManager;
   Location location;

   public AppLocationService(Context context) {
      locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
   }

   public Location getLocation(String provider) {
      try {
         if (locationManager.isProviderEnabled(provider)) {
            // The listener is registered, the last known fix is read, and the listener is removed
            // within the same call, so no updates stay requested after getLocation returns.
            locationManager.requestLocationUpdates(provider, MIN_TIME_FOR_UPDATE, MIN_DISTANCE_FOR_UPDATE, this);
            location = locationManager.getLastKnownLocation(provider);
            locationManager.removeUpdates(this);
            return location;
         }
      } catch (SecurityException e) {
         e.printStackTrace();
      }
      // Reached when the provider is off or the location permission is missing.
      return null;
   }

   @Override
   public void onLocationChanged(Location location) {
      // Replaced by the next getLocation, which stores the last known fix instead.
      this.location = location;
   }

   @Override
   public void onStatusChanged(String provider, int status, Bundle extras) {
   }

   @Override
   public void onProviderEnabled(String provider) {
   }

   @Override
   public void onProviderDisabled(String provider) {
   }
}

/*
 * Wraps a Google Play services client for the fused location API and caches the last non-null
 * location handed to onLocationChanged. The constructor calls getLocation, which builds a
 * high-accuracy LocationRequest and a fresh GoogleApiClient and starts connecting. The connection
 * callbacks only log or do nothing. getLatitude, getLongitude and canGetLocation read the cached
 * state, so they give 0.0, 0.0 and false until a location has arrived.
 */
package com.velratec.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class gpstracker1 implements LocationListener,GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

   /**
    * Context used to build each GoogleApiClient in getLocation; kept for the object's lifetime.
    */
   private final Context mContext;

   // flag for GPS status
   boolean isGpsEnabled = false;

   // flag for network status
   boolean isNetworkEnabled = false;

   // flag for location availability
   boolean locationAvailable = false;

   /**
    * Set only by onLocationChanged with a non-null value, so once filled it is never cleared back
    * to null.
    */
   Location location; // location
   /**
    * Cached copies that getLatitude and getLongitude refresh from location; both stay 0.0 before
    * any location exists.
    */
   double latitude; // latitude
   double longitude; // longitude;

   /**
    * Interval in milliseconds: 1000 * 10 = 10,000 ms (10 s), and the fastest interval below is
    * 1000 * 5 = 5,000 ms.
    */
   private static final long INTERVAL = 1000 * 10;
   private static final long FASTEST_INTERVAL = 1000 * 5;

   LocationRequest locationRequest;
   GoogleApiClient googleApiClient;

   public gpstracker1(Context context) {
      this.mContext = context;
      getLocation();
   }

   /**
    * Replaces locationRequest with a new object each time; getLocation calls this first on every
    * call.
    */
   protected void createLocationRequest() {
      locationRequest = new LocationRequest();
      locationRequest.setInterval(INTERVAL);
      locationRequest.setFastestInterval(FASTEST_INTERVAL);
      locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
   }

   /**
    * Function to check whether a location can be obtained
    * */
   public boolean canGetLocation() {
      // Becomes true on the first non-null location in onLocationChanged, and no shown code sets
      // it back to false.
      return this.locationAvailable;
   }


   /**
    * Copies the latitude out of location when one is held; otherwise it returns the previously
    * cached value, 0.0 at first.
    */
   public double getLatitude(){
      if(location != null){
         latitude = location.getLatitude();
      }

      // return latitude
      return latitude;
   }



   /**
    * The old client is disconnected before a new one is built, so repeated calls do not leave an
    * earlier connection running. connect() is asynchronous, so the method returns whatever
    * location was cached before this call, which is null on the constructor's first call.
    */
   public Location getLocation() {
      createLocationRequest();
      if (googleApiClient != null) {
         googleApiClient.disconnect();
      }
      googleApiClient = new GoogleApiClient.Builder(mContext)
          .addApi(LocationServices.API)
          .addConnectionCallbacks(this)
          .addOnConnectionFailedListener(this).build();
      googleApiClient.connect();
      return location;
   }


   /**
    * Function to get longitude
    * */
   public double getLongitude(){
      // Same pattern as getLatitude: refresh from location when present, else return the last
      // cached longitude.
      if(location != null){
         longitude = location.getLongitude();
      }
      // return longitude
      return longitude;
   }

   @Override
   public void onConnected(@Nullable Bundle bundle) {
      android.util.Log.d("TAG","Location update started ..............: ");
   }

   @Override
   public void onConnectionSuspended(int i) {
   }

   @Override
   public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
   }

   /**
    * A null location only logs the else text and leaves location and locationAvailable untouched,
    * so the last good fix is kept.
    */
   @Override
   public void onLocationChanged(Location location) {
      String text;
      if (location != null) {
         this.location = location;
         this.locationAvailable = true;

         System.out.println("lat----is---"+this.location.getLatitude());
         System.out.println("lat----is---"+this.location.getLongitude());
         text = "yes..............: ";
      } else {
         text = "else..............: ";
      }
      android.util.Log.d("TAG",text);
   }
}

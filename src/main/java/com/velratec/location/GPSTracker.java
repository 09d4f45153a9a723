package com.velratec.location;

import android.content.Context;

/**
 * Kept by the drawer and the home screen for their context; they read no location from it.
 */
public class GPSTracker {

   private final Context mContext;

   public GPSTracker(Context context) {
      this.mContext = context;
   }
}

package com.velratec.utils;

import android.content.Context;

/**
 * The same position reader as com.velratec.location.GPSTracker, under the name the hotel-details
 * screen imports.
 */
public class GPSTracker extends com.velratec.location.GPSTracker {

    public GPSTracker(Context context) {
        super(context);
    }
}

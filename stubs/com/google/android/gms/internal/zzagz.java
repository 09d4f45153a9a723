/*
 * Stand-in for zzagz, an obfuscated internal class of Google Play services (not to be had here)
 * that the app's HttpService calls: runOnUiThread posts the runnable to the main looper.
 */
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

public final class zzagz {

    private zzagz() {
    }

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

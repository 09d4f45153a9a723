/*
 * Stand-in for MoEngage's MoEHelper (MoEngage SDK, not to be had here). MoEngage is an analytics
 * and push service: here every call is accepted and dropped, so the app's tracking calls run.
 */
package com.moe.pushlibrary;

import android.content.Context;

import org.json.JSONObject;

public class MoEHelper {

    private static final MoEHelper INSTANCE = new MoEHelper();

    private MoEHelper() {
    }

    public static MoEHelper getInstance(Context context) {
        return INSTANCE;
    }

    /** Drops the event. */
    public void trackEvent(String eventName, JSONObject attributes) {
    }

    /** Nothing to forget: no user is ever sent anywhere. */
    public void logoutUser() {
    }
}

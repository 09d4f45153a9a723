/*
 * Stand-in for Google Analytics (Google Play services, not to be had here): a tracker that keeps
 * the last screen name and drops each hit, so that the app's analytics calls run.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
    }
}

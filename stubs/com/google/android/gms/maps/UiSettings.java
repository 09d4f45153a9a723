/*
 * Stand-in for Google Maps' UiSettings (Google Maps, not to be had here): the gesture switches of
 * a map that draws nothing and takes no gestures; setting them changes nothing.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}

/*
 * Stand-in for Google Maps' CameraUpdate (Google Maps, not to be had here): an opaque camera move
 * that the stand-in GoogleMap ignores.
 */
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}

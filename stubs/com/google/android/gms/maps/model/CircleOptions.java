/*
 * Stand-in for Google Maps' CircleOptions (Google Maps, not to be had here): the center, radius
 * (metres) and look of a circle to add to a map. Only the radius is kept, for Circle.getRadius;
 * nothing draws the rest here.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {

    double radius;

    public CircleOptions() {
    }

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }
}

/*
 * Stand-in for Google Maps' Circle (Google Maps, not to be had here): a circle added to the
 * stand-in GoogleMap, which draws nothing; it keeps the radius of its options.
 */
package com.google.android.gms.maps.model;

public final class Circle {

    private final double radius;

    public Circle(CircleOptions options) {
        this.radius = options.radius;
    }

    /** The radius in metres. */
    public double getRadius() {
        return radius;
    }

    /** Takes the circle off the map; the stand-in map draws nothing, so there is nothing to take. */
    public void remove() {
    }
}

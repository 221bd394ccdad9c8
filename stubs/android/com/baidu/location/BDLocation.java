// Stand-in for Baidu Location SDK's BDLocation.
package com.baidu.location;

public class BDLocation {
    private double latitude, longitude;
    private float radius;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }
}

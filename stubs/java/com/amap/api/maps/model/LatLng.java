// Stand-in for com.amap.api.maps.model.LatLng (AMap 3D map SDK, whose jar needs native libraries
// that don't run here): a point on the map.
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}

// Stand-in for com.amap.api.maps.model.BitmapDescriptor (AMap 3D map SDK): a marker's image, kept
// as the resource it comes from.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}

// Stand-in for com.amap.api.maps.CoordinateConverter (AMap 3D map SDK): turns device (GPS)
// coordinates into the map's. Here the local data, the location setting and the map all use one
// frame, so a point converts to itself.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        GPS
    }

    private LatLng source;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        source = latLng;
        return this;
    }

    public LatLng convert() {
        return source;
    }
}

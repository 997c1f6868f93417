// Stand-in for com.amap.api.location.CoordinateConverter (AMap location SDK): turns device (GPS)
// coordinates into AMap's. Here the local data, the location setting and the map all use one
// frame, so a point converts to itself.
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {
    public enum CoordType {
        GPS
    }

    private DPoint source;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(DPoint point) {
        source = point;
        return this;
    }

    public DPoint convert() {
        return source;
    }
}

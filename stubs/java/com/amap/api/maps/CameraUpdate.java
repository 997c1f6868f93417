// Stand-in for com.amap.api.maps.CameraUpdate (AMap 3D map SDK): a change of where the map looks;
// a part left null keeps the map's current value.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom;
    final Float tilt;
    final Float bearing;

    CameraUpdate(LatLng target, Float zoom, Float tilt, Float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    CameraPosition applyTo(CameraPosition p) {
        return new CameraPosition(target != null ? target : p.target, zoom != null ? zoom : p.zoom,
                tilt != null ? tilt : p.tilt, bearing != null ? bearing : p.bearing);
    }
}

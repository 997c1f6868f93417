// Stand-in for com.amap.api.services.route.BusStationItem (AMap search SDK): a bus stop of a
// planned route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import org.json.JSONObject;

public class BusStationItem {
    private final String busStationName;
    private final LatLonPoint latLonPoint;

    BusStationItem(JSONObject j) {
        busStationName = j.optString("name");
        latLonPoint = new LatLonPoint(j.optDouble("lat"), j.optDouble("lng"));
    }

    public String getBusStationName() {
        return busStationName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}

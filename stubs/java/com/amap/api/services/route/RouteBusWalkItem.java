// Stand-in for com.amap.api.services.route.RouteBusWalkItem (AMap search SDK): the walk of a step
// of a bus route, from its origin to its destination.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import org.json.JSONObject;

public class RouteBusWalkItem {
    private final float distance;
    private final long duration;
    private final LatLonPoint origin;
    private final LatLonPoint destination;

    RouteBusWalkItem(JSONObject j) {
        distance = (float) j.optDouble("distance");
        duration = j.optLong("duration");
        origin = new LatLonPoint(j.optJSONObject("origin").optDouble("lat"), j.optJSONObject("origin").optDouble("lng"));
        destination = new LatLonPoint(j.optJSONObject("destination").optDouble("lat"), j.optJSONObject("destination").optDouble("lng"));
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public LatLonPoint getOrigin() {
        return origin;
    }

    public LatLonPoint getDestination() {
        return destination;
    }
}

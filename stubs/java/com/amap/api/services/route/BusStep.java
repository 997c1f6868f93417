// Stand-in for com.amap.api.services.route.BusStep (AMap search SDK): one step of a bus route, a
// walk (or none) followed by a bus ride (or none, on the last step).
package com.amap.api.services.route;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BusStep {
    private final RouteBusWalkItem walk;
    private final List<RouteBusLineItem> busLines = new ArrayList<>();

    BusStep(JSONObject j) {
        walk = j.optJSONObject("walk") == null ? null : new RouteBusWalkItem(j.optJSONObject("walk"));
        if (j.optJSONObject("busLine") != null) {
            busLines.add(new RouteBusLineItem(j.optJSONObject("busLine")));
        }
    }

    public RouteBusWalkItem getWalk() {
        return walk;
    }

    public List<RouteBusLineItem> getBusLines() {
        return busLines;
    }

    public RouteRailwayItem getRailway() {
        return null;
    }
}

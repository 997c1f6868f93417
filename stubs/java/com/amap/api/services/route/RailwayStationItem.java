// Stand-in for com.amap.api.services.route.RailwayStationItem (AMap search SDK): a station of a
// train trip.
package com.amap.api.services.route;

public class RailwayStationItem {
    private String name;

    public String getName() {
        return name;
    }
}

// Stand-in for com.amap.api.services.route.RouteRailwayItem (AMap search SDK): a train trip in a
// step of a route. The local data holds no railways, so the route search never makes one.
package com.amap.api.services.route;

public class RouteRailwayItem {
    private String trip;
    private RailwayStationItem departurestop;
    private RailwayStationItem arrivalstop;

    public String getTrip() {
        return trip;
    }

    public RailwayStationItem getDeparturestop() {
        return departurestop;
    }

    public RailwayStationItem getArrivalstop() {
        return arrivalstop;
    }
}

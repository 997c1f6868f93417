// Stand-in for com.amap.api.services.route.RouteBusLineItem (AMap search SDK): the ride on one bus
// line in a step of a bus route: where to get on and off and the stops passed.
package com.amap.api.services.route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RouteBusLineItem {
    private final String busLineName;
    private final BusStationItem departureBusStation;
    private final BusStationItem arrivalBusStation;
    private final List<BusStationItem> passStations = new ArrayList<>();
    private final float distance;
    private final float duration;

    RouteBusLineItem(JSONObject j) {
        busLineName = j.optString("name");
        departureBusStation = new BusStationItem(j.optJSONObject("departure"));
        arrivalBusStation = new BusStationItem(j.optJSONObject("arrival"));
        JSONArray pass = j.optJSONArray("passStations");
        for (int i = 0; pass != null && i < pass.length(); i++) {
            passStations.add(new BusStationItem(pass.optJSONObject(i)));
        }
        distance = (float) j.optDouble("distance");
        duration = (float) j.optDouble("duration");
    }

    public String getBusLineName() {
        return busLineName;
    }

    public BusStationItem getDepartureBusStation() {
        return departureBusStation;
    }

    public BusStationItem getArrivalBusStation() {
        return arrivalBusStation;
    }

    /** The stops between getting on and getting off. */
    public List<BusStationItem> getPassStations() {
        return passStations;
    }

    public int getPassStationNum() {
        return passStations.size();
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public float getDuration() {
        return duration;
    }
}

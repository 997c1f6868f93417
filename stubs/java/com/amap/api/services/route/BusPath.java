// Stand-in for com.amap.api.services.route.BusPath (AMap search SDK): one planned bus route, its
// steps and totals.
package com.amap.api.services.route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Built from one JSON object of the transit reply; a missing duration reads 0, and a missing
 * distance or walk distance reads NaN.
 */
public class BusPath {
    private final List<BusStep> steps = new ArrayList<>();
    private final long duration;
    private final float distance;
    private final float walkDistance;

    BusPath(JSONObject j) {
        JSONArray s = j.optJSONArray("steps");
        for (int i = 0; s != null && i < s.length(); i++) {
            steps.add(new BusStep(s.optJSONObject(i)));
        }
        duration = j.optLong("duration");
        distance = (float) j.optDouble("distance");
        walkDistance = (float) j.optDouble("walkDistance");
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    /** Metres, walks and rides. */
    public float getDistance() {
        return distance;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    @Override
    public String toString() {
        return "BusPath{steps=" + steps.size() + ", duration=" + duration + ", distance=" + distance + "}";
    }
}

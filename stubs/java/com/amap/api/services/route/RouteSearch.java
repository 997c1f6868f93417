// Stand-in for com.amap.api.services.route.RouteSearch (AMap search SDK, which asks AMap's
// servers): bus route planning. The local server (/amap/transit) computes the routes from the
// start and end and the lines and stations of its bus data: walk to a stop near the start, ride
// a line (or two, with one change), walk on to the end. Code 1000 on success, as the SDK gives.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final String city;
        private final int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        final LatLonPoint from = query.fromAndTo.from;
        final LatLonPoint to = query.fromAndTo.to;
        Map<String, String> params = new HashMap<>();
        params.put("origin", from.getLongitude() + "," + from.getLatitude());
        params.put("destination", to.getLongitude() + "," + to.getLatitude());
        params.put("strategy", String.valueOf(query.mode));
        params.put("city", query.city == null ? "" : query.city);
        params.put("nightflag", String.valueOf(query.nightFlag));
        LocalService.ask("/amap/transit", params, json -> {
            if (listener == null) {
                return;
            }
            if (json == null) {
                listener.onBusRouteSearched(null, 1804);
                return;
            }
            List<BusPath> paths = new ArrayList<>();
            JSONArray a = json.optJSONArray("paths");
            for (int i = 0; a != null && i < a.length(); i++) {
                paths.add(new BusPath(a.optJSONObject(i)));
            }
            listener.onBusRouteSearched(new BusRouteResult(paths, from, to), 1000);
        });
    }
}

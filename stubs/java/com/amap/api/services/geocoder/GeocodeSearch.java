// Stand-in for com.amap.api.services.geocoder.GeocodeSearch (AMap search SDK, which asks AMap's
// servers): reverse geocoding answered by the local server (/amap/regeo) from its places data.
// Code 1000 on success, as the SDK gives.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    /**
     * Never throws here, though the SDK constructor can throw AMapException.
     */
    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Map<String, String> params = new HashMap<>();
        params.put("location", query.point.getLongitude() + "," + query.point.getLatitude());
        params.put("radius", String.valueOf(query.radius));
        LocalService.ask("/amap/regeo", params, json -> {
            if (listener == null) {
                return;
            }
            JSONObject a = json == null ? null : json.optJSONObject("address");
            if (a == null) {
                // Any failed request gives 1804, where the SDK has separate error codes; an answer
                // lacking an address gives 1000 and a null result.
                listener.onRegeocodeSearched(null, json == null ? 1804 : 1000);
                return;
            }
            listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(a.optString("province"),
                    a.optString("city"), a.optString("district"), a.optString("formatAddress"))), 1000);
        });
    }
}

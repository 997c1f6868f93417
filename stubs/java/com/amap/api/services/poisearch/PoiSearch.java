// Stand-in for com.amap.api.services.poisearch.PoiSearch (AMap search SDK, which asks AMap's
// servers): searches places by keyword in a city, from the local server's places data
// (/amap/place). Answers with code 1000 on success, as the SDK does.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalService;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored and nothing is thrown, though the SDK constructor can throw
     * AMapException.
     */
    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Map<String, String> params = new HashMap<>();
        params.put("keywords", query.query == null ? "" : query.query);
        params.put("types", query.category == null ? "" : query.category);
        params.put("city", query.city == null ? "" : query.city);
        params.put("offset", String.valueOf(query.pageSize));
        params.put("page", String.valueOf(query.pageNum));
        LocalService.ask("/amap/place", params, json -> {
            if (listener == null) {
                return;
            }
            // Every kind of failed request gives 1804 and a null result, where the SDK reports
            // separate error codes.
            if (json == null) {
                listener.onPoiSearched(null, 1804);
                return;
            }
            ArrayList<PoiItem> items = new ArrayList<>();
            JSONArray pois = json.optJSONArray("pois");
            for (int i = 0; pois != null && i < pois.length(); i++) {
                JSONObject p = pois.optJSONObject(i);
                items.add(new PoiItem(p.optString("title"), p.optString("address"),
                        new LatLonPoint(p.optDouble("lat"), p.optDouble("lng")),
                        p.optString("province"), p.optString("city"), p.optString("district")));
            }
            // The result holds only the list of places, without the query or page count that the
            // SDK's result also carries.
            listener.onPoiSearched(new PoiResult(items), 1000);
        });
    }
}

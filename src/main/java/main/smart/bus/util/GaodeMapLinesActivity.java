/*
 * Shows one transit plan on a map, chosen by the intent extra "index" from the plan lists held in
 * ConstData. The plan is drawn as markers for the start and end, a straight green segment for each
 * walk and a blue polyline through each bus leg's stations with board and alight markers. The
 * MapView gets its lifecycle calls forwarded from the matching activity callbacks.
 */
package main.smart.bus.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStationItem;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.hysoft.smartbushz.R;

import java.util.ArrayList;
import java.util.List;

import main.gaode.poi.MapPoiUtil;
import main.smart.common.util.ConstData;

/**
 * 在地图上显示公交方案：起终点、上下车站点、步行和乘车路线
 */
public class GaodeMapLinesActivity extends Activity {
    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaode_map_lines);
        mMapView = findViewById(R.id.map_view);
        mMapView.onCreate(savedInstanceState);
        // With no extra the first plan is shown.
        int index = getIntent().getIntExtra("index", 0);
        // 与详情页相同：先取过滤后的方案，再取原始方案
        BusPath path = null;
        // The filtered list wins whenever it exists and holds the index. Otherwise the index is
        // looked up in the raw paths. With 2 filtered plans and index 3, for example, the raw plan
        // at position 3 is drawn.
        if (ConstData.gdFilteredPaths != null && index < ConstData.gdFilteredPaths.size()) {
            path = ConstData.gdFilteredPaths.get(index);
        } else if (ConstData.gdRes != null && ConstData.gdRes.getPaths() != null && index < ConstData.gdRes.getPaths().size()) {
            path = ConstData.gdRes.getPaths().get(index);
        }
        // With no plan found the map stays empty and the camera is not moved.
        if (path != null) {
            drawPath(path);
        }
    }

    private void drawPath(BusPath path) {
        // Only the start position is checked, yet the end marker is drawn inside this block too.
        // The camera centres on the start at zoom 14.
        if (ConstData.gdRes != null && ConstData.gdRes.getStartPos() != null) {
            LatLng start = toLatLng(ConstData.gdRes.getStartPos());
            mMapView.getMap().addMarker(new MarkerOptions().position(start).title("起点")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.sketch_start)));
            mMapView.getMap().addMarker(new MarkerOptions().position(toLatLng(ConstData.gdRes.getTargetPos())).title("终点")
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.sketch_finish)));
            mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(start, 14));
        }
        for (BusStep step : path.getSteps()) {
            RouteBusWalkItem walk = step.getWalk();
            // A walk is drawn as one straight segment from its origin to its destination, not
            // along streets. Walks of distance 0 are skipped.
            if (walk != null && walk.getDistance() > 0) {
                mMapView.getMap().addPolyline(new PolylineOptions()
                        .add(toLatLng(walk.getOrigin()), toLatLng(walk.getDestination()))
                        .width(6).color(0xAA00AA00));
            }
            for (RouteBusLineItem line : step.getBusLines()) {
                List<LatLng> points = new ArrayList<>();
                // The polyline runs through the departure station, each pass station and then the
                // arrival station; 3 pass stations give 5 points.
                points.add(toLatLng(line.getDepartureBusStation().getLatLonPoint()));
                for (BusStationItem station : line.getPassStations()) {
                    points.add(toLatLng(station.getLatLonPoint()));
                }
                points.add(toLatLng(line.getArrivalBusStation().getLatLonPoint()));
                mMapView.getMap().addPolyline(new PolylineOptions().addAll(points).width(8).color(0xAA0000FF));
                // The simplified line name heads both marker titles, followed by the station name
                // and "上车" (board) or "下车" (alight).
                String name = MapPoiUtil.getSimpleBusLineName(line.getBusLineName());
                // The first and last points are the departure and arrival stations, which get the
                // board and alight markers.
                mMapView.getMap().addMarker(new MarkerOptions().position(points.get(0))
                        .title(name + " " + line.getDepartureBusStation().getBusStationName() + " 上车")
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.bustransfer_busway)));
                mMapView.getMap().addMarker(new MarkerOptions().position(points.get(points.size() - 1))
                        .title(name + " " + line.getArrivalBusStation().getBusStationName() + " 下车")
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.bustransfer_busway)));
            }
        }
    }

    /**
     * Converts the route service's LatLonPoint to the map's LatLng, keeping latitude and longitude
     * as they are.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView depends on these forwarded lifecycle calls (create, resume, pause, save,
        // destroy) to run and release its map.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}

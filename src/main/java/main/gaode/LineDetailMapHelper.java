/*
 * Draws one bus line's route, stations and live bus positions on an AMap MapView, converting every
 * coordinate from GPS to AMap coordinates before drawing. The constructor calls the map view's
 * onCreate with the host's saved state, then turns off zoom controls and rotate gestures.
 * addMarkAndLine clears the whole map and redraws the route polyline, the primary direction's
 * stations with start and finish icons, and the other direction's remaining stations. addMarkBus
 * swaps only the markers it tracks in busMarkerList. Because addMarkAndLine clears the map, bus
 * markers drawn before it disappear as well.
 */
package main.gaode;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.hysoft.smartbushz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路详情页地图操作类
 */
public class LineDetailMapHelper {

    private final Context mContext;
    //方向:0.上行,1:下行
    private final int direction;
    private final MapView mMapView;

    /**
     * Loaded once and reused for every bus marker.
     */
    private final BitmapDescriptor busIcon;
    /**
     * Holds the markers made by the last addMarkBus call so the next call can remove them.
     */
    private final List<Marker> busMarkerList = new ArrayList<>();

    public LineDetailMapHelper(Context context, MapView mapView, Bundle savedInstanceState, int direction) {
        this.mContext = context;
        this.mMapView = mapView;
        this.direction = direction;
        mMapView.onCreate(savedInstanceState);
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        mMapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        busIcon = BitmapDescriptorFactory.fromResource(R.drawable.bustransfer_busway);

    }


    /**
     * The polyline is drawn only when poly has more than two points. With exactly two points, no
     * line is drawn even though the stations still get markers.
     */
    public void addMarkAndLine(List<? extends MapCoverBean> poly, List<? extends MapCoverBean> mStationUpList, List<? extends MapCoverBean> mStationDownList) {
        mMapView.getMap().clear();
        if (poly != null && poly.size() > 2) {
            List<LatLng> latLngs = new ArrayList<>();
            for (MapCoverBean point : poly) {
                LatLng latLng = new LatLng(point.getLatGd(), point.getLngGd());
                //将GPS设备采集的原始GPS坐标转换成高德地图坐标
                CoordinateConverter converter = new CoordinateConverter(mContext);
                // CoordType.GPS 待转换坐标类型
                converter.from(CoordinateConverter.CoordType.GPS);
                // sourceLatLng待转换坐标点 LatLng类型
                converter.coord(latLng);
                // 执行转换操作
                LatLng desLatLng = converter.convert();
                latLngs.add(desLatLng);
            }
            // The color is ARGB: partly transparent blue, 8 px wide.
            PolylineOptions mPolylineOptions = new PolylineOptions()
                    .addAll(latLngs)
                    .width(8)
                    .color(0xAA0000FF);
            mMapView.getMap().addPolyline(mPolylineOptions);
        }
        BitmapDescriptor normalIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_station);
        BitmapDescriptor currentIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_station_red);
        BitmapDescriptor sketchStart = BitmapDescriptorFactory.fromResource(R.drawable.sketch_start);
        BitmapDescriptor sketchFinish = BitmapDescriptorFactory.fromResource(R.drawable.sketch_finish);

        // mCover1 gets the start, finish and normal icons and the camera focus. mCover2 is drawn
        // in red with tag2 as a name prefix. With direction 0 these are the down list and the up
        // list labelled "上行-"; with direction 1 they are swapped and the label is "下行-".
        String tag2 = "上行-";
        List<? extends MapCoverBean> mCover1 = mStationDownList;
        List<? extends MapCoverBean> mCover2 = mStationUpList;
        if (direction == 1) {
            //方向为1时调换主次站点列表
            mCover1 = mStationUpList;
            mCover2 = mStationDownList;
            tag2 = "下行-";
        }
        if (mCover1 != null && !mCover1.isEmpty()) {
            if (mCover2 != null && !mCover2.isEmpty()) {
                //移除次列表中与主列表重名的站点
                for (int i = mCover2.size() - 1; i >= 0; i--) {
                    MapCoverBean bean = mCover2.get(i);
                    for (int j = 0; j < mCover1.size(); j++) {
                        if (TextUtils.equals(mCover1.get(j).getNameGd(), bean.getNameGd())) {
                            mCover2.remove(i);
                            break;
                        }
                    }
                }
            }
        }
        LatLng latLng1 = null;


        if (mCover1 != null && !mCover1.isEmpty()) {
            //画点
            for (int i = 0; i < mCover1.size(); i++) {
                MapCoverBean point = mCover1.get(i);
                LatLng latLng = new LatLng(point.getLatGd(), point.getLngGd());
                //将GPS设备采集的原始GPS坐标转换成高德地图坐标
                CoordinateConverter converter = new CoordinateConverter(mContext);
                // CoordType.GPS 待转换坐标类型
                converter.from(CoordinateConverter.CoordType.GPS);
                // sourceLatLng待转换坐标点 LatLng类型
                converter.coord(latLng);
                // 执行转换操作
                LatLng desLatLng = converter.convert();

                BitmapDescriptor icon;
                // With direction 0 the first station gets the start icon and the last the finish
                // icon; direction 1 reverses this. A one-station list only reaches the i == 0
                // branch.
                if (i == 0) {
                    if (direction == 1) {
                        icon = sketchFinish;
                    } else {
                        icon = sketchStart;
                    }
                } else {
                    if (i == mCover1.size() - 1) {
                        if (direction == 1) {
                            icon = sketchStart;
                        } else {
                            icon = sketchFinish;
                        }
                    } else {
                        icon = normalIcon;
                    }
                }
                MarkerOptions markerOption = new MarkerOptions()
                        .position(desLatLng)
                        .icon(icon)
                        .title(point.getNameGd());
                mMapView.getMap().addMarker(markerOption);
                //方向为0时移动到第一个点,方向为1时移动到最后一个点
                if (latLng1 == null) {
                    if (direction == 0 && i == 0) {
                        latLng1 = desLatLng;
                    }
                    if (direction == 1 && i == mCover1.size() - 1) {
                        latLng1 = desLatLng;
                    }
                }
            }
        }
        if (mCover2 != null && !mCover2.isEmpty()) {

            for (int i = 0; i < mCover2.size(); i++) {
                MapCoverBean point = mCover2.get(i);
                LatLng latLng = new LatLng(point.getLatGd(), point.getLngGd());
                //将GPS设备采集的原始GPS坐标转换成高德地图坐标
                CoordinateConverter converter = new CoordinateConverter(mContext);
                // CoordType.GPS 待转换坐标类型
                converter.from(CoordinateConverter.CoordType.GPS);
                // sourceLatLng待转换坐标点 LatLng类型
                converter.coord(latLng);
                // 执行转换操作
                LatLng desLatLng = converter.convert();

                MarkerOptions markerOption = new MarkerOptions()
                        .position(desLatLng)
                        .icon(currentIcon)
                        .title(tag2 + point.getNameGd());
                mMapView.getMap().addMarker(markerOption);
            }
        }


        if (latLng1 != null) {
            // Zoom 14 with no tilt and no bearing, animated to the chosen end station.
            CameraPosition position = new CameraPosition(latLng1, 14, 0, 0);
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(position);
            mMapView.getMap().animateCamera(update);
        }
    }

    /**
     * Removes the previously tracked bus markers, then adds one marker per entry. A null or empty
     * list only clears them.
     */
    public void addMarkBus(List<? extends MapCoverBean> busInfo) {
        for (Marker marker : busMarkerList) {
            marker.remove();
        }
        busMarkerList.clear();
        if (busInfo != null && !busInfo.isEmpty()) {
            for (MapCoverBean bean : busInfo) {
                // An exception for one entry is printed and that entry is skipped, so the
                // remaining buses are still drawn.
                try {
                    LatLng latLng = new LatLng(bean.getLatGd(), bean.getLngGd());
                    CoordinateConverter converter = new CoordinateConverter(mContext).from(CoordinateConverter.CoordType.GPS).coord(latLng);
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(converter.convert())
                            .icon(busIcon)
                            .title(bean.getNameGd());
                    Marker marker = mMapView.getMap().addMarker(markerOptions);
                    busMarkerList.add(marker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

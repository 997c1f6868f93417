/*
 * Lets the user pick an address by moving a map, and returns it to the caller as province, city,
 * district, detail text and coordinates. A one-shot location fix centres the camera. Each time the
 * camera stops, its target is reverse-geocoded into the address fields and the two header labels.
 * A keyword POI search fills a list, and tapping a row moves the camera, which starts a new
 * reverse geocode. The map-move and geocode callbacks share the address fields and mLat/mLng, and
 * confirm() sends whatever they last held back through setResult.
 */
package main.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hysoft.smartbushz.R;

import java.util.ArrayList;
import java.util.List;

import main.gaode.poi.MapPoiBean;

/**
 * 用户选址：高德地图 + POI 搜索
 */
public class MapPickAddressActivity extends AppCompatActivity
        implements GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener,
        AMapLocationListener {

    /**
     * Result keys read by the caller: the four address parts are always non-null strings, while
     * lat and lng are doubles.
     */
    public static final String EXTRA_PROVINCE = "province";
    public static final String EXTRA_CITY = "city";
    public static final String EXTRA_DISTRICT = "district";
    public static final String EXTRA_DETAIL = "detail";
    public static final String EXTRA_LAT = "lat";
    public static final String EXTRA_LNG = "lng";

    private MapView mMapView;
    private AMap aMap;
    private TextView tvRegion;
    private TextView tvDetail;
    private EditText etSearch;
    private RecyclerView rvPoi;
    private PoiAdapter mPoiAdapter;

    private GeocodeSearch geocoderSearch;
    private PoiSearch mPoiSearch;
    private AMapLocationClient mLocationClient;

    /**
     * Written as soon as a reverse geocode is requested, before its answer arrives, so they may be
     * newer than the address strings if that lookup fails.
     */
    private double mLat;
    private double mLng;
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mDetail;
    /**
     * City that scopes POI searches. It stays empty until the first successful reverse geocode, so
     * an early search is not limited to a city.
     */
    private String mCurrentCity = "";

    /**
     * Shared between onPoiSearched, which rebuilds it, and PoiAdapter, which reads it directly.
     */
    private final List<MapPoiBean> mPoiList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_pick_address);
        mMapView = findViewById(R.id.map_view);
        // The MapView must receive onCreate with the saved state before getMap() is used; the
        // later lifecycle overrides forward the other events the same way.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));

        tvRegion = findViewById(R.id.tv_region);
        tvDetail = findViewById(R.id.tv_detail);
        etSearch = findViewById(R.id.et_search);
        rvPoi = findViewById(R.id.rv_poi);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(v -> doPoiSearch(etSearch.getText().toString().trim()));
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());

        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doPoiSearch(etSearch.getText().toString().trim());
                return true;
            }
            return false;
        });

        // If the geocoder cannot be built, geocoderSearch stays null. reverseGeocode then returns
        // early, the address fields never fill, and confirm() keeps showing its toast.
        try {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            // Fires after every camera move, including the programmatic ones from the location fix
            // and from a POI tap, so all three paths end in reverseGeocode.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                reverseGeocode(cameraPosition.target);
            }
        });

        rvPoi.setLayoutManager(new LinearLayoutManager(this));
        mPoiAdapter = new PoiAdapter();
        rvPoi.setAdapter(mPoiAdapter);

        initLocation();
    }

    /**
     * Requests a single high-accuracy fix. Any setup exception is only printed, and the map stays
     * at its default view.
     */
    private void initLocation() {
        try {
            mLocationClient = new AMapLocationClient(this);
            mLocationClient.setLocationListener(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Only error code 0 moves the camera; a failed fix leaves the user to pan by hand.
        if (loc == null || loc.getErrorCode() != 0) {
            return;
        }
        LatLng ll = new LatLng(loc.getLatitude(), loc.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 16f));
    }

    private void reverseGeocode(LatLng latLng) {
        if (latLng == null || geocoderSearch == null) {
            return;
        }
        mLat = latLng.latitude;
        mLng = latLng.longitude;
        // Queries with a radius of 200 and AMap coordinates. The answer arrives asynchronously in
        // onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200f,
                GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only rCode 1000 counts as success; on any other outcome the previous address and labels
        // are kept.
        if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress ra = result.getRegeocodeAddress();
        mProvince = ra.getProvince();
        mCity = ra.getCity();
        mDistrict = ra.getDistrict();
        // When the city is empty the province is used as the search scope instead, with "" if both
        // are missing.
        mCurrentCity = TextUtils.isEmpty(mCity) ? (mProvince != null ? mProvince : "") : mCity;

        String formatAddress = ra.getFormatAddress();
        // Derives the detail by cutting the region prefix off the formatted address. For province
        // "A省", city "B市", district "C区" and format "A省B市C区D路1号", the region is "A省B市C区" and the
        // detail is "D路1号". A format that does not start with the region is kept whole.
        String region = (mProvince != null ? mProvince : "") + (mCity != null ? mCity : "")
                + (mDistrict != null ? mDistrict : "");
        if (formatAddress != null && formatAddress.startsWith(region)) {
            mDetail = formatAddress.substring(region.length());
        } else {
            mDetail = formatAddress;
        }
        // Null parts are dropped, while empty strings still add their trailing space.
        tvRegion.setText((mProvince != null ? mProvince + " " : "")
                + (mCity != null ? mCity + " " : "")
                + (mDistrict != null ? mDistrict : ""));
        tvDetail.setText(TextUtils.isEmpty(mDetail) ? "暂无详细地址" : mDetail);
    }

    /**
     * Blank keywords are ignored. Each search builds a new PoiSearch asking for page 0 with 20
     * results, with an empty type, inside mCurrentCity.
     */
    private void doPoiSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        try {
            PoiSearch.Query query = new PoiSearch.Query(keyword, "", mCurrentCity);
            query.setPageSize(20);
            query.setPageNum(0);
            mPoiSearch = new PoiSearch(this, query);
            mPoiSearch.setOnPoiSearchListener(this);
            mPoiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Clearing first means a failed search also empties the list and hides it.
        mPoiList.clear();
        if (rCode == 1000 && poiResult != null) {
            // POIs without a title are skipped. The address shown is province, city, area name and
            // snippet joined with no separator.
            for (PoiItem item : poiResult.getPois()) {
                if (item.getTitle() == null) {
                    continue;
                }
                MapPoiBean b = new MapPoiBean();
                b.setTitle(item.getTitle());
                b.setLat(item.getLatLonPoint().getLatitude());
                b.setLng(item.getLatLonPoint().getLongitude());
                b.setAddress(item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet());
                mPoiList.add(b);
            }
        }
        mPoiAdapter.notifyDataSetChanged();
        rvPoi.setVisibility(mPoiList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Required by the listener interface; this class never issues a single-item POI lookup.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Required by the listener interface; only reverse geocoding is requested here.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    private void confirm() {
        // Blocks confirmation until at least one successful reverse geocode has set a detail or a
        // city.
        if (TextUtils.isEmpty(mDetail) && TextUtils.isEmpty(mCity)) {
            Toast.makeText(this, "请先选择地址", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_PROVINCE, mProvince != null ? mProvince : "");
        data.putExtra(EXTRA_CITY, mCity != null ? mCity : "");
        data.putExtra(EXTRA_DISTRICT, mDistrict != null ? mDistrict : "");
        data.putExtra(EXTRA_DETAIL, mDetail != null ? mDetail : "");
        // Coordinates are the last camera target sent for geocoding.
        data.putExtra(EXTRA_LAT, mLat);
        data.putExtra(EXTRA_LNG, mLng);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Null when initLocation failed before the client was created.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mMapView.onDestroy();
    }

    /**
     * Renders mPoiList. Callers must call notifyDataSetChanged after changing the list.
     */
    class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.VH> {

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(getLayoutInflater().inflate(R.layout.item_poi_search, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            MapPoiBean bean = mPoiList.get(position);
            holder.tvTitle.setText(bean.getTitle());
            holder.tvAddress.setText(bean.getAddress());
            // Tapping hides the list and moves to the POI at zoom 17. The camera callback then
            // reverse-geocodes that spot, so the returned detail comes from the geocoder, not the
            // POI title.
            holder.itemView.setOnClickListener(v -> {
                rvPoi.setVisibility(View.GONE);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(bean.getLat(), bean.getLng()), 17f));
            });
        }

        @Override
        public int getItemCount() {
            return mPoiList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvAddress;

            VH(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvAddress = itemView.findViewById(R.id.tv_address);
            }
        }
    }
}

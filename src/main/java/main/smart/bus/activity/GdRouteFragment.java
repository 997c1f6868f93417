/*
 * The fragment lets the user pick a start and end point for a route search and, once location
 * permission is granted, lists stations near the current position with the lines that pass through
 * them. A location fix from initLocation feeds getStationList, which fills stationMap and
 * busCodeList, renders the nested station and line lists, and then starts two timers through
 * getBusData. Every 10 seconds queryStation recomputes each line's stops-away count from live run
 * data, and every 60 seconds queryNextTime fills in next departure times; both write into the same
 * line objects the adapters display and then refresh the list. Hiding or destroying the view stops
 * location and both timers.
 */
package main.smart.bus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import main.ServerSetting;
import main.bean.NearbyStationBean;
import main.gaode.LocationUtilsGd;
import main.gaode.poi.MapPoiBean;
import main.smart.bus.bean.BusNetTimeBean;
import main.smart.bus.bean.BusTime;
import main.smart.bus.bean.LineBean;
import main.smart.bus.bean.RequestTimeBean;
import main.smart.bus.bean.StationBean;
import main.smart.bus.util.BusManager;
import main.smart.common.SmartBusApp;
import main.smart.common.util.CharUtil;
import main.smart.common.util.CityManager;
import main.smart.common.util.ConstData;
import main.utils.base.AlertDialogCallBack;
import main.utils.base.AlertDialogUtil;
import main.utils.utils.BaseRecyclerAdapter;
import main.utils.utils.BaseViewHolder;
import main.utils.utils.SPUtil;
import main.utils.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GdRouteFragment extends Fragment {
    /**
     * Static chosen start point, reachable from other screens; initLocation fills it from a fix
     * only while the start field is empty, and SearchListener reads its coordinates when launching
     * the route search.
     */
    public static MapPoiBean poiInfoQd;
    /**
     * Static chosen end point; it is not assigned in this class, and SearchListener reads its
     * latitude and longitude once both fields hold text.
     */
    public static MapPoiBean poiInfoZd;
    private BusManager mBusMan;

    private AlertDialogUtil alertDialogUtil;

    /**
     * Static, so other screens can write the chosen names into the fields; each onCreateView
     * rebinds both fields to the newly inflated views.
     */
    public static EditText textqd;// 起点
    public static EditText textzd;// 终点

    // 是否显示标题
    private boolean titleShow = false;
    /**
     * Resolved in onCreateView and stamped on every station and line that queryBusLine stores.
     */
    private int cityCode = 0;
    /**
     * Only read in this class and left at 0, so queryStation counts only vehicles whose run data
     * reports direction 0.
     */
    private int sxx = 0; //上下行
    /**
     * Created on each good location fix with GPS as the source type; the station rows use it to
     * convert station coordinates, so rows can only be bound after a fix.
     */
    private CoordinateConverter converter;


    private ProgressBar mProgress;
    private CityManager mCityMan;
    /**
     * Station name mapped to the lines passing it; a later station with the same name replaces the
     * earlier entry, and both timer callbacks walk these same line objects to update them.
     */
    private HashMap<String, List<NearbyStationBean.ResultBean.PassLineSxxListBean>> stationMap;
    /**
     * Distinct line codes across all nearby stations, in first-seen order; queryNextTime builds
     * one request entry per code.
     */
    private List<String> busCodeList;
    private RecyclerView stationRecyclerView;
    /**
     * Reused request body for queryNextTime, cleared and rebuilt on every run.
     */
    private List<RequestTimeBean> timeBeanList;
    /**
     * Makes the permission prompt and automatic location run only on the first onResume of this
     * fragment instance.
     */
    private boolean first = true;
    /**
     * Timer and task pair for queryStation; both are nulled when stopped so getBusData can create
     * fresh ones.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Timer and task pair for queryNextTime, created and stopped alongside the queryStation pair.
     */
    private TimerTask busTask;
    private Timer busTimer;
    /**
     * Retry budget for bad fixes: each rejected fix decrements it before retrying, so with 3 the
     * third rejected fix brings it to 0 and no further initLocation call is made.
     */
    private int locNum = 3;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and wires the start and end fields, the search button and the
        // station list; location and data loading wait for onResume.
        View view = inflater.inflate(R.layout.gd_route_fragment, container, false);
        mBusMan = BusManager.getInstance();
        mCityMan = CityManager.getInstance();
        // When getSelectedCityCode returns 0 the current city is used; otherwise the code comes
        // from getSelectCityCode.
        cityCode = mCityMan.getSelectedCityCode() == 0 ? mCityMan.getCurrentCityCode() : mCityMan.getSelectCityCode();
        TextView title = view.findViewById(R.id.tvTitleShow);
        textqd = view.findViewById(R.id.baidu_route_fragment_qd);
        textzd = view.findViewById(R.id.baidu_route_fragment_zd);
        mProgress = view.findViewById(R.id.progress);
        ImageView search = view.findViewById(R.id.baidu_route_fragment_search);
        View vBackShow = view.findViewById(R.id.vBackShow);
        stationRecyclerView = view.findViewById(R.id.stationRecyclerView);
        // setTitleShow must be called before the view is created for the title and back area to
        // appear.
        if (titleShow) {
            title.setVisibility(View.VISIBLE);
            title.setGravity(Gravity.CENTER);
            vBackShow.setVisibility(View.VISIBLE);
        }
        // 搜索。。
        search.setOnClickListener(new SearchListener());

        //点击起点
        textqd.setFocusable(false);
        // The field is not focusable, so a tap opens the place search instead of the keyboard; the
        // start field first goes through the location permission check.
        textqd.setOnClickListener(V -> checkPermissions());
        //点击终点
        textzd.setFocusable(false);
        // The end field opens the same search activity with flag 1, while chooseStart passes flag
        // 0, which is how the one activity tells start from end.
        textzd.setOnClickListener(v -> {
            //跳转
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("flag", 1);
            intent.putExtras(bundle);
            intent.setClass(requireContext(), GdZdSearchActivity.class);
            startActivity(intent);
        });
        return view;
    }

    /**
     * Opens the place search for the start point with flag 0; it is reached directly or after the
     * permission dialog is cancelled.
     */
    private void chooseStart() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 0);
        intent.putExtras(bundle);
        intent.setClass(requireContext(), GdZdSearchActivity.class);
        startActivity(intent);
    }

    /**
     * Only sets the flag; a view already created keeps its title hidden.
     */
    public void setTitleShow() {
        titleShow = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so returning from the search activities does not repeat the
        // prompt or restart location.
        if (first) {
            first = false;
            // With both location permissions already held, the nearby-station load starts at once;
            // otherwise a dialog asks first, and only a grant leads to initLocation.
            if (XXPermissions.isGrantedPermissions(getContext(), Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)) {
                initLocation();
            } else {
                AlertDialogUtil alertDialogUtil = new AlertDialogUtil(requireActivity());
                alertDialogUtil.showDialog("拥有定位权限，可查看附近站点。是否授予定位权限？", new AlertDialogCallBack() {
                    @Override
                    public int getData(int resId) {
                        return 0;
                    }

                    @Override
                    public void confirm() {
                        XXPermissions.with(getContext())
                                .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        initLocation();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        ToastUtil.showMsg(getContext(), "权限申请失败");
                                    }
                                });

                    }

                    @Override
                    public void cancel() {
                        ToastUtil.showMsg(getContext(), "权限申请失败");
                    }
                });
            }
        }
    }

    /**
     * 检查权限
     */
    private void checkPermissions() {
        if (XXPermissions.isGrantedPermissions(getContext(), Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)) {
            chooseStart();
        } else {
            // The stored flag is set to true before the dialog is shown, so this dialog appears at
            // most once; every later tap without permission goes straight to chooseStart.
            boolean isRefuse = (boolean) SPUtil.get(getContext(), "IS_REFUSE_LOCATION", false);
            if (isRefuse) {
                chooseStart();
            } else {
                SPUtil.put(getContext(), "IS_REFUSE_LOCATION", true);
                AlertDialogUtil alertDialogUtil = new AlertDialogUtil(requireActivity());
                alertDialogUtil.showDialog("拥有权限，可自动选定起点位置。是否授予定位权限？", new AlertDialogCallBack() {
                    @Override
                    public int getData(int resId) {
                        return 0;
                    }

                    @Override
                    public void confirm() {
                        // A grant here starts location, which may fill the start field, but does
                        // not open the chooser; a denial only shows a toast.
                        XXPermissions.with(getContext())
                                .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        initLocation();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        ToastUtil.showMsg(getContext(), "权限申请失败");
                                    }
                                });

                    }

                    @Override
                    public void cancel() {
                        //权限拒绝默认跳转页面
                        chooseStart();
                    }
                });
            }
        }
    }

    /**
     * Starts a location request whose callback checks the fix, fills the start point if empty,
     * prepares the converter and loads nearby stations.
     */
    private void initLocation() {
        LocationUtilsGd.INSTANCE.startLocation(requireContext(), true, 5, aMapLocation -> {
            double latitude = aMapLocation.getLatitude();
            double longitude = aMapLocation.getLongitude();
            LatLng latLng = new LatLng(latitude, longitude);
            Log.d("定位结果：", aMapLocation.toString());
            // A fix is accepted only with positive latitude and longitude and a non-empty address;
            // anything else counts against the locNum retry budget.
            if (latitude > 0 && longitude > 0 && !TextUtils.isEmpty(aMapLocation.getAddress())) {
                ConstData.curAddr = aMapLocation.getAddress();
                // The start point is filled only while the field is empty, so a place the user
                // already picked is not overwritten by a later fix.
                if (TextUtils.isEmpty(textqd.getText().toString().trim())) {
                    textqd.setText(aMapLocation.getAoiName());
                    poiInfoQd = new MapPoiBean();
                    poiInfoQd.setTitle(aMapLocation.getAoiName());
                    poiInfoQd.setLat(aMapLocation.getLatitude());
                    poiInfoQd.setLng(aMapLocation.getLongitude());
                    poiInfoQd.setAddress(aMapLocation.getAddress());
                }
                converter = new CoordinateConverter(requireContext());// CoordType:指定的坐标类型
                converter.from(CoordinateConverter.CoordType.GPS);
                // The raw fix coordinates are sent to the server and kept as the reference point
                // for the distances shown in each row.
                getStationList(latLng);

            } else {
                if (--locNum > 0) {
                    initLocation();
                }
            }
        });
        // Counts calls in the "user" preferences under person_field_loc; retries go through
        // initLocation too, so each retry adds one.
        SharedPreferences MyPreferences = requireContext().getSharedPreferences("user",
                Context.MODE_PRIVATE);
        int person_field_loc = MyPreferences.getInt("person_field_loc", 0);
        MyPreferences.edit().putInt("person_field_loc", person_field_loc + 1).apply();
    }

    /**
     * 获取附近站点列表
     */
    private void getStationList(LatLng point) {
        // Asks the server for stations near the point with their passing lines; the result feeds
        // stationMap, busCodeList and the station list.
        OkGo.<String>get(ServerSetting.at("https://bus-api.example/app-services/line/queryNearbyStationWithLine"))
                .tag(this).params("isTransition", false)
                .params("longitude", point.longitude).params("latitude", point.latitude)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // A body that fails to parse, including a null one, throws inside the
                            // try and is only printed, leaving the previous list and maps as they
                            // were.
                            NearbyStationBean nearbyStationBean = new Gson().fromJson(response.body(), NearbyStationBean.class);
                            if (nearbyStationBean.isSuccess()) {
                                List<NearbyStationBean.ResultBean> result = nearbyStationBean.getResult();
                                if (result != null && result.size() > 0) {
                                    // The existing map and list are cleared rather than replaced
                                    // when present, so the timer callbacks, which read the fields
                                    // on each run, see the new contents.
                                    if (stationMap == null) {
                                        stationMap = new HashMap<>();
                                    } else {
                                        stationMap.clear();
                                    }
                                    if (busCodeList == null) {
                                        busCodeList = new ArrayList<>();
                                    } else {
                                        busCodeList.clear();
                                    }
                                    for (NearbyStationBean.ResultBean resultBean : result) {
                                        String stationName = resultBean.getStationName();
                                        List<NearbyStationBean.ResultBean.PassLineSxxListBean> passLineSxxList = resultBean.getPassLineSxxList();
                                        if (passLineSxxList != null && passLineSxxList.size() > 0) {
                                            for (NearbyStationBean.ResultBean.PassLineSxxListBean passLineSxxListBean : passLineSxxList) {
                                                if (!busCodeList.contains(passLineSxxListBean.getLineCode())) {
                                                    busCodeList.add(passLineSxxListBean.getLineCode());
                                                }
                                                // Marks the line as starting here when this station
                                                // is the line's begin station, compared by name.
                                                passLineSxxListBean.setStart(TextUtils.equals(stationName, passLineSxxListBean.getBeginStation()));
                                                // The nearby station's order on the line is found by
                                                // name; if the name appears more than once the last
                                                // match wins, and with no match the position keeps
                                                // its parsed value.
                                                for (NearbyStationBean.ResultBean.PassLineSxxListBean.SimpleStationListBean simpleStationListBean : passLineSxxListBean.getSimpleStationList()) {
                                                    if (TextUtils.equals(stationName, simpleStationListBean.getStationName())) {
                                                        passLineSxxListBean.setStationPosition(simpleStationListBean.getStationOrder());
                                                    }
                                                }
                                            }
                                            // Only stations with at least one passing line enter
                                            // the map, but all stations still reach the list
                                            // below.
                                            stationMap.put(resultBean.getStationName(), resultBean.getPassLineSxxList());
                                        }
                                    }
                                    // The list is built before the timers start, so the first
                                    // queryStation run, scheduled with no delay, already has an
                                    // adapter to refresh.
                                    setStationRecyclerView(point, result);
                                    getBusData();
                                } else {
                                    ToastUtil.showMsg(getContext(), "暂未获取到数据，请稍候重试");
                                }
                            } else {
                                ToastUtil.showMsg(getContext(), nearbyStationBean.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showMsg(getContext(), getString(R.string.net_error));
                    }
                });
    }

    /**
     * 查询公交定位数据
     */
    private void getBusData() {
        // Tasks and timers are created only when null, so each new station load does not add more
        // timers; they come back only after onHiddenChanged has cancelled and nulled them.
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    queryStation();
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
            // queryStation runs immediately and then every 10 seconds.
            timer.schedule(task, 0, 10000);
        }

        if (busTask == null) {
            busTask = new TimerTask() {
                @Override
                public void run() {
                    queryNextTime();
                }
            };
        }
        if (busTimer == null) {
            busTimer = new Timer();
            // queryNextTime first runs after 2 seconds and then every 60 seconds.
            busTimer.schedule(busTask, 2000, 60000);
        }
    }

    /**
     * 设置站点列表
     */
    private void setStationRecyclerView(LatLng point, List<NearbyStationBean.ResultBean> data) {
        // Each row shows the station name and, when lines pass it, the distance, the line count
        // and a nested list of those lines.
        BaseRecyclerAdapter<NearbyStationBean.ResultBean> adapter = new BaseRecyclerAdapter<NearbyStationBean.ResultBean>(requireContext(), R.layout.item_nearby_station, data
        ) {
            @Override
            public void convert(BaseViewHolder holder, NearbyStationBean.ResultBean item) {
                RecyclerView busRecyclerView = holder.getView(R.id.busRecyclerView);
                List<NearbyStationBean.ResultBean.PassLineSxxListBean> passLineSxxList = item.getPassLineSxxList();
                holder.setText(R.id.stationTextView, item.getStationName());
                if (passLineSxxList != null && passLineSxxList.size() > 0) {
                    try {
                        // The distance uses the coordinates of the first passing line's entry,
                        // parsed from strings, converted from GPS by converter, then measured in a
                        // straight line from the fix; 123.7 meters becomes "123米" after the int
                        // cast.
                        NearbyStationBean.ResultBean.PassLineSxxListBean pointInfo = passLineSxxList.get(0);
                        DPoint startPoint = new DPoint(Double.parseDouble(pointInfo.getLat()), Double.parseDouble(pointInfo.getLon()));
                        converter.coord(startPoint);
                        DPoint convert = converter.convert();
                        LatLng startLatLng = new LatLng(convert.getLatitude(), convert.getLongitude());
                        // 计算定位点到站点的距离
                        int Distance = (int) AMapUtils.calculateLineDistance(point, startLatLng);
                        holder.setText(R.id.distanceTextView, Distance + "米");
                        holder.setText(R.id.lineNumberTextView, passLineSxxList.size() + "条线路");
                        // The nested adapter is built from the same line objects held in
                        // stationMap, so updates from the timer callbacks appear on the next
                        // refresh.
                        setBusRecyclerView(busRecyclerView, passLineSxxList);
                    } catch (Exception e) {
                        // A coordinate that fails to parse is printed, and the row's distance and
                        // lines are left unset.
                        e.printStackTrace();
                    }

                }
            }
        };
        stationRecyclerView.setAdapter(adapter);
    }

    /**
     * 设置线路列表
     */
    private void setBusRecyclerView(RecyclerView busRecyclerView, List<NearbyStationBean.ResultBean.PassLineSxxListBean> data) {
        BaseRecyclerAdapter<NearbyStationBean.ResultBean.PassLineSxxListBean> adapter = new BaseRecyclerAdapter<NearbyStationBean.ResultBean.PassLineSxxListBean>(requireContext(), R.layout.item_nearby_station_bus, data
        ) {
            @Override
            public void convert(BaseViewHolder holder, NearbyStationBean.ResultBean.PassLineSxxListBean item) {
                holder.setText(R.id.busNameTextView, item.getLineName());
                // An empty next time shows the last-bus label; otherwise the next time is placed
                // into the next_bus_time string.
                holder.setText(R.id.startTimeTextView, TextUtils.isEmpty(item.getNextTime()) ? "末班车" : String.format(getString(R.string.next_bus_time, item.getNextTime())));
                holder.setText(R.id.leaveTextView, "开往 " + item.getEndStation());
                // A count of 1 shows the arriving label and larger counts show that many stops; 0
                // or less leaves the text untouched.
                if (item.getLatelyPosition() > 0) {
                    if (item.getLatelyPosition() == 1) {
                        holder.setText(R.id.stationNumberTextView, "即将到站");
                    } else {
                        holder.setText(R.id.stationNumberTextView, item.getLatelyPosition() + "站");
                    }
                }
                // Tapping a line shows the progress bar and loads its full stations and timetable
                // before the detail screen opens.
                holder.setOnClickListener(R.id.itemLayout, v -> {
                    mProgress.setVisibility(View.VISIBLE);
                    queryBusLine(item.getLineCode(), item.getLineName());
                });
            }
        };
        busRecyclerView.setAdapter(adapter);
    }

    /**
     * 获取线路详情
     */
    private void queryBusLine(String lineCode, String lineName) {
        // Fetches the line's directions, stations and timetable, stores them through BusManager,
        // marks the direction-0 line as selected and opens BusLineDetailActivity.
        String url = ConstData.constDataURL + "!getLineStation.shtml";
        LogUtils.d("url-->" + url);
        OkGo.<String>post(url)
                .tag(this)
                .params("lineCode", lineCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("结果集3", url + "====" + response.body());
                        mProgress.setVisibility(View.GONE);
                        JSONObject jsonObject;
                        try {
                            // All three arrays are required; a missing one throws JSONException,
                            // which hides the progress bar and shows a parse error toast without
                            // opening the detail screen.
                            jsonObject = new JSONObject(response.body());
                            JSONArray jsonArray = jsonObject.getJSONArray("lineList");
                            JSONArray stationList = jsonObject.getJSONArray("stationList");
                            JSONArray busTimeList = jsonObject.getJSONArray("busTimeList");
                            List<StationBean> listL = new ArrayList<>(); // 上行
                            List<StationBean> listR = new ArrayList<>();    // 下行
                            Collection<Float> distance1 = new ArrayList<>(); // 存放上行站点与站点之间的距离
                            Collection<Float> distance2 = new ArrayList<>(); // 存放下行站点与站点之间的距离
                            BusTime busTime = new BusTime();
                            // Existing timetable rows are deleted by lineCode before the new ones
                            // are saved. The same BusTime object is refilled and saved once per
                            // timetable entry.
                            busTime.setLineCode(lineCode);
                            mBusMan.deleteBusTime(busTime);
                            for (int i = 0; i < busTimeList.length(); i++) {
                                JSONObject jobj = busTimeList.getJSONObject(i);
                                busTime.setSxx(jobj.getString("sxx"));
                                busTime.setBeginTime(jobj.getString("beginTime"));
                                busTime.setEndTime(jobj.getString("endTime"));
                                mBusMan.saveBusTime(busTime);
                            }
                            // Stations are split by sxx: "0" goes to listL and distance1, anything
                            // else to listR and distance2, keeping each distance list in the same
                            // order as its stations.
                            for (int i = 0; i < stationList.length(); i++) {
                                JSONObject jobj = stationList.getJSONObject(i);
                                StationBean station = new StationBean();
                                station.setDis(jobj.getString("staDis"));
                                station.setStationName(jobj.get("stationName").toString());
                                station.setArea(cityCode);
                                station.setLng(Double.parseDouble(jobj.get("lon").toString()));
                                station.setLat(Double.parseDouble(jobj.get("lat").toString()));
                                station.setState(lineCode);
                                station.setId(jobj.get("sxx").toString());
                                if (jobj.get("sxx").toString().equals("0")) {
                                    listL.add(station);
                                    distance1.add(Float.parseFloat(station.getDis()));
                                } else {
                                    distance2.add(Float.parseFloat(station.getDis()));
                                    listR.add(station);
                                }
                            }
                            // One LineBean per direction entry; its gid is the current time in
                            // milliseconds and its serialized stations and distances come from the
                            // list matching its sxx.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                LineBean line = new LineBean();
                                line.setLineId(jobj.getInt("sxx"));
                                line.setLineCode(lineCode);
                                line.setLineName(lineName);
                                line.setGid(Long.toString(new Date().getTime()));
                                line.setBeginStation(jobj.get("beginStation").toString());
                                line.setEndStation(jobj.get("endStation").toString());
                                line.setCityCode(cityCode);
                                if (jobj.get("sxx").toString().equals("0")) {
                                    line.setStationSerial(CharUtil.objectToByte(listL.toArray())); //上行
                                    line.setStationDistances(distance1.toArray(new Float[distance1.size()]));
                                } else {
                                    line.setStationSerial(CharUtil.objectToByte(listR.toArray())); //下行
                                    line.setStationDistances(distance2.toArray(new Float[distance2.size()]));
                                }

                                // The line whose sxx parses to 0 is handed to setSelectedLine, so
                                // with both directions present the up direction is the selected
                                // one.
                                if (line.getLineId() == 0) {
                                    mBusMan.setSelectedLine(line);
                                }
                                // A line is saved only when getLocalLine returns an empty list; an
                                // already stored line is left as it was.
                                List<LineBean> localLine = mBusMan.getLocalLine(line);
                                if (localLine.size() == 0) {
                                    mBusMan.saveBusLine(line);// 存储
                                    Log.d("-----线路站点存入本地--------", "存储");
                                    System.out.println("返回的线路站点" + response.body());
                                }
                            }
                            startActivity(new Intent(requireContext(), BusLineDetailActivity.class));
                        } catch (JSONException e) {
                            mProgress.setVisibility(View.GONE);
                            Toast.makeText(requireContext(), "数据解析错误！", Toast.LENGTH_SHORT).show();
                            Log.e("数据返回错误5", "未解析返回的线路站点");
                            Log.e("数据返回错误51", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        mProgress.setVisibility(View.GONE);
                        Toast.makeText(requireContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                        super.onError(response);
                    }
                });
    }

    /**
     * 获取定位数据
     */
    private void queryStation() {
        // Loads run data for every line and, for each nearby line, stores how many stops away the
        // closest approaching vehicle is.
        OkGo.<String>post(ConstData.goURL + "/GetAllXLRunData").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                try {
                    JSONArray jsonArray = new JSONArray(response.body());
                    JSONObject data = new JSONObject();
                    if (stationMap != null && !stationMap.isEmpty()) {
                        for (String key : stationMap.keySet()) {
                            List<NearbyStationBean.ResultBean.PassLineSxxListBean> passLineSxxListBeans = stationMap.get(key);
                            if (passLineSxxListBeans != null && passLineSxxListBeans.size() > 0) {
                                for (NearbyStationBean.ResultBean.PassLineSxxListBean passLineSxxListBean : passLineSxxListBeans) {
                                    List<Integer> range = new ArrayList<>();
                                    int stationOrder = passLineSxxListBean.getStationPosition();
                                    // Only entries with this line's code and the chosen direction
                                    // count. With direction 0 and the station at order 8, vehicles
                                    // at 5, 8 and 10 give 3, 0 and nothing, since 10 is past the
                                    // station.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        data = jsonArray.getJSONObject(i);
                                        int passStationOrder = Integer.parseInt(data.get("passStation").toString());
                                        String lineCode = data.getString("lineCode");
                                        int sxx = data.getInt("sxx");
                                        if (lineCode.equals(passLineSxxListBean.getLineCode())) {
                                            if (GdRouteFragment.this.sxx == 0) {
                                                if (passStationOrder <= stationOrder && sxx == GdRouteFragment.this.sxx) {
                                                    range.add((stationOrder - passStationOrder));
                                                }
                                            } else {
                                                // For the other direction orders run the opposite
                                                // way, so a vehicle counts when its order is at or
                                                // above the station's and the gap is passStation
                                                // minus stationOrder.
                                                if (passStationOrder >= stationOrder && sxx == GdRouteFragment.this.sxx) {
                                                    range.add((passStationOrder - stationOrder));
                                                }
                                            }

                                        }
                                    }
                                    // Sorts the gaps ascending so the first nonzero gap is the
                                    // nearest approaching vehicle.
                                    Collections.sort(range, (o1, o2) -> {
                                        if (o1 > o2) return 1;
                                        else return -1;
                                    });
                                    int rangeSize = range.size();
                                    if (rangeSize > 0) {
                                        // Zero gaps, vehicles already at the station, are skipped:
                                        // [0, 3, 6] stores 3. If every gap is 0 the previous value
                                        // stays.
                                        for (int i = 0; i < rangeSize; i++) {
                                            if (range.get(i) != 0) {
                                                passLineSxxListBean.setLatelyPosition(range.get(i));
                                                break;
                                            }
                                        }
                                    } else {
                                        //定位数据为空
                                        passLineSxxListBean.setLatelyPosition(0);
                                    }
                                }
                            }
                        }
                        // Refreshes only the outer list; the nested line adapters are rebuilt when
                        // their station rows are bound again.
                        if (stationRecyclerView.getAdapter() != null) {
                            stationRecyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                if (null != response.getException()) {
                    response.getException().printStackTrace();
                }
                // The toast uses the application context, so it can still be shown when the
                // fragment is no longer attached.
                Toast.makeText(SmartBusApp.getInstance().getApplicationContext(), "当前网速较慢请以实际车辆为准", Toast.LENGTH_SHORT).show();
                super.onError(response);
            }
        });
    }

    /**
     * 查询下一班车时间
     */
    private void queryNextTime() {
        // Builds one request per line code from busCodeList, each with upDown 0, and sends them as
        // one JSON array.
        if (timeBeanList == null) {
            timeBeanList = new ArrayList<>();
        } else {
            timeBeanList.clear();
        }
        for (String busCode : busCodeList) {
            RequestTimeBean requestTimeBean = new RequestTimeBean();
            requestTimeBean.setLineCode(busCode);
            requestTimeBean.setUpDown(0);
            timeBeanList.add(requestTimeBean);
        }
        OkGo.<String>post(ServerSetting.at("https://bus-api.example/app-services/line/queryLineNextBusTime"))
                .upJson(new Gson().toJson(timeBeanList))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed without a try, and a failed result only logs the
                        // server message.
                        BusNetTimeBean busNetTimeBean = new Gson().fromJson(response.body(), BusNetTimeBean.class);
                        final List<BusNetTimeBean.ResultDTO> result = busNetTimeBean.getResult();
                        if (busNetTimeBean.isSuccess() && result != null && result.size() > 0) {
                            if (stationMap != null && !stationMap.isEmpty()) {
                                for (String key : stationMap.keySet()) {
                                    List<NearbyStationBean.ResultBean.PassLineSxxListBean> passLineSxxListBeans = stationMap.get(key);
                                    if (passLineSxxListBeans != null && passLineSxxListBeans.size() > 0) {
                                        for (NearbyStationBean.ResultBean.PassLineSxxListBean passLineSxxListBean : passLineSxxListBeans) {
                                            // Matches results to nearby lines by line code; a
                                            // result without a next time leaves the earlier value,
                                            // and a later matching result overwrites an earlier
                                            // one.
                                            for (BusNetTimeBean.ResultDTO resultDTO : result) {
                                                if (passLineSxxListBean != null && resultDTO != null && passLineSxxListBean.getLineCode() != null && resultDTO.getLineCode() != null) {
                                                    if (TextUtils.equals(passLineSxxListBean.getLineCode(), resultDTO.getLineCode()) && resultDTO.getNextTime() != null) {
                                                        passLineSxxListBean.setNextTime(resultDTO.getNextTime());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (stationRecyclerView.getAdapter() != null) {
                                stationRecyclerView.getAdapter().notifyDataSetChanged();
                            }
                        } else {
                            LogUtils.e("获取发车时间失败=" + busNetTimeBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.showMsg(getContext(), "网络请求异常：" + response.message());
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            LocationUtilsGd.INSTANCE.stopLocation();
            if (task != null) {
                task.cancel();
                task = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (busTask != null) {
                busTask.cancel();
                busTask = null;
            }
            if (busTimer != null) {
                busTimer.cancel();
                busTimer = null;
            }

        } else {
            LocationUtilsGd.INSTANCE.openLocation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view destroyed while shown stops location and the timers as hiding does; the next
        // view's station load builds them again.
        onHiddenChanged(true);
    }

    /**
     * 搜索监听类
     **/
    class SearchListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            String startStr = textqd.getText().toString();
            String endStr = textzd.getText().toString();
            if (alertDialogUtil == null) {
                alertDialogUtil = new AlertDialogUtil(getActivity());
            }
            if (startStr.equals("")) {// 没有输入起点
                String content1 = getResources().getString(R.string.nostart);
                alertDialogUtil.showDialog(content1, null);
            } else if (endStr.equals("")) {// 没有输入终点
                String content2 = getResources().getString(R.string.noend);
                alertDialogUtil.showDialog(content2, null);
            } else if (startStr.equals(endStr)) {
                // 起点终点相同
                String content3 = getResources().getString(R.string.startandend);
                alertDialogUtil.showDialog(content3, null);
            } else {
                // The search uses the stored points' coordinates, not the field text; the text is
                // only checked for being empty or equal.
                LatLonPoint startPoint = new LatLonPoint(poiInfoQd.getLat(), poiInfoQd.getLng());
                LatLonPoint endPoint = new LatLonPoint(poiInfoZd.getLat(), poiInfoZd.getLng());
                LogUtils.d("???-" + startStr);
                LogUtils.d("???-" + endStr);
                // Both points are passed to GdRouteResultActivity as extras under "start" and
                // "end".
                Intent intent = new Intent(requireContext(), GdRouteResultActivity.class);
                intent.putExtra("start", startPoint);
                intent.putExtra("end", endPoint);
                startActivity(intent);
            }
        }
    }

}

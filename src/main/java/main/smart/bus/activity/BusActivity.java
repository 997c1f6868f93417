/*
 * Searches lines and stations by the typed text and opens what the user picks. Every edit calls
 * search, which posts one request for each visible list. A reply whose key no longer matches the
 * box is dropped. The pending counter lets finished decide on the empty text only after every
 * request in flight has ended. Picking a line goes through openLine, which fetches the whole line,
 * stores its directions, times and stations through BusManager, sets the selected direction and
 * opens BusLineDetailActivity. Picking a station records its name and opens
 * BusStationDetailActivity.
 */
package main.smart.bus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.smart.base.BaseActivity;
import main.smart.bus.activity.adapter.BusLineAdapter;
import main.smart.bus.bean.BusTime;
import main.smart.bus.bean.LineBean;
import main.smart.bus.bean.StationBean;
import main.smart.bus.util.BusManager;
import main.smart.common.util.CharUtil;
import main.smart.common.util.CityManager;
import main.smart.common.util.ConstData;

/**
 * Line and station search. The extra type says what is searched: "line", "station", or "search"
 * (both). A line opens its detail; a station opens its detail (the lines that stop there).
 */
public class BusActivity extends BaseActivity {
    /**
     * Comes from the "type" extra and falls back to "line" when missing. "station" hides the line
     * list, "line" hides the station list, and any other value, such as "search", shows both.
     */
    private String type;
    private EditText searchEdit;
    private ListView lineListView;
    private ListView stationListView;
    private TextView emptyText;
    private final List<LineBean> lines = new ArrayList<LineBean>();
    /**
     * stationNames and stationRows run in parallel: the click handler takes a row's position as an
     * index into stationNames. Both lists are cleared and filled together.
     */
    private final List<String> stationNames = new ArrayList<String>();
    private final List<String> stationRows = new ArrayList<String>();
    private BusLineAdapter lineAdapter;
    private ArrayAdapter<String> stationAdapter;
    /**
     * Number of search requests not yet finished. It is raised before each request and lowered in
     * onFinish, so it counts across overlapping searches.
     */
    private int pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_search);
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "line";
        }
        ImageView back = findViewById(R.id.bus_search_back);
        back.setOnClickListener(v -> finish());
        searchEdit = findViewById(R.id.bus_search_edit);
        lineListView = findViewById(R.id.bus_search_lines);
        stationListView = findViewById(R.id.bus_search_stations);
        emptyText = findViewById(R.id.bus_search_empty);
        // "station" gets the station hint and "line" the line hint; every other type gets the
        // combined hint.
        searchEdit.setHint("station".equals(type) ? R.string.bus_search_station_hint
                : "line".equals(type) ? R.string.bus_search_line_hint : R.string.bus_search_hint);
        lineListView.setVisibility("station".equals(type) ? View.GONE : View.VISIBLE);
        stationListView.setVisibility("line".equals(type) ? View.GONE : View.VISIBLE);

        lineAdapter = new BusLineAdapter(this, lines);
        lineListView.setAdapter(lineAdapter);
        lineListView.setOnItemClickListener((parent, view, position, id) -> {
            LineBean line = lines.get(position);
            // Passes sxx 0 and no station name, so openLine opens the direction with sxx 0 if the
            // server returns one, otherwise the first direction.
            openLine(this, line.getLineCode(), line.getLineName(), line.getLineType(), 0, null);
        });
        stationAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, stationRows);
        stationListView.setAdapter(stationAdapter);
        stationListView.setOnItemClickListener((parent, view, position, id) -> {
            String name = stationNames.get(position);
            // The name is both stored in ConstData.searchStation and sent as the "stationName"
            // extra.
            ConstData.searchStation = name;
            startActivity(new Intent(this, BusStationDetailActivity.class).putExtra("stationName", name));
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every change with the trimmed text, so typing "12" sends requests for
                // "1" and then for "12".
                search(s.toString().trim());
            }
        });
        // The empty key loads the full lists as soon as the screen opens.
        search("");
    }

    private void search(final String key) {
        // Hidden while requests run; finished decides again once pending returns to zero.
        emptyText.setVisibility(View.GONE);
        if (!"station".equals(type)) {
            pending++;
            OkGo.<String>post(ConstData.constDataURL + "!getLineList.shtml").tag(this)
                    .params("lineName", key)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Drops a reply for stale text. For example, the reply for "1"
                            // arriving after the box shows "12" is ignored. onFinish still runs,
                            // so pending still goes down.
                            if (!key.equals(searchEdit.getText().toString().trim())) {
                                return;
                            }
                            lines.clear();
                            try {
                                // A JSON error stops the loop but keeps the lines already parsed,
                                // and the list is still refreshed.
                                JSONArray array = new JSONObject(response.body()).getJSONArray("lineList");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject o = array.getJSONObject(i);
                                    LineBean line = new LineBean();
                                    line.setLineCode(o.getString("lineCode"));
                                    line.setLineName(o.getString("lineName"));
                                    // When the fields are missing, lineType defaults to 1 and the
                                    // direction id sxx to 0.
                                    line.setLineType(o.optInt("lineType", 1));
                                    line.setLineId(o.optInt("sxx", 0));
                                    line.setBeginStation(o.optString("beginStation"));
                                    line.setEndStation(o.optString("endStation"));
                                    line.setCityCode(CityManager.getInstance().getSelectCityCode());
                                    lines.add(line);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Only the unfiltered result is copied to CityManager. It is a copy
                            // because lines is cleared by later searches.
                            if (key.isEmpty()) {
                                CityManager.getInstance().setLine(new ArrayList<LineBean>(lines));
                            }
                            lineAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFinish() {
                            // OkGo calls onFinish after success and error alike, so each request
                            // lowers pending exactly once.
                            finished();
                        }
                    });
        }
        if (!"line".equals(type)) {
            pending++;
            OkGo.<String>post(ConstData.constDataURL + "!getStationList.shtml").tag(this)
                    .params("stationName", key)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (!key.equals(searchEdit.getText().toString().trim())) {
                                return;
                            }
                            stationNames.clear();
                            stationRows.clear();
                            try {
                                JSONArray array = new JSONObject(response.body()).getJSONArray("stationList");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject o = array.getJSONObject(i);
                                    JSONArray names = o.optJSONArray("lineNames");
                                    StringBuilder via = new StringBuilder();
                                    // Joins the lines serving the station with "、": lineNames
                                    // ["1","5"] gives "1、5". A missing array gives an empty text.
                                    for (int j = 0; names != null && j < names.length(); j++) {
                                        via.append(j == 0 ? "" : "、").append(names.getString(j));
                                    }
                                    stationNames.add(o.getString("stationName"));
                                    // The row shows the station name, then on a new line the
                                    // bus_via label followed by the joined line names.
                                    stationRows.add(o.getString("stationName") + "\n" + getString(R.string.bus_via) + via);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            stationAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFinish() {
                            finished();
                        }
                    });
        }
    }

    private void finished() {
        pending--;
        if (pending == 0) {
            // Decides using only the visible lists. For example, with type "search", no lines and
            // two station rows, none is false; with type "line" and no lines, none is true.
            boolean none = ("station".equals(type) || lines.isEmpty()) && ("line".equals(type) || stationRows.isEmpty());
            emptyText.setVisibility(none ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Loads the line (both directions, their stations and first/last bus) from the server, keeps it
     * on the device, and opens the direction sxx in BusLineDetailActivity (with stationName, if
     * given). A line the server doesn't know is told with a toast.
     */
    static void openLine(final Activity activity, final String lineCode, final String lineName, final int lineType,
                         final int sxx, final String stationName) {
        // openLine fetches one line's full data, saves it through BusManager and opens the chosen
        // direction.
        final BusManager busMan = BusManager.getInstance();
        OkGo.<String>post(ConstData.constDataURL + "!getLineStation.shtml").tag(activity)
                .params("lineCode", lineCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LineBean selected = null;
                        try {
                            JSONObject res = new JSONObject(response.body());
                            JSONArray lineArray = res.getJSONArray("lineList");
                            JSONArray stationArray = res.getJSONArray("stationList");
                            JSONArray timeArray = res.getJSONArray("busTimeList");
                            // All stored times of this line code are deleted first, and then one
                            // entry is saved per direction. A single BusTime object is reused:
                            // lineCode is set once and the other fields are overwritten on each
                            // pass.
                            BusTime time = new BusTime();
                            time.setLineCode(lineCode);
                            busMan.deleteBusTime(time);
                            for (int i = 0; i < timeArray.length(); i++) {
                                JSONObject t = timeArray.getJSONObject(i);
                                time.setSxx(t.getString("sxx"));
                                time.setBeginTime(t.getString("beginTime"));
                                time.setEndTime(t.getString("endTime"));
                                busMan.saveBusTime(time);
                            }
                            List<StationBean> up = new ArrayList<StationBean>();
                            List<StationBean> down = new ArrayList<StationBean>();
                            List<Float> upDis = new ArrayList<Float>();
                            List<Float> downDis = new ArrayList<Float>();
                            for (int i = 0; i < stationArray.length(); i++) {
                                JSONObject s = stationArray.getJSONObject(i);
                                StationBean sb = new StationBean();
                                sb.setMiddleMark(s.getInt("middleMark"));
                                sb.setStationOrder(s.getInt("stationOrder"));
                                sb.setDis(s.getString("staDis"));
                                sb.setStationName(s.getString("stationName"));
                                sb.setArea(CityManager.getInstance().getSelectCityCode());
                                sb.setLng(s.getDouble("lon"));
                                sb.setLat(s.getDouble("lat"));
                                sb.setState(lineCode);
                                sb.setId(s.getString("sxx"));
                                // A station belongs to the up list when its sxx is "0" and to the
                                // down list otherwise. Its distance goes at the same index in the
                                // matching distance list.
                                boolean isUp = "0".equals(s.getString("sxx"));
                                (isUp ? up : down).add(sb);
                                (isUp ? upDis : downDis).add(Float.parseFloat(sb.getDis()));
                            }
                            for (int i = 0; i < lineArray.length(); i++) {
                                JSONObject l = lineArray.getJSONObject(i);
                                LineBean line = new LineBean();
                                line.setLineType(lineType);
                                line.setLineId(l.getInt("sxx"));
                                line.setLineCode(lineCode);
                                line.setLineName(lineName);
                                // The gid is the current time in milliseconds.
                                line.setGid(Long.toString(new Date().getTime()));
                                line.setBeginStation(l.getString("beginStation"));
                                line.setEndStation(l.getString("endStation"));
                                line.setCityCode(CityManager.getInstance().getSelectCityCode());
                                // Direction id 0 takes the up stations and distances; every other
                                // id takes the down ones.
                                boolean isUp = line.getLineId() == 0;
                                line.setStationSerial(CharUtil.objectToByte((isUp ? up : down).toArray()));
                                List<Float> dis = isUp ? upDis : downDis;
                                line.setStationDistances(dis.toArray(new Float[dis.size()]));
                                // A direction is saved only when BusManager finds no local copy.
                                // An existing copy is not replaced, even if the server's stations
                                // have changed.
                                if (busMan.getLocalLine(line).size() == 0) {
                                    busMan.saveBusLine(line);
                                }
                                // Chooses the direction whose id equals sxx, otherwise the first
                                // one listed. With sxx 1, directions [0, 1] give 1, while [0]
                                // alone gives 0.
                                if (line.getLineId() == sxx || selected == null) {
                                    selected = line;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached when lineList is empty, or when parsing failed before the first
                        // direction.
                        if (selected == null) {
                            Toast.makeText(activity, R.string.bus_no_line, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        busMan.setSelectedLine(selected);
                        // The opened direction becomes BusManager's selected line and is also
                        // added to the history.
                        busMan.saveBusLineToHistory(selected);
                        Intent intent = new Intent(activity, BusLineDetailActivity.class);
                        // The station name is passed only when the caller gave one; the search
                        // list always passes null.
                        if (stationName != null) {
                            intent.putExtra("stationName", stationName);
                        }
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network failures show bus_net_error, which is a different message from
                        // the unknown-line toast.
                        Toast.makeText(activity, R.string.bus_net_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}

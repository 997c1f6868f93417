/*
 * Lists the line directions that serve one stop, each with how far off its next bus is. The stop
 * comes from the stationName extra or, failing that, ConstData.searchStation; a non-empty name is
 * written back there and posted to getStationLine. Each reply fills two lists in step, the raw
 * JSON objects and the row texts, so a tap at a row position opens the matching line through
 * BusActivity.openLine. An empty message shows when there is no stop name or no rows.
 */
package main.smart.bus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import main.smart.base.BaseActivity;
import main.smart.common.util.ConstData;

/**
 * A stop: the line directions that stop there and how far off their next bus is. Extra
 * stationName; without it, the stop searched last.
 */
public class BusStationDetailActivity extends BaseActivity {
    /**
     * The item click reads this list at the tapped row's position, so it is filled in the same
     * order as rows.
     */
    private final List<JSONObject> lines = new ArrayList<JSONObject>();
    private final List<String> rows = new ArrayList<String>();
    /**
     * Wraps rows itself, so edits to rows appear once notifyDataSetChanged is called.
     */
    private ArrayAdapter<String> adapter;
    private TextView emptyText;
    private String stationName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_station_detail);
        stationName = getIntent().getStringExtra("stationName");
        if (TextUtils.isEmpty(stationName)) {
            stationName = ConstData.searchStation;
        }
        ImageView back = findViewById(R.id.bus_station_back);
        back.setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.bus_station_title);
        title.setText(TextUtils.isEmpty(stationName) ? getString(R.string.bus_station_none) : stationName);
        emptyText = findViewById(R.id.bus_station_empty);
        ListView listView = findViewById(R.id.bus_station_lines);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject o = lines.get(position);
            // lineType defaults to 1 and sxx to 0 when the reply lacks them; the stop name goes
            // along to the line screen.
            BusActivity.openLine(this, o.optString("lineCode"), o.optString("lineName"), o.optInt("lineType", 1),
                    o.optInt("sxx"), stationName);
        });
        // A request is sent only when there is a stop name; otherwise just the empty message
        // shows.
        if (!TextUtils.isEmpty(stationName)) {
            ConstData.searchStation = stationName;
            load();
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void load() {
        // The request is tagged with this activity, so OkGo can cancel it by that tag.
        OkGo.<String>post(ConstData.constDataURL + "!getStationLine.shtml").tag(this)
                .params("stationName", stationName)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Both lists are cleared first, so each reply replaces the rows rather
                        // than appending to them.
                        lines.clear();
                        rows.clear();
                        try {
                            // A JSON error ends the loop; rows built before it are still shown.
                            JSONArray array = new JSONObject(response.body()).getJSONArray("lineList");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                // A missing value counts as -1: negative shows no bus, 0 arriving,
                                // and 3, for example, the "stops away" text with 3.
                                int left = o.optInt("leftStation", -1);
                                lines.add(o);
                                rows.add(o.getString("lineName") + "  " + getString(R.string.bus_towards) + o.getString("endStation")
                                        + "\n" + (left < 0 ? getString(R.string.bus_no_bus)
                                        : left == 0 ? getString(R.string.bus_arriving)
                                        : getString(R.string.bus_stops_away, left)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        // Also shows the empty message when parsing failed before the first row.
                        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}

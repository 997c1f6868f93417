/*
 * Shows a timetable for the line direction held as BusManager's selected line.
 * BusActivity.openLine stores that line with setSelectedLine before opening other screens. The
 * first and last bus come from times kept on the device for the line code and direction. Today's
 * departure times are fetched from the server, filtered to this direction and shown in a grid. If
 * no line is selected, the screen closes at once.
 */
package main.smart.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import main.smart.base.BaseActivity;
import main.smart.bus.bean.BusTime;
import main.smart.bus.bean.LineBean;
import main.smart.bus.util.BusManager;
import main.smart.common.util.ConstData;

/** The selected line direction's first and last bus and today's departures from its first stop. */
public class TimeTableActivity extends BaseActivity {
    /**
     * The grid adapter is backed by this list; load refills it in place and notifies the adapter.
     */
    private final List<String> departures = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table);
        ImageView back = findViewById(R.id.time_table_back);
        back.setOnClickListener(v -> finish());
        // Read once, in onCreate; a line selected later does not change an open timetable.
        LineBean line = BusManager.getInstance().getSelectedLine();
        if (line == null) {
            finish();
            return;
        }
        TextView title = findViewById(R.id.time_table_title);
        title.setText(line.getLineName());
        TextView direction = findViewById(R.id.time_table_direction);
        direction.setText(line.getBeginStation() + " → " + line.getEndStation());
        TextView firstLast = findViewById(R.id.time_table_first_last);
        // The lookup key holds the line code and the direction as text. For example, line id 1
        // gives sxx "1", matching the strings openLine saved.
        BusTime key = new BusTime();
        key.setLineCode(line.getLineCode());
        key.setSxx(String.valueOf(line.getLineId()));
        List<BusTime> times = BusManager.getInstance().getBusTime(key);
        // Only the first stored entry is used. If nothing is stored, the first/last text keeps the
        // layout's own content.
        if (!times.isEmpty()) {
            firstLast.setText(getString(R.string.bus_first_last, hhmm(times.get(0).getBeginTime()),
                    hhmm(times.get(0).getEndTime())));
        }
        emptyText = findViewById(R.id.time_table_empty);
        GridView grid = findViewById(R.id.time_table_grid);
        adapter = new ArrayAdapter<String>(this, R.layout.time_table_item, departures);
        grid.setAdapter(adapter);
        load(line);
    }

    /**
     * Takes the first four characters as hours and minutes: "0630" gives "06:30" and "063000" also
     * gives "06:30". null, or text shorter than four characters, gives "".
     */
    private static String hhmm(String t) {
        return t != null && t.length() >= 4 ? t.substring(0, 2) + ":" + t.substring(2, 4) : "";
    }

    private void load(final LineBean line) {
        // Locale.CHINA fixes the digits and the format, so the query date is always like
        // "2024-05-01", whatever the device language.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        OkGo.<String>get(ConstData.goURL + "/getLineBusTimeList").tag(this)
                .params("lineCode", line.getLineCode())
                .params("queryDate", today)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        departures.clear();
                        try {
                            // An empty body is treated as no departures rather than parsed.
                            if (!response.body().isEmpty()) {
                                JSONArray array = new JSONArray(response.body());
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject o = array.getJSONObject(i);
                                    // The reply covers every direction of the line; only entries
                                    // whose sxx equals this direction's id as text are kept.
                                    if (String.valueOf(line.getLineId()).equals(o.getString("sxx"))) {
                                        departures.add(o.getString("departTime"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A parse error leaves the departures read before it. The grid and the
                            // empty text are still updated below.
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        // The empty text appears only after a reply that leaves no departures for
                        // this direction.
                        emptyText.setVisibility(departures.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}

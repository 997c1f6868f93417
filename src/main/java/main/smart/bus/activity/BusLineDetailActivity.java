/*
 * Shows the line direction selected in BusManager, with its name as the title and
 * BusLineGraphFragment in layout_fl_container. BusManager's monitor runs from onCreate until
 * onDestroy, and refresh restarts it after each change of line. The bottom buttons route through
 * onViewClicked to a graph screen, the other direction, the stop screen or MainActivity's QR code
 * view. A non-empty stationName extra is also written to ConstData.searchStation, which
 * BusStationDetailActivity falls back on. The BusLineView reaches this screen as a message with
 * what 1, posted through getHandler, so refresh can clear its buses.
 */
package main.smart.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hysoft.smartbushz.R;

import java.util.HashMap;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import main.sheet.MainActivity;
import main.smart.base.BaseActivity;
import main.smart.bus.bean.LineBean;
import main.smart.bus.util.BusManager;
import main.smart.bus.view.BusLineView;
import main.smart.common.util.ConstData;

/**
 * The selected line (BusManager) with its stations and running buses (BusLineGraphFragment). The
 * buses are asked for while the screen lives. Extra stationName: the stop the user came from.
 */
public class BusLineDetailActivity extends BaseActivity {
    /** The booking fields that HeadersInterceptor signs for requests tagged with this screen. */
    public static HashMap<String, String> submitMap = new HashMap<String, String>();

    ImageView busLineBackBtn;
    ImageButton busLineMapBtn;
    TextView busLineTitle;
    RelativeLayout busLineDetailTop;
    FrameLayout layoutFlContainer;
    LinearLayout busLineDetailGraphBtn;
    LinearLayout busLineDetailBusBtn;
    LinearLayout busLineShowstationBtn;
    LinearLayout busScanBtn;
    LinearLayout layoutMainBottom;
    ImageView ivLine;
    TextView tvLine;
    ImageView ivBuslist;
    TextView tvBuslist;
    ImageView ivStationlist;
    TextView tvStationlist;
    ImageView ivOccard;
    TextView tvOccard;

    /**
     * The shared BusManager holds the selected line, so every method reads it from there rather
     * than keeping a copy that reverse would leave stale.
     */
    private final BusManager mBusMan = BusManager.getInstance();
    private BusLineGraphFragment mGraphFragment;
    /**
     * Stays null until a message with what 1 arrives, which is why refresh checks it before use.
     */
    private BusLineView mGraphView;
    private Unbinder mUnbinder;
    private String stationName;

    /**
     * Bound to the main looper, so the view is stored on the UI thread, where refresh reads it;
     * messages with any other what are ignored.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mGraphView = (BusLineView) msg.obj;
            }
        }
    };

    /**
     * Callers post a message with what 1 and the BusLineView as obj through this handler to
     * register the view.
     */
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_detail);
        mUnbinder = ButterKnife.bind(this);
        stationName = getIntent().getStringExtra("stationName");
        // Only a non-empty extra overwrites the shared search stop, so a stop searched earlier
        // survives opening this screen without one.
        if (!TextUtils.isEmpty(stationName)) {
            ConstData.searchStation = stationName;
        }
        LineBean line = mBusMan.getSelectedLine();
        // Nothing can be shown without a selected line, so the screen closes and returns before
        // the fragment is added or the monitor started.
        if (line == null) {
            finish();
            return;
        }
        busLineTitle.setText(line.getLineName());
        busLineBackBtn.setOnClickListener(v -> finish());
        // This button reloads the current line in place instead of opening another screen.
        busLineMapBtn.setOnClickListener(v -> refresh());
        mGraphFragment = new BusLineGraphFragment();
        // commitNow attaches the fragment before onCreate returns, rather than at some later point
        // as commit would.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_fl_container, mGraphFragment).commitNow();
        // Polling starts only once the fragment is in place; onDestroy stops it.
        mBusMan.startMonitor();
    }

    void onViewClicked(View v) {
        // The line is read at click time, so after reverse the buttons act on the newly selected
        // direction.
        LineBean line = mBusMan.getSelectedLine();
        int id = v.getId();
        if (id == R.id.bus_line_detail_graph_btn) {
            // a circular line is drawn with its turning stop, the others as a snake
            Class<?> graph = line.getLineType() == 2 ? BusLineDetailBrokenLineActivity.class : BusLineDetailGraphActivity.class;
            // stationName may be null here when the screen was opened without the extra.
            startActivity(new Intent(this, graph).putExtra("stationName", stationName));
        } else if (id == R.id.bus_line_detail_bus_btn) {
            reverse(line);
        } else if (id == R.id.bus_line_showstation_btn) {
            // Precedence is the extra, then the last searched stop, then the line's first station;
            // with no extra and no earlier search, the stop screen opens on beginStation.
            String name = !TextUtils.isEmpty(stationName) ? stationName
                    : !TextUtils.isEmpty(ConstData.searchStation) ? ConstData.searchStation : line.getBeginStation();
            startActivity(new Intent(this, BusStationDetailActivity.class).putExtra("stationName", name));
        } else if (id == R.id.bus_scan_btn) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("clickflag", "qrcode");
            startActivity(intent);
            // Finishing keeps the back key from returning here from the QR code view.
            finish();
        }
    }

    /** Shows the line's other direction. */
    private void reverse(LineBean line) {
        // The first direction sharing the line code with a different lineId wins: with lineId 0
        // selected, the entry with lineId 1 is picked, selected, saved to history and shown.
        for (LineBean other : mBusMan.getLineByLineCode(line.getLineCode())) {
            if (other.getLineId() != line.getLineId()) {
                mBusMan.setSelectedLine(other);
                mBusMan.saveBusLineToHistory(other);
                refresh();
                return;
            }
        }
        // Reached when no other direction exists for this line code.
        Toast.makeText(this, R.string.bus_no_reverse, Toast.LENGTH_SHORT).show();
    }

    /**
     * Title, graph and polling are all rebuilt from the line now selected in BusManager.
     */
    private void refresh() {
        busLineTitle.setText(mBusMan.getSelectedLine().getLineName());
        if (mGraphView != null) {
            // Clears the buses drawn for the previous line so they do not stay on screen until the
            // next update.
            mGraphView.updateBuses(null);
        }
        mGraphFragment.refreshData();
        mBusMan.startMonitor();
    }

    @Override
    protected void onDestroy() {
        // Polling is stopped first so that it ends with the screen; the views are unbound
        // afterwards.
        mBusMan.stopMonitor();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}

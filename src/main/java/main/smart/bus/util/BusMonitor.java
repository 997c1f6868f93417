/*
 * A Runnable posted on a main-looper Handler polls the service. Each tick checks running, requests
 * the buses of BusManager's current selection, and reposts itself PERIOD ms later without waiting
 * for the reply. start() clears any pending tick and runs one at once, and stop() clears the flag
 * and the queue. A reply reaches the listeners only if it parses, the monitor is still running and
 * the selection is still the same LineBean object the request was made for.
 */
package main.smart.bus.util;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import main.smart.bus.bean.BusBean;
import main.smart.bus.bean.LineBean;
import main.smart.common.util.ConstData;

/**
 * Asks the real-time service every {@link #PERIOD} ms for the buses on the selected line (both
 * directions) and hands them to the listeners on the main thread.
 */
public class BusMonitor {
    /**
     * 10 s between request starts. A reply slower than that can arrive after the next request has
     * gone out.
     */
    public static final long PERIOD = 10000;

    public interface BusMonitorInfoListener {
        void onBusMonitorInfoUpdated(List<BusBean> list);
    }

    /**
     * Copy-on-write, so the delivery loop walks a snapshot. A listener that removes itself inside
     * its callback causes no ConcurrentModificationException.
     */
    private final List<BusMonitorInfoListener> listeners = new CopyOnWriteArrayList<BusMonitorInfoListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BusManager busManager;
    /**
     * Checked both at each tick and when a reply arrives, so stop() also silences requests already
     * in flight.
     */
    private boolean running;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting is what ends the loop after stop().
            if (!running) {
                return;
            }
            LineBean line = busManager.getSelectedLine();
            if (line != null) {
                query(line);
            }
            // Reposts even when no line is selected, so the loop keeps ticking until a selection
            // appears.
            handler.postDelayed(this, PERIOD);
        }
    };

    BusMonitor(BusManager busManager) {
        this.busManager = busManager;
    }

    void addListener(BusMonitorInfoListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void removeListener(BusMonitorInfoListener listener) {
        listeners.remove(listener);
    }

    void start() {
        // Clearing first keeps a second start() from leaving two self-reposting loops, which would
        // double the request rate.
        handler.removeCallbacks(poll);
        running = true;
        handler.post(poll);
    }

    void stop() {
        running = false;
        handler.removeCallbacks(poll);
    }

    private void query(final LineBean line) {
        OkGo.<String>get(ConstData.goURL)
                .params("lineCode", line.getLineCode())
                .params("sxx", String.valueOf(line.getLineId()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        List<BusBean> buses = parse(response.body());
                        // a reply for a line that is no longer shown is dropped
                        if (buses == null || !running || line != busManager.getSelectedLine()) {
                            return;
                        }
                        for (BusMonitorInfoListener l : listeners) {
                            l.onBusMonitorInfoUpdated(buses);
                        }
                    }
                });
    }

    /** The buses of the service's reply [{busCode, passStation, sxx, leftDistance, ...}], or null. */
    static List<BusBean> parse(String body) {
        try {
            JSONArray array = new JSONArray(body);
            List<BusBean> buses = new ArrayList<BusBean>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                BusBean bus = new BusBean();
                bus.setBusCode(o.getString("busCode"));
                // The fallback argument is evaluated first, so busCode is required here too.
                // Without busbm, a bus {"busCode":"A1"} gets busbm "A1".
                bus.setBusbm(o.optString("busbm", o.getString("busCode")));
                bus.setSxx(o.getString("sxx"));
                // The service's passStation is stored as leftStation. getInt also accepts a
                // numeric string such as "3".
                bus.setLeftStation(o.getInt("passStation"));
                bus.setLeftDistance(o.optString("leftDistance", "0"));
                bus.setSpeed(o.optString("speed", ""));
                bus.setShowCPH(o.optString("showCPH", "1"));
                bus.setRunType(o.optString("runType", ""));
                buses.add(bus);
            }
            return buses;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Robolectric tests of the bus line screens against a local HTTP server, started once for the
 * class. Each test drives real activities, waits for replies with Ui.waitUntil, and checks what
 * the server stored through plain GET requests. openLine is the shared entry: it searches a line
 * number, and the line it leaves selected in BusManager feeds the detail screens built afterwards.
 * Private fields of the line views are read through reflection. Touches are sent as single press
 * events, each followed by draining the main looper.
 */
package main.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import main.smart.activity.TimeTableActivity;
import main.smart.bus.activity.BusActivity;
import main.smart.bus.activity.BusLineDetailActivity;
import main.smart.bus.activity.BusLineDetailBrokenLineActivity;
import main.smart.bus.activity.BusLineDetailGraphActivity;
import main.smart.bus.activity.BusStationDetailActivity;
import main.smart.bus.bean.BusBean;
import main.smart.bus.bean.LineBean;
import main.smart.bus.bean.StationRegion;
import main.smart.bus.util.BusManager;
import main.smart.bus.view.BusLineBrokenLineView;
import main.smart.bus.view.BusLineGraphOldView;
import main.smart.bus.view.BusLineView;
import main.smart.common.SmartBusApp;
import main.testing.LocalServer;
import main.testing.Ui;
import main.utils.utils.SharePreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;

/** Line search, line detail with buses and notice, favourites, timetable, stop detail, micro-station booking. */
@RunWith(RobolectricTestRunner.class)
public class BusLineTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the returned activity has
        // its views attached.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String get(String path) throws Exception {
        // The value LocalServer.start returns serves as the address prefix for each request.
        try (Scanner s = new Scanner(new URL(LocalServer.start() + path).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next returns the whole
            // body; an empty body gives "".
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    /** Searches the line number on the line search screen and opens the first result's first direction. */
    private static Intent openLine(String number) {
        BusActivity search = start(BusActivity.class, new Intent().putExtra("type", "line"));
        ListView lines = search.findViewById(R.id.bus_search_lines);
        ((EditText) search.findViewById(R.id.bus_search_edit)).setText(number);
        // Results appear after the search reply comes back, so this polls until the list text
        // begins with the number and 路, e.g. "2路".
        Ui.waitUntil(() -> Ui.texts(lines).startsWith(number + "路"));
        shadowOf(lines).performItemClick(0);
        // The detail screen starts only after a reply, so peek is polled first, and the intent is
        // taken only once it exists.
        Ui.waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(BusLineDetailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void logIn(String account) {
        // Marks the user as logged in by setting the app's login flag and the stored userName for
        // the favourite and booking tests.
        SmartBusApp.getInstance().setUserLogin(true);
        SharePreferencesUtils.setString(SmartBusApp.getInstance(), "userName", account);
    }

    @Test
    public void searchLineByNumberOpensItsDetail() {
        Intent detail = openLine("2");
        assertEquals("2路", BusManager.getInstance().getSelectedLine().getLineName());
        assertEquals(9, BusManager.getInstance().getSelectedLine().getStations().size());
        BusLineDetailActivity screen = start(BusLineDetailActivity.class, detail);
        TextView first = screen.findViewById(R.id.FirstStation);
        Ui.waitUntil(() -> "北站".contentEquals(first.getText()));
        assertEquals("工业园区", ((TextView) screen.findViewById(R.id.EndStation)).getText().toString());
        // The direction button flips the line: the former last stop becomes the first stop, and
        // the selected line id becomes 1.
        screen.findViewById(R.id.bus_line_detail_bus_btn).performClick();
        Ui.waitUntil(() -> "工业园区".contentEquals(first.getText()));
        assertEquals(1, BusManager.getInstance().getSelectedLine().getLineId());
    }

    @Test
    public void unknownLineNumberFindsNothing() {
        BusActivity search = start(BusActivity.class, new Intent().putExtra("type", "line"));
        ((EditText) search.findViewById(R.id.bus_search_edit)).setText("99");
        View empty = search.findViewById(R.id.bus_search_empty);
        // The empty view shows once the search for an unknown number has returned.
        Ui.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) search.findViewById(R.id.bus_search_lines)).getCount());
    }

    @Test
    public void lineDetailShowsStationsTimesBusesAndNotice() throws Exception {
        openLine("1");
        BusLineDetailGraphActivity graph = start(BusLineDetailGraphActivity.class, new Intent().putExtra("fromYzym", true));
        assertEquals("1路", ((TextView) graph.findViewById(R.id.tv_head)).getText().toString());
        assertEquals("西站", ((TextView) graph.findViewById(R.id.FirstStation)).getText().toString());
        TextView time = graph.findViewById(R.id.FirstTime);
        Ui.waitUntil(() -> "00:00---23:50".contentEquals(time.getText()));
        TextView notice = graph.findViewById(R.id.tv_notice);
        Ui.waitUntil(() -> notice.getText().toString().contains("全天运营"));
        BusLineGraphOldView view = graph.findViewById(R.id.bus_line_graph);
        assertEquals(10, view.getBusLine().getStations().size());
        // mBusData is private to the view, so it is read by reflection. The wait ends when at
        // least one bus has been loaded.
        Ui.waitUntil(() -> field(view, "mBusData") != null && !((List<?>) field(view, "mBusData")).isEmpty());
    }

    @Test
    public void favouriteLineIsAddedAndRemoved() throws Exception {
        logIn("13800000005");
        openLine("3");
        BusLineDetailGraphActivity graph = start(BusLineDetailGraphActivity.class, new Intent());
        graph.findViewById(R.id.ivCollectStation).performClick();
        // The favourite reply comes back asynchronously, so the toast is polled.
        Ui.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's own favourites list for the account is checked, so the request must have
        // reached the server and not only produced a toast.
        assertTrue(get("/hzapp/lineCollection/selectByAccount?account=13800000005").contains("\"lineNumber\": \"3\""));
        graph.findViewById(R.id.ivCollectStation).performClick();
        Ui.waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(get("/hzapp/lineCollection/selectByAccount?account=13800000005").contains("lineNumber"));
    }

    @Test
    public void favouriteNeedsLogIn() throws Exception {
        // The flag is set explicitly rather than left to its starting value.
        SmartBusApp.getInstance().setUserLogin(false);
        openLine("3");
        BusLineDetailGraphActivity graph = start(BusLineDetailGraphActivity.class, new Intent());
        graph.findViewById(R.id.ivCollectStation).performClick();
        // No wait is used, so the login check must show its toast at once, before any request.
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timetableListsTheDaysDepartures() {
        openLine("12");
        BusLineDetailGraphActivity graph = start(BusLineDetailGraphActivity.class, new Intent());
        graph.findViewById(R.id.bus_time_tv).performClick();
        // The timetable button starts another screen; its intent is replayed into a new activity.
        Intent next = shadowOf(graph).getNextStartedActivity();
        TimeTableActivity table = start(TimeTableActivity.class, next);
        GridView grid = table.findViewById(R.id.time_table_grid);
        Ui.waitUntil(() -> grid.getCount() > 0);
        assertEquals("07:00", grid.getAdapter().getItem(0));
        assertEquals(37, grid.getCount());
        assertTrue(Ui.texts(table).contains("首班 07:00　末班 19:00"));
    }

    @Test
    public void stationDetailListsItsLinesAndOpensOne() {
        BusStationDetailActivity station = start(BusStationDetailActivity.class,
                new Intent().putExtra("stationName", "汽车客运站"));
        ListView lines = station.findViewById(R.id.bus_station_lines);
        Ui.waitUntil(() -> lines.getCount() > 0);
        assertTrue(Ui.texts(lines).contains("12路  开往西郊村"));
        shadowOf(lines).performItemClick(0);
        Ui.waitUntil(() -> shadowOf(station).peekNextStartedActivity() != null);
        // The station name is passed on to the next screen under the same extra.
        assertEquals("汽车客运站", shadowOf(station).getNextStartedActivity().getStringExtra("stationName"));
    }

    @Test
    public void brokenLineAndGraphScreensShowTheSameLine() {
        openLine("5");
        BusLineDetailBrokenLineActivity broken = start(BusLineDetailBrokenLineActivity.class, new Intent());
        BusLineDetailGraphActivity graph = start(BusLineDetailGraphActivity.class, new Intent());
        // Neither screen gets the line through its intent, so both take the selection openLine
        // left.
        for (Activity a : new Activity[]{broken, graph}) {
            assertEquals("5路环线", ((TextView) a.findViewById(R.id.tv_head)).getText().toString());
            assertEquals("人民广场", ((TextView) a.findViewById(R.id.FirstStation)).getText().toString());
        }
        assertEquals("体育中心", ((TextView) broken.findViewById(R.id.middleStation)).getText().toString());
    }

    @Test
    public void microStationIsBookedAndCancelled() throws Exception {
        logIn("13800000006");
        openLine("1");
        BusLineDetailGraphActivity graph = start(BusLineDetailGraphActivity.class, new Intent().putExtra("fromYzym", true));
        BusLineGraphOldView view = graph.findViewById(R.id.bus_line_graph);
        Ui.waitUntil(() -> field(view, "mBusData") != null);
        List<BusBean> buses = field(view, "mBusData");
        BusBean bus = buses.get(0);
        // Picks the bus with the smallest leftStation. The boarding stop is the one just past it,
        // and the alighting stop is the one after that.
        for (BusBean b : buses) {
            if (b.getLeftStation() < bus.getLeftStation()) {
                bus = b;
            }
        }
        int on = bus.getLeftStation() + 1;
        tap(view, station(view, on));
        tap(view, station(view, on + 1));
        tap(view, station(view, on)); // a new boarding stop: the alighting one is to be chosen again
        // busRects is filled while the view draws, so the view is redrawn before the rectangles
        // are read.
        redraw(view);
        Map<String, RectF> busRects = field(view, "busRects");
        RectF r = busRects.get(bus.getBusCode());
        // The tap lands 2px inside the top edge of the bus rectangle, centred across it.
        tap(view, new float[]{r.centerX(), r.top + 2});
        // The second boarding tap cleared the alighting stop, so tapping the bus now must not open
        // the order dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        tap(view, station(view, on + 1));
        redraw(view);
        tap(view, new float[]{r.centerX(), r.top + 2});
        AlertDialog order = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(order.isShowing());
        order.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String code = bus.getBusCode();
        // The server must hold a ptype 0 booking for this bus with upStationNo equal to on - 1,
        // e.g. 3 when boarding at index 4.
        Ui.waitUntil(() -> bookings().contains("\"ptype\": \"0\"") && bookings().contains(code)
                && bookings().contains("\"upStationNo\": \"" + (on - 1) + "\""));

        // Leaving with a booking open asks for confirmation. Confirming must record a ptype 2
        // entry and then finish the screen.
        graph.findViewById(R.id.bus_line_back_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitUntil(() -> bookings().contains("\"ptype\": \"2\""));
        Ui.waitUntil(graph::isFinishing);
    }

    /**
     * Builds a bus with the given code, sxx and leftStation, and fixed values for distance, speed
     * and showCPH.
     */
    private static BusBean bus(String code, String sxx, int leftStation) {
        BusBean bus = new BusBean();
        bus.setBusCode(code);
        bus.setBusbm(code);
        bus.setSxx(sxx);
        bus.setLeftStation(leftStation);
        bus.setLeftDistance("0.5");
        bus.setSpeed("20");
        bus.setShowCPH("0");
        return bus;
    }

    /** A circular line: a tapped bus is offered for booking once boarding and alighting stops are chosen. */
    @Test
    public void brokenLineBusIsOfferedForBooking() {
        openLine("5");
        BusLineDetailBrokenLineActivity broken = start(BusLineDetailBrokenLineActivity.class, new Intent());
        BusLineBrokenLineView view = broken.findViewById(R.id.bus_line_graph);
        // The bus is handed straight to the view instead of coming from the server.
        view.updateBuses(List.of(bus("B0501", "0", 1)));
        tap(view, station(view, 2));
        tap(view, station(view, 3));
        tap(view, station(view, 2)); // a new boarding stop: the alighting one is to be chosen again
        redraw(view);
        RectF r = BusLineTest.<Map<String, RectF>>field(view, "busRects").get("B0501");
        tap(view, new float[]{r.centerX(), r.top + 2});
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        tap(view, station(view, 3));
        redraw(view);
        tap(view, new float[]{r.centerX(), r.top + 2});
        AlertDialog order = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(order.isShowing());
        assertTrue(Ui.texts(order.getWindow().getDecorView()).contains("B0501"));
    }

    /** A circular line's up direction: each bus, one just off the first stop too, is drawn on its own stretch. */
    @Test
    public void brokenLineUpDirectionDrawsEachBusOnItsStretch() {
        openLine("5");
        // Selects the entry with line id 1 among the lines numbered 5, the direction the test name
        // calls up.
        for (LineBean line : BusManager.getInstance().getLineByLineCode("5")) {
            if (line.getLineId() == 1) {
                BusManager.getInstance().setSelectedLine(line);
            }
        }
        BusLineDetailBrokenLineActivity broken = start(BusLineDetailBrokenLineActivity.class, new Intent());
        BusLineBrokenLineView view = broken.findViewById(R.id.bus_line_graph);
        view.updateBuses(List.of(bus("B0521", "1", 10), bus("B0522", "1", 8)));
        // Only lines drawn in this colour resource are recorded.
        int slow = broken.getResources().getColor(R.color.bus_line_yellow_color);
        List<float[]> lines = new ArrayList<>();
        // A Canvas subclass records drawLine calls in that colour instead of drawing them.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
                if (paint.getColor() == slow) {
                    lines.add(new float[]{x1, y1, x2, y2});
                }
            }
        });
        // For the buses at stops 10 and 8, some recorded line must lie inside the box from that
        // stop to the one before it, e.g. from stop 10 to stop 9.
        for (int at : new int[]{10, 8}) {
            float[] a = station(view, at);
            float[] b = station(view, at - 1);
            assertTrue("the stretch from station " + at, lines.stream().anyMatch(l -> between(l[0], a[0], b[0])
                    && between(l[2], a[0], b[0]) && between(l[1], a[1], b[1]) && between(l[3], a[1], b[1])));
        }
    }

    private static boolean between(float v, float a, float b) {
        // One pixel of slack on each side absorbs rounding between station centres and line ends.
        return v >= Math.min(a, b) - 1 && v <= Math.max(a, b) + 1;
    }

    @Test
    public void lineViewMeasuresAndDrawsBeforeItsLineIsSet() {
        // A bare activity hosts the view, so no line is ever set; the test passes if measuring,
        // layout and drawing throw nothing.
        BusLineView view = new BusLineView(Robolectric.buildActivity(Activity.class).setup().get());
        // measure(0, 0) passes UNSPECIFIED with size 0 for both width and height.
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), 100);
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void lineDetailLeftBeforeItsAdvertComes() {
        Intent detail = openLine("2");
        OkHttpClient plain = OkGo.getInstance().getOkHttpClient();
        // The interceptor delays only the advertising request by 500ms, so its reply arrives after
        // the screen is gone.
        OkGo.getInstance().setOkHttpClient(plain.newBuilder().addInterceptor(chain -> {
            try {
                Thread.sleep(chain.request().url().encodedPath().endsWith("getRandomAdvertising") ? 500 : 0);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            ActivityController<BusLineDetailActivity> screen = Robolectric.buildActivity(BusLineDetailActivity.class,
                    detail).setup();
            // The screen is torn down at once, before the delayed reply.
            screen.pause().stop().destroy();
            long until = System.currentTimeMillis() + 1500; // the advert's reply comes to the left screen
            // Waits 1.5s so the reply is handled after the screen is destroyed; the test passes if
            // nothing throws.
            Ui.waitUntil(() -> System.currentTimeMillis() > until);
        } finally {
            // OkGo's client is shared, so the original one is put back even if the test fails.
            OkGo.getInstance().setOkHttpClient(plain);
        }
    }

    private static String bookings() {
        try {
            return get("/hzapp/busLine/bookings");
        } catch (Exception e) {
            // The checked exception is wrapped so bookings() can be called inside a waitUntil
            // lambda.
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not at its superclasses.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws the view, which records where its stations and buses are. */
    private static void redraw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static float[] station(View view, int index) {
        redraw(view);
        // stlist holds each station's drawn region after a draw. The tap point is the centre of
        // the region whose station number matches.
        List<StationRegion> regions = field(view, "stlist");
        for (StationRegion s : regions) {
            if (s.getStation() == index) {
                return new float[]{(s.getMinX() + s.getMaxX()) / 2, (s.getMinY() + s.getMaxY()) / 2};
            }
        }
        throw new AssertionError("no station " + index);
    }

    /** A finger put down on the view (the line views act on the press). */
    private static void tap(View view, float[] at) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // Idling the main looper runs work the press posted, such as opening a dialog, before the
        // test checks the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}

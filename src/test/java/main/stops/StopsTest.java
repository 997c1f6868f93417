/*
 * Covers scanning a stop code into BusYzymActivity, the nearby-stations list on the route tab, and
 * binding student cards, all against the local server. The package-level helpers withText, row and
 * next are also imported by RoutePlanTest. withText searches a view tree depth first, row climbs
 * from the match to the list's direct child, and next checks which screen was started and returns
 * its Intent so that screen can be built. scan builds a fresh main screen, hands its HomeFragment
 * a scanner result, and returns whatever screen that starts, or null.
 */
package main.stops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import main.bean.NearbyStationBean;

import main.sheet.MainActivity;
import main.sheet.fragment.HomeFragment;
import main.smart.bus.activity.BindXskActivity;
import main.smart.bus.activity.BindXskAddActivity;
import main.smart.bus.activity.BindXskXfActivity;
import main.smart.bus.activity.BusLineDetailActivity;
import main.smart.bus.activity.BusYzymActivity;
import main.smart.bus.activity.GdRouteFragment;
import main.smart.common.SmartBusApp;
import main.testing.LocalServer;
import main.testing.Ui;
import main.utils.utils.SharePreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import okio.Buffer;

/** One stop one code, the nearby stations tab and the student card. */
@RunWith(RobolectricTestRunner.class)
public class StopsTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /**
     * Depth-first search: a TextView whose text contains the given text, not only equals it,
     * matches itself; otherwise children are tried in order and the first match wins. It returns
     * null when nothing matches, including for an empty group. Because it matches substrings, a
     * search for 1路 would also stop at a view reading 11路 if that view came first.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows text. */
    static View row(RecyclerView list, String text) {
        // Climbs from the matching view until its parent is the list itself, giving the item view
        // the list holds. If nothing matches, v is null and the loop throws NullPointerException,
        // so callers wait for the text first.
        View v = withText(list, text);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * getNextStartedActivity removes the recorded start, so a second call returns the following
     * one or null. Checking the class name makes the test fail at once when another screen was
     * started, and a null Intent makes getComponent throw.
     */
    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Each call builds a new MainActivity, so the Intent returned is the first start recorded for
     * that instance.
     */
    private static Intent scan(String code) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = null;
        // Keeps the last HomeFragment found; if there is none, home stays null and the call below
        // throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        // what the scanner stand-in hands back for the code it was given
        home.onActivityResult(10010, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void stopCodeListsTheLinesThereWithTheirNextBus() {
        // The code carries the station name and sxx in its query; the Intent built from it must
        // target BusYzymActivity.
        Intent open = scan("https://bus.example/yzym?station=人民广场&sxx=4");
        assertEquals(BusYzymActivity.class.getName(), open.getComponent().getClassName());
        BusYzymActivity stop = Robolectric.buildActivity(BusYzymActivity.class, open).setup().get();
        Ui.waitUntil(() -> Ui.texts(stop).contains("西站 ⇆ 大学城") && Ui.texts(stop).contains("人民广场 ⇆ 体育中心 ⇆ 人民广场"));
        // line 1 runs all day: once the buses are asked for, its row shows how far the next one is
        Ui.waitUntil(() -> Ui.texts(stop).contains("车)"));
        String texts = Ui.texts(stop);
        // Either a distance or the arriving-soon text is accepted, because which one shows depends
        // on where the next bus is.
        assertTrue(texts, texts.contains("距离") || texts.contains("即将到站"));
        // 5路环线 runs today too; the stop is its first, so no bus is on the way yet
        assertFalse(texts, texts.contains("该线路今日无班次"));
    }

    /**
     * The rows are asked for their buses round after round, also when a row's first/last bus time, operating day or
     * line detail fails or comes malformed, and for the rows whose stop is the line's first.
     */
    @Test
    public void stopCodeKeepsPollingWhenARowsRequestFails() {
        // Each entry pairs a substring of the request, URL plus body, with a canned reply. 500
        // gives an HTTP 500, and any other text such as {} comes back as a 200 body. Each entry is
        // removed once it is used, so an empty fails list at the end proves every listed request
        // was made.
        List<String[]> fails = new ArrayList<>(List.of(new String[][]{{"/GetXL/RunInfo", "500"},
                {"/GetXL/RunInfo", "{}"}, {"/getLineBusTimeList", "500"},
                {"getLineStation.shtml?lineCode=5", "500"}, {"getLineStation.shtml?lineCode=1", "{}"}}));
        // asked keeps every /busService call seen; again turns true the first time a call repeats,
        // meaning a new polling round has started.
        Set<String> asked = new HashSet<>();
        AtomicBoolean again = new AtomicBoolean();
        // Only built, not set up, so the interceptor below is in place before the screen makes its
        // first request.
        ActivityController<BusYzymActivity> stop = Robolectric.buildActivity(BusYzymActivity.class,
                scan("https://bus.example/yzym?station=人民广场&sxx=4"));
        // Kept so the finally block can restore it, which gives later tests a client without this
        // interceptor.
        OkHttpClient plain = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(plain.newBuilder().addInterceptor(chain -> {
            // Requests are matched by their tag against this screen instance; all others pass
            // through unchanged.
            if (chain.request().tag() != stop.get()) { // another test's screen
                return chain.proceed(chain.request());
            }
            // The body is copied into a buffer so that form parameters become part of call; a
            // request with no body adds only the question mark.
            Buffer body = new Buffer();
            if (chain.request().body() != null) {
                chain.request().body().writeTo(body);
            }
            String call = chain.request().url() + "?" + body.readUtf8();
            // Interceptors run on OkHttp's threads while fails and asked are shared between them,
            // hence the lock.
            synchronized (fails) {
                // Set.add returns false for a call already recorded, which marks a repeated round.
                if (chain.request().url().encodedPath().endsWith("/busService") && !asked.add(call)) {
                    again.set(true);
                }
                for (String[] f : fails) {
                    if (call.contains(f[0])) {
                        // The loop returns right after the removal, so iteration never continues
                        // over the changed list.
                        fails.remove(f);
                        return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                                .code(f[1].equals("500") ? 500 : 200).message("")
                                .body(ResponseBody.create(MediaType.parse("text/plain"), f[1])).build();
                    }
                }
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            stop.setup();
            // a second round asks again for a row's buses, 6 s after the first
            Ui.waitUntil(() -> {
                // Each check moves the main looper's clock 7 s forward, longer than the 6 s
                // between rounds, so every check lets at least one new round come due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
                return again.get();
            });
            assertTrue(fails.isEmpty());
        } finally {
            OkGo.getInstance().setOkHttpClient(plain);
        }
    }

    @Test
    public void codeOfNoStop() {
        // A code that is not a stop link starts no screen and shows the unrecognised-code toast.
        assertEquals(null, scan("hello"));
        assertEquals("不能识别的二维码!", ShadowToast.getTextOfLatestToast());
        // An unknown station still opens the screen; the not-found toast follows the server's
        // reply, so the test waits for it.
        Intent open = scan("https://bus.example/yzym?station=无此站&sxx=999");
        Robolectric.buildActivity(BusYzymActivity.class, open).setup();
        Ui.waitUntil(() -> "未查询到该站点".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nearbyTabListsStationsWithLinesAndOpensALine() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The controller is kept so the tab can be paused, stopped and destroyed at the end.
        ActivityController<MainActivity> tabs = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = tabs.get();
        main.findViewById(R.id.llChangeBus).performClick();
        RecyclerView stations = main.findViewById(R.id.stationRecyclerView);
        // the set position is next to 人民广场; the start field takes the place there
        Ui.waitUntil(() -> Ui.texts(stations).contains("下一班"));
        String texts = Ui.texts(stations);
        // Checks the first row in order: station name, distance, line count, then the first line
        // and its direction.
        assertTrue(texts, texts.startsWith("人民广场\n138米\n2条线路\n1路\n开往 大学城\n"));
        assertTrue(texts, texts.contains("5路环线"));
        assertEquals("人民广场", ((EditText) main.findViewById(R.id.baidu_route_fragment_qd)).getText().toString());
        ((View) withText(stations, "1路").getParent().getParent()).performClick();
        Ui.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, BusLineDetailActivity.class);
        // The start was already taken by next, so a second read returning null proves the click
        // started only one screen.
        assertEquals("the line's detail opens once", null, shadowOf(main).getNextStartedActivity());
        // the line's timetable, kept when it was opened, gives its detail the first and last stop
        BusLineDetailActivity line = Robolectric.buildActivity(BusLineDetailActivity.class).setup().get();
        // contentEquals compares the CharSequence directly, so the wait needs no toString on text
        // that may still be empty.
        Ui.waitUntil(() -> "西站".contentEquals(((TextView) line.findViewById(R.id.FirstStation)).getText()));
        assertEquals("大学城", ((TextView) line.findViewById(R.id.EndStation)).getText().toString());

        // a stop whose coordinates come empty is listed without its distance
        GdRouteFragment route = (GdRouteFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GdRouteFragment).findFirst().get();
        NearbyStationBean reply = new Gson().fromJson("{\"result\":[{\"stationName\":\"无坐标站\","
                + "\"passLineSxxList\":[{\"lineName\":\"1路\",\"lat\":\"\",\"lon\":\"\"}]}]}", NearbyStationBean.class);
        // setStationRecyclerView is private and is called by reflection with a position and the
        // parsed list; a stop whose lat and lon are empty must still be listed.
        ReflectionHelpers.callInstanceMethod(route, "setStationRecyclerView", ClassParameter.from(LatLng.class,
                new LatLng(30.5, 120.48)), ClassParameter.from(List.class, reply.getResult()));
        Ui.waitUntil(() -> Ui.texts(stations).contains("无坐标站"));

        // the tab's timers for buses and departures end with it
        List<Timer> timers = List.of(ReflectionHelpers.<Timer>getField(route, "timer"),
                ReflectionHelpers.<Timer>getField(route, "busTimer"));
        tabs.pause().stop().destroy();
        for (Timer t : timers) {
            try {
                // Timer.schedule throws IllegalStateException once the timer is cancelled, so a
                // schedule that succeeds means the timer was left running, and the test fails.
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                    }
                }, 0);
                throw new AssertionError("a timer runs on");
            } catch (IllegalStateException cancelled) {
                // as expected
            }
        }
    }

    @Test
    public void studentCardsBindListSpendingAndUnbind() throws Exception {
        // Marks the app logged in with the phone as userName, so the card screens act for that
        // account.
        SmartBusApp.getInstance().setUserLogin(true);
        SharePreferencesUtils.setString(SmartBusApp.getInstance(), "userName", "13900000006");
        BindXskActivity list = Robolectric.buildActivity(BindXskActivity.class).setup().get();
        // An account with no cards shows tv_none once its empty list has loaded.
        Ui.waitUntil(() -> list.findViewById(R.id.tv_none).getVisibility() == View.VISIBLE);
        // Binds two cards in turn through the header's 添加 button and the add form.
        for (String card : new String[]{"1001", "1002"}) {
            withText(list.findViewById(R.id.header), "添加").performClick();
            Intent add = next(list, BindXskAddActivity.class);
            BindXskAddActivity form = Robolectric.buildActivity(BindXskAddActivity.class, add).setup().get();
            ((EditText) form.findViewById(R.id.tv_cardname)).setText("学生" + card);
            ((EditText) form.findViewById(R.id.tv_cardno)).setText(card);
            ((EditText) form.findViewById(R.id.tv_identityno)).setText("37170020100101123X");
            Thread.sleep(1100); // the form takes one tap a second
            form.findViewById(R.id.input_face).performClick();
            Ui.waitUntil(form::isFinishing);
            // The form's RESULT_OK is passed to the list by hand, because Robolectric does not
            // deliver results between activities built separately.
            assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
            shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        }
        RecyclerView cards = list.findViewById(R.id.rv_recycler);
        // Cards entered as 1001 and 1002 are listed as 0201001 and 0201002.
        Ui.waitUntil(() -> Ui.texts(cards).contains("0201001") && Ui.texts(cards).contains("0201002"));

        row(cards, "0201002").performClick();
        Intent spending = next(list, BindXskXfActivity.class);
        // Tapping a card's row opens its spending records with the listed number in the cardNo
        // extra.
        assertEquals("0201002", spending.getStringExtra("cardNo"));
        BindXskXfActivity records = Robolectric.buildActivity(BindXskXfActivity.class, spending).setup().get();
        Ui.waitUntil(() -> Ui.texts(records.findViewById(R.id.rv_recycler)).contains("- "));

        row(cards, "0201001").findViewById(R.id.btn_unbind).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Unbinding asks for confirmation; the positive button carries it out.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitUntil(() -> !Ui.texts(cards).contains("0201001"));
        assertTrue(Ui.texts(cards).contains("0201002"));
        // A freshly built list shows that the unbind reached the server and did not only change
        // the old list's rows.
        BindXskActivity again = Robolectric.buildActivity(BindXskActivity.class).setup().get();
        Ui.waitUntil(() -> Ui.texts(again.findViewById(R.id.rv_recycler)).contains("0201002"));
        assertFalse(Ui.texts(again).contains("0201001"));
    }
}

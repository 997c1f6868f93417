/*
 * Drives the route tab of the main screen against the local server: pick fills the start and end
 * fields through the search screen, the search button opens the plan list, a plan opens its steps,
 * and the steps open a map. Each screen is built from the Intent the previous one started, read
 * with next, so the clicks must follow the order in which the app starts screens. The last test
 * calls the map helpers directly with empty or null input.
 */
package main.stops;

import static main.stops.StopsTest.next;
import static main.stops.StopsTest.row;
import static main.stops.StopsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.services.route.BusPath;
import com.hysoft.smartbushz.R;

import java.util.ArrayList;
import java.util.List;

import main.gaode.LineDetailMapHelper;
import main.gaode.poi.MapPoiUtil;
import main.sheet.MainActivity;
import main.smart.bus.bean.StationBeans;
import main.smart.bus.activity.GdRouteDetailsActivity;
import main.smart.bus.activity.GdRouteResultActivity;
import main.smart.bus.activity.GdZdSearchActivity;
import main.smart.bus.util.GaodeMapLinesActivity;
import main.testing.LocalServer;
import main.testing.Ui;

import org.junit.BeforeClass;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Route planning: places picked by search, the planned routes, a route's steps and its map. */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanTest {

    /**
     * Runs once before any test in the class, so the local server is up before the first screen is
     * built.
     */
    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /**
     * Grants both location permissions before the main screen is set up, so its start-up sees them
     * granted. It then taps llChangeBus to show the tab that holds the start and end fields used
     * by pick.
     */
    private MainActivity routeTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llChangeBus).performClick();
        return main;
    }

    /** Taps the field, types into the search screen it opens and picks the result named title. */
    private static void pick(MainActivity main, int field, String typed, String title) {
        // The tap starts GdZdSearchActivity; next checks that class and hands its Intent to the
        // built search screen, so that screen receives whatever main passed it.
        main.findViewById(field).performClick();
        GdZdSearchActivity search = Robolectric.buildActivity(GdZdSearchActivity.class,
                next(main, GdZdSearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.search_line)).setText(typed);
        RecyclerView results = search.findViewById(R.id.rv_recycler);
        // Results arrive asynchronously, so the wait is needed; without it, row would find no view
        // and throw on a null parent.
        Ui.waitUntil(() -> withText(results, title) != null);
        row(results, title).performClick();
        // Picking a result must close the search screen and write the title back into the same
        // field that was tapped.
        assertTrue(search.isFinishing());
        assertEquals(title, ((EditText) main.findViewById(field)).getText().toString());
    }

    @Test
    public void planRouteOpenStepsAndMap() {
        MainActivity main = routeTab();
        pick(main, R.id.baidu_route_fragment_qd, "广场", "人民广场");
        pick(main, R.id.baidu_route_fragment_zd, "大学", "本市大学");
        // With two different places set, the search button starts the plan list instead of the
        // same-place alert shown in the next test.
        main.findViewById(R.id.baidu_route_fragment_search).performClick();
        GdRouteResultActivity result = Robolectric.buildActivity(GdRouteResultActivity.class,
                next(main, GdRouteResultActivity.class)).setup().get();
        RecyclerView plans = result.findViewById(R.id.rv_recycler);
        // Plans load asynchronously; a child count above zero means at least one plan row is laid
        // out.
        Ui.waitUntil(() -> plans.getChildCount() > 0);
        // the quickest plan: line 1 from 人民广场 straight to 大学城
        assertTrue(Ui.texts(plans), Ui.texts(plans).startsWith("1路\n"));

        plans.getChildAt(0).performClick();
        GdRouteDetailsActivity details = Robolectric.buildActivity(GdRouteDetailsActivity.class,
                next(result, GdRouteDetailsActivity.class)).setup().get();
        String steps = Ui.texts(details);
        assertTrue(steps, steps.contains("乘坐1路，人民广场 上车，经过6站，大学城 下车"));
        assertTrue(steps, steps.contains("，到达终点"));

        details.findViewById(R.id.tv_map).performClick();
        GaodeMapLinesActivity map = Robolectric.buildActivity(GaodeMapLinesActivity.class,
                next(details, GaodeMapLinesActivity.class)).setup().get();
        MapView mapView = map.findViewById(R.id.map_view);
        // Besides the four markers, only the second polyline, at index 1, is checked for its 7
        // points.
        assertEquals(4, mapView.getMap().getMapScreenMarkers().size());
        assertEquals(7, mapView.getMap().getPolylines().get(1).getPoints().size());
    }

    @Test
    public void sameStartAndEndAndSearchWithNoMatch() {
        MainActivity main = routeTab();
        pick(main, R.id.baidu_route_fragment_qd, "西山", "西山公园");
        pick(main, R.id.baidu_route_fragment_zd, "西山", "西山公园");
        main.findViewById(R.id.baidu_route_fragment_search).performClick();
        // Equal start and end give an alert whose message is the startandend string, and no screen
        // is started.
        assertEquals(main.getString(R.string.startandend),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.baidu_route_fragment_zd).performClick();
        GdZdSearchActivity search = Robolectric.buildActivity(GdZdSearchActivity.class,
                next(main, GdZdSearchActivity.class)).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_recycler);
        ((EditText) search.findViewById(R.id.search_line)).setText("公园");
        // 公园 matches three places; a name that matches nothing must empty the list rather than
        // leave those three rows, which the wait for zero checks.
        Ui.waitUntil(() -> results.getAdapter().getItemCount() == 3);
        ((EditText) search.findViewById(R.id.search_line)).setText("无此地点");
        Ui.waitUntil(() -> results.getAdapter().getItemCount() == 0);
    }

    @Test
    public void mapHelpersTakeEmptyInput() throws Exception {
        // a path with no bus or railway step has no title
        BusPath walk = ReflectionHelpers.callConstructor(BusPath.class,
                ClassParameter.from(JSONObject.class, new JSONObject("{\"steps\":[]}")));
        // The BusPath is built through its JSONObject constructor by reflection, with an empty
        // steps array, and its title must be the empty string.
        assertEquals("", MapPoiUtil.getBusPathTitle(walk));
        // a line's stations are drawn without a route line
        MapView map = new MapView(Robolectric.buildActivity(Activity.class).setup().get());
        StationBeans.DataBean stop = new StationBeans.DataBean();
        stop.setWD(30.5);
        stop.setJD(120.48);
        // Only one station is given, with null for the two other inputs, and exactly one marker
        // must still be drawn.
        new LineDetailMapHelper(map.getContext(), map, null, 0).addMarkAndLine(null, null, new ArrayList<>(List.of(stop)));
        assertEquals(1, map.getMap().getMapScreenMarkers().size());
    }
}

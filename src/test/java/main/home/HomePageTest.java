/*
 * Drives the home screen under Robolectric against a local HTTP server. It checks that adverts
 * fill the banner, that notices fill the ticker, and that tapping either opens the matching list
 * or detail screen. It also checks that favourite lines open their line page, and that login-only
 * tiles send a logged-out user to login. The helpers walk the window's view tree to find a shown
 * view by its exact text, poll until that view appears, and assert which activity the screen
 * started next. Favourite tests first save a line on the server for a separate account and mark
 * the app logged in as that account, so the home screen built afterwards fetches it.
 */
package main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import com.hysoft.smartbushz.R;
import com.youth.banner.Banner;

import main.login.LoginActivity;
import main.sheet.MainActivity;
import main.sheet.advert.AdvertDetailActivity;
import main.sheet.fragment.Fragment01;
import main.sheet.notice.NoticeListActivity1;
import main.smart.bus.activity.BusLineDetailActivity;
import main.smart.bus.activity.NoticeInfoActivity;
import main.smart.bus.util.BusManager;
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

/** The home tab: adverts, notices, favourite lines and the tiles' login gate, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Runs once before any test, so every screen built in this class has a server to load its
     * adverts, notices and lines from.
     */
    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /**
     * setup() drives the activity through create, start and resume, so each test gets a fresh home
     * screen whose network loads have begun.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The shown view whose text is exactly {@code text}, or null. */
    private static View find(View v, String text) {
        // A hidden or gone view prunes its whole subtree, so a text that only exists in a
        // non-visible branch is never returned and never clicked.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matching is by full string equality, so texts that the screen shows with a leading tab
        // must be searched with that tab included.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // Depth-first over children in index order: when two shown views carry the same text, the
        // one earliest in tree order wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The lambda cannot hand its result back, so once the wait succeeds the tree is walked a
     * second time to return the view.
     */
    private static View waitFor(Activity a, String text) {
        Ui.waitUntil(() -> find(a.getWindow().getDecorView(), text) != null);
        return find(a.getWindow().getDecorView(), text);
    }

    private static Intent next(Activity from, Class<?> expected) {
        // The started intent is consumed here, so a second call for the same start sees nothing;
        // if no activity was started the intent is null and getComponent throws instead of the
        // assertion reporting.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only the target class name is compared; callers check any extras themselves.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void advertsAndNoticesShow() {
        MainActivity a = home();
        Banner banner = a.findViewById(R.id.banner);
        // The banner's first child is read as its ViewPager; the wait ends once its adapter holds
        // at least two pages, which happens only after the server's adverts arrive.
        Ui.waitUntil(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null
                && ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() >= 2);
        waitFor(a, "清明节期间公交运营安排");
        waitFor(a, "\t公交卡网上充值优惠");
    }

    @Test
    public void tickerOpensNoticeList() {
        MainActivity a = home();
        waitFor(a, "清明节期间公交运营安排").performClick();
        next(a, NoticeListActivity1.class);
    }

    @Test
    public void noticeOpensItsDetail() {
        NoticeListActivity1 list = Robolectric.buildActivity(NoticeListActivity1.class).setup().get();
        ((View) waitFor(list, "夜班线路开通公告").getParent()).performClick();
        // The list row is clicked rather than the title text view, and the date extra must reach
        // the detail screen as the server's string, unchanged.
        Intent intent = next(list, NoticeInfoActivity.class);
        assertEquals("2024-02-20 09:30:00", intent.getStringExtra("Date"));
        // The detail screen is built from the captured intent, so it sees exactly the extras the
        // list sent.
        Activity info = Robolectric.buildActivity(NoticeInfoActivity.class, intent).setup().get();
        assertTrue(Ui.texts(info).contains("N1夜班线路于本周五起开通"));
    }

    @Test
    public void advertOpensItsDetail() {
        MainActivity a = home();
        ((View) waitFor(a, "\t定制公交招募乘客").getParent()).performClick();
        Intent intent = next(a, AdvertDetailActivity.class);
        Activity detail = Robolectric.buildActivity(AdvertDetailActivity.class, intent).setup().get();
        String shown = Ui.texts(detail);
        // The screen's full text is the failure message, so a miss prints what was actually shown.
        assertTrue(shown, shown.contains("定制公交招募乘客") && shown.contains("早晚高峰各两班"));
    }

    /** The account, logged in, saved line 1 (as the line page's favourite button does). */
    private static void favouriteOf(String account) throws Exception {
        // A form POST to the server's collection endpoint; the Chinese line and station names are
        // URL-encoded as UTF-8, and only an HTTP 200 is required.
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.start()
                + "/hzapp/lineCollection/joinCollection").openConnection();
        // With output enabled, HttpURLConnection sends the body as a POST once the output stream
        // is written.
        c.setDoOutput(true);
        c.getOutputStream().write(("account=" + account + "&lineNumber=1&lineName=" + URLEncoder.encode("1路", "UTF-8")
                + "&startingStation=" + URLEncoder.encode("西站", "UTF-8") + "&terminus="
                + URLEncoder.encode("大学城", "UTF-8") + "&upOrDown=0&lineType=1").getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        // The login flag and the stored user name make the home screen ask for this account's
        // lines; each test uses its own account, so their favourites never mix.
        SmartBusApp.getInstance().setUserLogin(true);
        SharePreferencesUtils.setString(SmartBusApp.getInstance(), "userName", account);
    }

    private static void tapFavourite(Activity a) {
        a.findViewById(R.id.rbCollectStation).performClick();
        ((View) waitFor(a, "1路").getParent()).performClick();
    }

    @Test
    public void favouriteLinesShowAndOpenTheirLine() throws Exception {
        favouriteOf("13900000004");
        MainActivity a = home();
        tapFavourite(a);
        // The line page opens asynchronously, so the next start is only peeked, not consumed,
        // until it exists; next then consumes and checks it.
        Ui.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        next(a, BusLineDetailActivity.class);
        // The tapped line must already be the selected line in the shared BusManager when the page
        // opens.
        assertEquals("1路", BusManager.getInstance().getSelectedLine().getLineName());
    }

    /** Taps the favourite line, kept on the phone by now, whose page opens 300 ms later; the screen is left before. */
    private static void leaveWhileTheLineOpens(ActivityController<? extends FragmentActivity> c) {
        tapFavourite(c.get());
        // The lifecycle runs down in order before the delayed open can fire.
        c.pause().stop().destroy();
        // Advancing the main looper by 300 ms runs whatever was posted for that delay; the screen
        // must start nothing once destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void aFavouriteLineTappedJustBeforeLeavingOpensNothing() throws Exception {
        favouriteOf("13900000006");
        // The controller is kept, not just the activity, so the test can later drive its
        // lifecycle.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        tapFavourite(home.get()); // the line is fetched and kept
        Ui.waitUntil(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        // The first open is consumed here, so the later null check only sees starts made after
        // leaving.
        next(home.get(), BusLineDetailActivity.class);
        leaveWhileTheLineOpens(home);
        // The same check is repeated with the home fragment alone in a bare FragmentActivity;
        // commitNow attaches it and builds its views before the tap.
        ActivityController<FragmentActivity> older = Robolectric.buildActivity(FragmentActivity.class).setup();
        older.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment01()).commitNow();
        leaveWhileTheLineOpens(older);
    }

    @Test
    public void loginTilesSendALoggedOutUserToLogin() {
        MainActivity a = home();
        ((View) waitFor(a, a.getString(R.string.shop_integral)).getParent()).performClick();
        next(a, LoginActivity.class);
    }
}

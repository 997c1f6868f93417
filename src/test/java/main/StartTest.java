/*
 * Robolectric tests of the start-up path. The launcher entry opens a consent screen: agreeing
 * starts the main screen, and declining finishes the consent screen. Once on the main screen, the
 * tests switch fragments through the bottom tabs and check which fragment is visible after each
 * tap.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.hysoft.smartbushz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import main.login.LoginActivity;
import main.sheet.MainActivity;
import main.sheet.fragment.Fragment03;
import main.sheet.fragment.FragmentYun;
import main.sheet.fragment.HomeFragment;
import main.smart.activity.SplashActivity;
import main.smart.bus.activity.GdRouteFragment;
import main.testing.Ui;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherAsksConsentThenShowsHomeTab() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent of the package must point at the splash screen.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Ui.click(splash.findViewById(R.id.btn_agree));
        assertEquals(MainActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        // once agreed, the consent is not asked again
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(again.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is waited for rather than checked at once.
        Ui.waitUntil(() -> shown(main) instanceof HomeFragment);
        assertTrue(Ui.texts(shown(main).getView()).contains(main.getString(R.string.bus_code)));
        Ui.click(main.findViewById(R.id.llSecondPage));
        assertTrue(shown(main) instanceof FragmentYun);
        Ui.click(main.findViewById(R.id.llChangeBus));
        assertTrue(shown(main) instanceof GdRouteFragment);
        Ui.click(main.findViewById(R.id.llFirstPage));
        assertTrue(shown(main) instanceof HomeFragment);
        Ui.click(main.findViewById(R.id.llThirdPage));
        assertTrue(shown(main) instanceof Fragment03);
        // The third tab's root view is a ListView. A click on row 1 must open the login screen,
        // which is what the "logged out" message refers to.
        android.widget.ListView mine = (android.widget.ListView) shown(main).getView();
        mine.performItemClick(null, 1, 1);
        assertEquals("logged out", LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    @Test
    public void declinedConsentClosesTheApp() {
        // Built without the launcher intent. A decline must finish the screen and start no other
        // activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Ui.click(splash.findViewById(R.id.btn_disagree));
        assertTrue(splash.isFinishing());
        assertEquals(null, Ui.nextStarted());
    }

    @Test
    public void lineScreensOpenTheRideCodeTab() {
        // The clickflag extra set to qrcode must open the main screen on the FragmentYun tab
        // instead of home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("clickflag", "qrcode");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(shown(main) instanceof FragmentYun);
    }

    /**
     * Returns the first visible fragment in the manager's list, or null if none is visible. The
     * tab checks assume only one fragment is visible at a time.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}

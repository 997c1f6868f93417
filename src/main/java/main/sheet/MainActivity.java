/*
 * Hosts the main tabs as fragments in frame_layout. Each tab fragment is created on first use,
 * then hidden and shown instead of being replaced, so it keeps its state. show() is the single
 * switching path: it hides the current fragment, adds or shows the target, commits at once, and
 * marks the matching tab row as selected. The custom-bus entry starts a separate activity instead
 * of using a tab.
 */
package main.sheet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.hysoft.smartbushz.R;

import butterknife.ButterKnife;
import main.customizedBus.home.activity.CustomizedBusHomeActivity;
import main.sheet.fragment.Fragment03;
import main.sheet.fragment.FragmentYun;
import main.sheet.fragment.HomeFragment;
import main.smart.bus.activity.GdRouteFragment;

/**
 * The main screen: the home page, the cloud card / ride code, the nearby stations and route search and the account as tabs
 * in frame_layout, switched by the tab buttons. The extra clickflag "qrcode" (from the line screens) opens the
 * ride code tab; the third tab lists the account's screens; the custom-bus button opens its screen.
 */
public class MainActivity extends AppCompatActivity {
    FrameLayout frameLayout;
    RadioButton rb1;
    RadioButton rb2;
    RadioGroup radioGroup;
    RadioButton rb3;
    ImageView ivFirstPage;
    TextView tvFirstPage;
    LinearLayout llFirstPage;
    ImageView ivSecondPage;
    TextView tvSecondPage;
    LinearLayout llSecondPage;
    ImageView ivThirdPage;
    TextView tvThirdPage;
    LinearLayout llThirdPage;
    ImageView ivChangeBus;
    TextView tvChangeBus;
    LinearLayout llChangeBus;
    ImageView ivMadeCustom;
    TextView tvMadeCustom;
    LinearLayout llMadeCustom;

    /**
     * Created on first switch and then reused, so a tab keeps its views and loaded data while
     * hidden.
     */
    private HomeFragment homeFragment;
    private FragmentYun fragmentYun;
    private GdRouteFragment gdRouteFragment;
    private Fragment03 fragment03;
    /**
     * Fragment now visible. Null until the first show(), which onCreate always triggers.
     */
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // A launch carrying clickflag "qrcode" opens on the ride code tab. Any other value, or no
        // extra at all, opens the home tab.
        if ("qrcode".equals(getIntent().getStringExtra("clickflag"))) {
            setLlSecondPage();
        } else {
            setLlFirstPage();
        }
    }

    private void show(Fragment fragment, LinearLayout tab) {
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Hides the previous fragment only when it differs from the target, so tapping the current
        // tab again does not hide it.
        if (current != null && current != fragment) {
            ft.hide(current);
        }
        // Each fragment is added once; later switches only show it. This avoids adding the same
        // instance to the container twice.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.frame_layout, fragment);
        }
        // Commits synchronously, so isAdded() is already true on the next switch. It also
        // tolerates a commit after the activity's state was saved.
        ft.commitNowAllowingStateLoss();
        current = fragment;
        // Exactly one tab row ends up selected: the one passed in. Every other row is cleared.
        for (LinearLayout ll : new LinearLayout[]{llFirstPage, llSecondPage, llThirdPage, llChangeBus, llMadeCustom}) {
            ll.setSelected(ll == tab);
        }
    }

    public void setLlFirstPage() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        rb1.setChecked(true);
        show(homeFragment, llFirstPage);
    }

    public void setLlSecondPage() {
        if (fragmentYun == null) {
            fragmentYun = FragmentYun.newInstance();
        }
        rb2.setChecked(true);
        show(fragmentYun, llSecondPage);
    }

    public void setLlThirdPage() {
        if (fragment03 == null) {
            fragment03 = new Fragment03();
        }
        // Switches only the fragment and the row highlight; no radio button is checked here.
        show(fragment03, llThirdPage);
    }

    public void setLlChangeBus() {
        if (gdRouteFragment == null) {
            gdRouteFragment = new GdRouteFragment();
        }
        rb3.setChecked(true);
        show(gdRouteFragment, llChangeBus);
    }

    public void setLlMadeCustom() {
        // Opens as its own screen. The current tab and its highlight stay as they were.
        startActivity(new Intent(this, CustomizedBusHomeActivity.class));
    }
}

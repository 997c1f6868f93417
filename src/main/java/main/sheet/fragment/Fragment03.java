/*
 * Builds the account tab as a plain list of fourteen labelled entries and opens the screen behind
 * whichever row is tapped. NAMES supplies the row labels and SCREENS the target activities,
 * matched by position, so the click handler can go from a row's position straight to its class.
 * Before starting the screen, the handler checks OPEN and the application's login state and, if
 * needed, swaps the target for LoginActivity. The fragment keeps no state between taps; every
 * decision is made at click time.
 */
package main.sheet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.hysoft.smartbushz.R;

import main.coupon.activity.MyCouponActivity;
import main.login.LoginActivity;
import main.other.AdvShowActivity;
import main.other.CardCheckActivity;
import main.other.GoalOperateActivity;
import main.other.StudentCardActivity;
import main.other.WenlvActivity;
import main.sheet.check.RealAuthActivity;
import main.sheet.complaints.ComplaintsUpActivity;
import main.sheet.smk.SmkListActivity;
import main.smart.common.SmartBusApp;
import main.store.BuyRecordListActivity;
import main.store.DeliveryAddressListActivity;
import main.store.GoodsListActivity;
import main.store.MyPointsActivity;

/**
 * The main screen's third tab ("mine"): the account's own screens, which no other screen opens. A logged-out
 * user is sent to log in first, except for the lists that the home page opens without a login too.
 */
public class Fragment03 extends Fragment {
    /**
     * Row labels as string resource ids. Index i here must match index i in SCREENS, because the
     * click handler uses the row position as an index into SCREENS.
     */
    private static final int[] NAMES = {R.string.mine_account, R.string.mine_points, R.string.mine_goods,
            R.string.mine_orders, R.string.mine_address, R.string.mine_coupons, R.string.mine_points_detail,
            R.string.mine_cards, R.string.mine_student_cards, R.string.mine_real_auth, R.string.mine_wenlv,
            R.string.mine_announcements, R.string.suggest_user, R.string.smkwd};
    /**
     * Target of each row, in the same order as NAMES. For example, row 13 (smkwd) opens
     * SmkListActivity. Adding a row means adding to both arrays at the same index.
     */
    private static final Class<?>[] SCREENS = {LoginActivity.class, MyPointsActivity.class, GoodsListActivity.class,
            BuyRecordListActivity.class, DeliveryAddressListActivity.class, MyCouponActivity.class,
            GoalOperateActivity.class, CardCheckActivity.class, StudentCardActivity.class, RealAuthActivity.class,
            WenlvActivity.class, AdvShowActivity.class, ComplaintsUpActivity.class, SmkListActivity.class};
    /** The screens that the home page opens without a login too. */
    private static final java.util.List<Class<?>> OPEN = java.util.Arrays.asList(WenlvActivity.class,
            AdvShowActivity.class, ComplaintsUpActivity.class, SmkListActivity.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ListView itself, so it is cast and returned directly.
        // attachToRoot is false because the fragment manager attaches the returned view.
        ListView list = (ListView) inflater.inflate(R.layout.fragment_03, container, false);
        // Resolves each resource id to text once, when the view is created, so the adapter holds
        // plain strings in NAMES order.
        String[] names = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            names[i] = getString(NAMES[i]);
        }
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Class<?> screen = SCREENS[position];
            // Screens in OPEN open in any case; any other row opens LoginActivity while no user is
            // logged in. For example, tapping row 1 (points) while logged out starts
            // LoginActivity, but row 12 opens ComplaintsUpActivity directly.
            if (!OPEN.contains(screen) && !SmartBusApp.getInstance().isUserLogin()) {
                screen = LoginActivity.class;
            }
            // requireActivity throws if the fragment is no longer attached, so the Intent is only
            // built while a host activity exists.
            Activity activity = requireActivity();
            activity.startActivity(new Intent(activity, screen));
        });
        return list;
    }
}

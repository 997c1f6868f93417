/*
 * Robolectric tests for the cloud bus card, ride code, custom transport and web screens, each run
 * as a newly made logged-in user. The @Before method derives a phone number from a counter and the
 * clock, stores it as userName, marks the user logged in and sets sp_privacy, and only after that
 * are screens built. A user who is not yet registered gets the 请防疫登记后再使用！ dialog. Once the
 * prevention form is sent, the second tab shows a card whose number ends in the phone's last eight
 * digits. Web screens are checked for the URL they load and for finishing when their JavaScript
 * back call runs.
 */
package main.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hysoft.smartbushz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import main.Charge.RidecodeActivity;
import main.customizedBus.home.activity.CustomizedBusHomeActivity;
import main.sheet.CloudAntiepidemicActivity;
import main.sheet.MainActivity;
import main.sheet.PreventionActivity;
import main.sheet.ShortYunActivity;
import main.smart.activity.WebBaoCheActivity;
import main.smart.activity.WebDetailsActivity;
import main.smart.common.SmartBusApp;
import main.smart.common.util.ConstData;
import main.testing.Ui;
import main.utils.utils.SPUtil;
import main.utils.utils.SharePreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class CloudCardTest {
    private static int users;
    private String phone;

    @Before
    public void logIn() {
        // The counter plus the nanoTime remainder (0 to 4999) is padded to four digits, so numbers
        // differ between tests and between runs. For example, users 1 and remainder 123 give
        // 13700000124; a sum above 9999 makes the number one digit longer.
        phone = "1370000" + String.format("%04d", ++users + (int) (System.nanoTime() % 5000));
        SharePreferencesUtils.setString(RuntimeEnvironment.getApplication(), "userName", phone);
        SmartBusApp.getInstance().setUserLogin(true);
        SPUtil.put(RuntimeEnvironment.getApplication(), "sp_privacy", true);
    }

    @Test
    public void secondTabShowsTheCloudCardOnceRegistered() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second page holds onLineBtn; for an unregistered user, tapping it shows the
        // registration dialog and not the card.
        main.setLlSecondPage();
        Ui.click(main.findViewById(R.id.onLineBtn));
        Ui.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请防疫登记后再使用！"));
        ShadowDialog.getLatestDialog().dismiss();

        PreventionActivity prevention = Robolectric.buildActivity(PreventionActivity.class).setup().get();
        Ui.click(prevention.findViewById(R.id.cloudBusCard));
        Intent form = Ui.nextStarted();
        assertEquals(CloudAntiepidemicActivity.class.getName(), form.getComponent().getClassName());
        CloudAntiepidemicActivity register = Robolectric.buildActivity(CloudAntiepidemicActivity.class, form).setup().get();
        // Submitting with empty fields must leave the form open; only the filled form finishes
        // after sending.
        Ui.click(register.findViewById(R.id.btn_submit));
        assertTrue("empty form is caught", !register.isFinishing());
        ((EditText) register.findViewById(R.id.et_name)).setText("张三");
        ((EditText) register.findViewById(R.id.et_id)).setText("110101199001011234");
        Ui.click(register.findViewById(R.id.btn_submit));
        Ui.waitUntil(register::isFinishing);

        // Tapping online again after registering loads the card. Its number must end with the
        // phone's last eight digits, for example 00000124 for 13700000124.
        Ui.click(main.findViewById(R.id.onLineBtn));
        TextView cardNo = main.findViewById(R.id.tv_card_no);
        Ui.waitUntil(() -> cardNo.getText().length() > 0);
        assertTrue(cardNo.getText().toString().endsWith(phone.substring(phone.length() - 8)));
        assertNotNull(((ImageView) main.findViewById(R.id.iv_ride_code)).getDrawable());
    }

    @Test
    public void rideCodeTileAndCouponScreenAnswerAnUnknownUser() {
        RidecodeActivity ride = Robolectric.buildActivity(RidecodeActivity.class).setup().get();
        TextView msg = ride.findViewById(R.id.tv_code_msg);
        // A user without a registration gets the ride_code_none text in tv_code_msg and the same
        // registration dialog.
        Ui.waitUntil(() -> ride.getString(R.string.ride_code_none).contentEquals(msg.getText()));
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请防疫登记后再使用！"));
        ShadowDialog.getLatestDialog().dismiss();

        // Counting the dialogs shown so far lets the wait pick out the dialog ShortYunActivity
        // opens, not the ride-code dialog already in the list. That dialog's positive button must
        // start PreventionActivity.
        int shown = ShadowDialog.getShownDialogs().size();
        ShortYunActivity yun = Robolectric.buildActivity(ShortYunActivity.class).setup().get();
        Ui.waitUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
        Dialog d = ShadowDialog.getShownDialogs().get(shown);
        Ui.click(((androidx.appcompat.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals(PreventionActivity.class.getName(), shadowOf(yun).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customTransportListsItsLines() {
        CustomizedBusHomeActivity a = Robolectric.buildActivity(CustomizedBusHomeActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_customized);
        // The list is measured and laid out by hand at a fixed size so its rows become bound child
        // views before their text is read; the item count alone needs no layout.
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertTrue(Ui.texts(list).contains("定制2线"));
    }

    @Test
    public void webPagesLoadFromTheServerAndCloseOnTheirBackCall() throws Exception {
        Activity charter = Robolectric.buildActivity(WebBaoCheActivity.class).setup().get();
        WebView web = Ui.find(charter.findViewById(R.id.layout_web), WebView.class, null);
        // The charter page loads ConstData.addBus with the phone appended, and that base must
        // begin with the server address given by the smartbus.server system property.
        assertEquals(ConstData.addBus + phone, shadowOf(web).getLastLoadedUrl());
        assertTrue(ConstData.addBus.startsWith(System.getProperty("smartbus.server")));
        back(web);
        assertTrue(charter.isFinishing());

        Intent repair = new Intent(RuntimeEnvironment.getApplication(), WebDetailsActivity.class)
                .putExtra("loadUrl", ConstData.addRepair).putExtra("type", "repair").putExtra("showflag", "true");
        Activity details = Robolectric.buildActivity(WebDetailsActivity.class, repair).setup().get();
        back(Ui.find(details.findViewById(R.id.layout_web), WebView.class, null));
        assertTrue(details.isFinishing());
    }

    /**
     * Gets the object registered under the JavaScript name app and calls its public pageBack
     * method by reflection, as the page script would. setAccessible allows the call when the
     * interface class itself is not public.
     */
    private static void back(WebView web) throws Exception {
        Object app = shadowOf(web).getJavascriptInterface("app");
        java.lang.reflect.Method pageBack = app.getClass().getMethod("pageBack");
        pageBack.setAccessible(true);
        pageBack.invoke(app);
    }
}

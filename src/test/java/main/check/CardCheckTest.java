/*
 * Robolectric tests that drive the card-check screens against the local server, each logging a
 * phone number in before building its first activity. Screens are built with start, and the intent
 * each screen fires is checked with next and used to start the following screen, so a flow runs
 * from home, to form, to face check, to result. What a screen sent is confirmed by calling the
 * server with post, and records a screen only displays are seeded or removed the same way. Tests
 * that write to the server use their own phone numbers, while the two that share 13900000009 only
 * read its cards and records.
 */
package main.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hysoft.smartbushz.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Scanner;

import main.facecheck.LivenessCustomDetectionActivity;
import main.other.CardCheckActivity;
import main.other.CardVerificationActivity;
import main.other.StudentCardActivity;
import main.sheet.check.AddEntityCardActivity;
import main.sheet.check.CardVerificationResultActivity;
import main.sheet.check.CheckHomeActivity;
import main.sheet.check.EntityCardActivity;
import main.sheet.check.RealAuthActivity;
import main.smart.common.SmartBusApp;
import main.testing.LocalServer;
import main.testing.Ui;
import main.utils.utils.MD5;
import main.utils.utils.SharePreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The annual card check, its records, the card list with its edit form, and the real-name page. */
@RunWith(RobolectricTestRunner.class)
public class CardCheckTest {
    /**
     * Current calendar year as a string, used both as the year field of posted checks and as the
     * expected default text of the records screen's year label.
     */
    private static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

    /**
     * Starts the local server before any test of this class runs; post calls LocalServer.start()
     * again only to get the base address it prefixes to each path.
     */
    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /**
     * Marks the app as logged in and stores the phone as userName in shared preferences; a screen
     * must be started after this call to see this user.
     */
    private static void logIn(String phone) {
        SmartBusApp.getInstance().setUserLogin(true);
        SharePreferencesUtils.setString(SmartBusApp.getInstance(), "userName", phone);
    }

    /**
     * Builds the activity with the given intent and runs it through Robolectric's setup, which
     * takes it through create, start, post-create, resume and visible before it is returned.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each started screen
     * can be taken only once; if nothing was started the intent is null and getComponent throws
     * instead of the assertion failing.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Passes the face check stand-in on the screen that the intent opens. */
    private static void passFaceCheck(Intent faceCheck) {
        // The face screen is built from the exact intent the caller fired, so it sees the caller's
        // flag, and the wait ends when that screen finishes itself.
        Activity face = start(LivenessCustomDetectionActivity.class, faceCheck);
        Ui.waitUntil(face::isFinishing);
    }

    /**
     * Sends json as a UTF-8 POST body and returns the whole response; the \A delimiter makes
     * Scanner.next read everything up to end of input as one token, and an empty body makes next
     * throw NoSuchElementException.
     */
    private static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.start() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /**
     * MD5 of the phone and a fixed salt in query-string form; each check request sends it as
     * checkCode together with the same phone.
     */
    private static String checkCode(String phone) {
        return MD5.md5("phone=" + phone + "&salt=YOUR_CHECK_SALT");
    }

    @Test
    public void annualCheckIsFilledFaceCheckedAndSent() throws Exception {
        logIn("13900000101");
        // The isFrom extra opens the home screen in its annual-check mode, where three card types
        // load and the first maps to cardType yjk.
        Intent home = new Intent().putExtra("isFrom", "年审");
        CheckHomeActivity checkHome = start(CheckHomeActivity.class, home);
        RecyclerView types = checkHome.findViewById(R.id.recyclerView);
        Ui.waitUntil(() -> types.getChildCount() == 3);
        types.getChildAt(0).performClick();
        Intent form = next(checkHome, AddEntityCardActivity.class);
        assertEquals("yjk", form.getStringExtra("cardType"));

        AddEntityCardActivity add = start(AddEntityCardActivity.class, form);
        ((EditText) add.findViewById(R.id.tv_cardname)).setText("王军");
        ((EditText) add.findViewById(R.id.tv_cardno)).setText("31000101");
        ((EditText) add.findViewById(R.id.tv_identityno)).setText("330102196001011234");
        // Tapping the face input does not send the form; it opens the liveness screen with flag
        // addEntity. Only after that screen finishes does the form close and open the result
        // screen with checkType yjk.
        add.findViewById(R.id.input_face).performClick();
        Intent faceCheck = next(add, LivenessCustomDetectionActivity.class);
        assertEquals("addEntity", faceCheck.getStringExtra("flag"));
        passFaceCheck(faceCheck);

        Ui.waitUntil(add::isFinishing);
        assertEquals("yjk", next(add, CardVerificationResultActivity.class).getStringExtra("checkType"));
        // The server is queried directly for this card, phone and year; a check that has just been
        // submitted is expected to carry status 0.
        String records = post("/check/query", "{\"cardNo\":\"31000101\",\"phone\":\"13900000101\",\"year\":\""
                + YEAR + "\",\"checkCode\":\"" + checkCode("13900000101") + "\"}");
        assertTrue(records, records.contains("\"status\": \"0\""));
    }

    @Test
    public void recordsOfTheYearShowTheSentCheckWithItsStatus() throws Exception {
        logIn("13900000102");
        // The check is seeded straight through the add endpoint, so this test covers only how the
        // records screen lists it.
        post("/check/add", "{\"cardNo\":\"31000102\",\"name\":\"赵敏\",\"idCard\":\"330102195501011234\",\"faceImg\":\"x\","
                + "\"phone\":\"13900000102\",\"year\":\"" + YEAR + "\",\"checkCode\":\"" + checkCode("13900000102") + "\"}");
        EntityCardActivity records = start(EntityCardActivity.class, new Intent());
        RecyclerView list = records.findViewById(R.id.rv_order);
        Ui.waitUntil(() -> Ui.texts(list).contains("年审卡号：31000102"));
        assertTrue(Ui.texts(list).contains("待审核"));
        // With no year picked, the records screen loads and labels the current year.
        assertEquals(YEAR, ((TextView) records.findViewById(R.id.tv_time)).getText().toString());
    }

    /**
     * The fragment and then its view appear after the tap returns, hence two waits. Ui.find with
     * null takes the first NumberPicker in the dialog, so the year column must come first there.
     * The list reloads after 确定 and then search.
     */
    private static void pickYear(EntityCardActivity records, int year) {
        records.findViewById(R.id.tv_time).performClick();
        Ui.waitUntil(() -> records.getSupportFragmentManager().findFragmentByTag("YearMonthDay") != null);
        DialogFragment picker = (DialogFragment) records.getSupportFragmentManager().findFragmentByTag("YearMonthDay");
        Ui.waitUntil(() -> picker.getView() != null);
        Ui.find(picker.getView(), NumberPicker.class, null).setValue(year);
        Ui.find(picker.getView(), TextView.class, "确定").performClick();
        records.findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void anotherYearShowsItsRecordsAndAYearWithoutChecksShowsNone() {
        // On the server, 13900000009 has a 2024 approval for 31000001 and a 2024 rejection with a
        // reason, and no checks in 2023.
        logIn("13900000009");
        EntityCardActivity records = start(EntityCardActivity.class, new Intent());
        RecyclerView list = records.findViewById(R.id.rv_order);
        pickYear(records, 2024);
        Ui.waitUntil(() -> Ui.texts(list).contains("审核未通过：照片不清晰"));
        assertEquals("2024", ((TextView) records.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(Ui.texts(list).contains("年审卡号：31000001\n审核通过"));

        pickYear(records, 2023);
        // Waiting for zero items shows the 2024 rows are cleared, and not kept, when the picked
        // year has no checks.
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void cardListShowsTheUsersCardsAndOneOpensItsEditForm() {
        logIn("13900000009");
        CardCheckActivity cards = start(CardCheckActivity.class, new Intent());
        RecyclerView list = cards.findViewById(R.id.rv_order);
        // The card 02000003 must not show on this screen; the student card screen in
        // cardListsRefreshed is the one that lists 02-numbered cards.
        Ui.waitUntil(() -> Ui.texts(list).contains("卡号：31000002"));
        assertTrue(Ui.texts(list).contains("卡号：31000001\n有效期至：2026-12-31"));
        assertFalse(Ui.texts(list).contains("02000003"));

        // The first row is 31000001; its detail screen's edit button opens the form prefilled with
        // the stored card number, name and ID number.
        list.getChildAt(0).performClick();
        Intent detail = next(cards, CardVerificationActivity.class);
        CardVerificationActivity card = start(CardVerificationActivity.class, detail);
        assertTrue(Ui.texts(card).contains("31000001"));
        card.findViewById(R.id.edit_card).performClick();
        AddEntityCardActivity edit = start(AddEntityCardActivity.class, next(card, AddEntityCardActivity.class));
        assertEquals("31000001", ((EditText) edit.findViewById(R.id.tv_cardno)).getText().toString());
        assertEquals("李华", ((EditText) edit.findViewById(R.id.tv_cardname)).getText().toString());
        assertEquals("330102195001011234", ((EditText) edit.findViewById(R.id.tv_identityno)).getText().toString());
    }

    /**
     * Casts the rv_order adapter to the quick-adapter type so tests can read its backing data
     * instead of the child views, which cover only the rows laid out.
     */
    private static BaseQuickAdapter<?, ?> rows(Activity a) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rv_order)).getAdapter();
    }

    @Test
    public void cardListsRefreshedAfterTheLastCardIsTakenOffShowNone() throws Exception {
        // Each list loads one card. Both cards are then removed on the server and onRefresh is
        // called as a pull would call it, and each list must end empty instead of keeping its last
        // row.
        logIn("13900000106");
        CardCheckActivity cards = start(CardCheckActivity.class, new Intent());
        StudentCardActivity students = start(StudentCardActivity.class, new Intent());
        Ui.waitUntil(() -> rows(cards).getData().size() == 1 && rows(students).getData().size() == 1);
        post("/CardList/backoffice/remove?KH=13900000106&cardNo=31000106", "{}");
        post("/CardList/backoffice/remove?KH=13900000106&cardNo=02000106", "{}");
        cards.onRefresh();
        students.onRefresh();
        Ui.waitUntil(() -> rows(cards).getData().isEmpty() && rows(students).getData().isEmpty());
    }

    @Test
    public void realNamePageShowsTheIdentityStateAndVerifiesWithTheFaceCheck() {
        // 13900000105 starts without real-name verification. After the face check with flag
        // realAuth, the state text becomes 已实名认证 and the form layout is hidden.
        logIn("13900000105");
        RealAuthActivity auth = start(RealAuthActivity.class, new Intent());
        TextView state = auth.findViewById(R.id.tv_auth_state);
        Ui.waitUntil(() -> state.getText().toString().startsWith("未实名认证"));

        ((EditText) auth.findViewById(R.id.et_name)).setText("钱多");
        ((EditText) auth.findViewById(R.id.et_identityno)).setText("33010219800101123X");
        auth.findViewById(R.id.btn_face_auth).performClick();
        Intent faceCheck = next(auth, LivenessCustomDetectionActivity.class);
        assertEquals("realAuth", faceCheck.getStringExtra("flag"));
        passFaceCheck(faceCheck);
        Ui.waitUntil(() -> state.getText().toString().equals("已实名认证"));
        assertEquals(View.GONE, auth.findViewById(R.id.layout_auth_form).getVisibility());
    }
}

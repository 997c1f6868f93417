/*
 * Tests the NFC bus-card top-up screens against the local server. It covers reading a card from
 * the recharge menu and writing its pending online order, telling a card that has no order so, and
 * fetching card keys for a pending order. It also covers passing over an unknown packet from the
 * raw-socket top-up server, listing local order history, and the bank web page's JavaScript
 * callback. Cards are BusCard objects that produce NFC intents and hold a balance that writes
 * change. Orders are placed and inspected through the server's backoffice endpoints.
 */
package main.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hysoft.smartbushz.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import main.Charge.NXWebActivity;
import main.Charge.NetChargeActivity;
import main.smart.common.util.ConstData;
import main.smart.common.util.DBhelpersql;
import main.testing.LocalServer;
import main.testing.Ui;
import main.utils.utils.SPUtil;
import main.utils.utils.SharePreferencesUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.card.BusCard;

@RunWith(RobolectricTestRunner.class)
public class CardTopUpTest {
    private static String server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @Before
    public void logIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Before each test the privacy flag, a user name and an NFC adapter reported as present
        // and enabled are set, so the screens find all three.
        SPUtil.put(app, "sp_privacy", true);
        SharePreferencesUtils.setString(app, "userName", "13900000009");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
    }

    private static JSONObject get(String path) {
        // A GET whose body is parsed as JSON with fastjson; an I/O failure becomes an
        // AssertionError.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(server + path).build()).execute()) {
            return JSON.parseObject(r.body().string());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the recharge menu, clicks one of its entries and holds the card to the card reader it opens. */
    private static void tapFromMenu(int entry, BusCard card) {
        NetChargeActivity menu = Robolectric.buildActivity(NetChargeActivity.class).setup().get();
        // The menu entry only starts ReadNewActivity. The test then builds that reader itself from
        // the card's NFC intent, pointed at the reader component and carrying the menu's extras,
        // as if the card had been tapped.
        menu.findViewById(entry).performClick();
        Intent reader = Ui.nextStarted();
        assertEquals(ReadNewActivity.class.getName(), reader.getComponent().getClassName());
        Intent held = card.intent().setComponent(reader.getComponent()).putExtras(reader.getExtras());
        Robolectric.buildActivity(ReadNewActivity.class, held).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cardIsReadAndItsPendingTopUpIsWritten() {
        BusCard card = new BusCard("012345678", 1250);
        get("/ICRecharge/backoffice/placeOrder?cardNo=012345678&payment=30");
        tapFromMenu(R.id.rlBusRecharge, card);
        Intent online = Ui.nextStarted();
        assertEquals(M1CardOnlineActivity.class.getName(), online.getComponent().getClassName());
        assertEquals("012345678", online.getStringExtra("cardNo"));

        ActivityController<M1CardOnlineActivity> c = Robolectric.buildActivity(M1CardOnlineActivity.class, online).setup();
        M1CardOnlineActivity a = c.get();
        // The write button only appears once the pending order has loaded.
        Ui.waitUntil(() -> a.findViewById(R.id.btnWrite).getVisibility() == View.VISIBLE);
        assertEquals("30 元", text(a, R.id.textMoney));
        a.findViewById(R.id.btnWrite).performClick();
        Ui.waitUntil(() -> text(a, R.id.textTip).startsWith("请将公交卡贴近"));
        // newIntent delivers the card's tag again while the screen is in front, as a second tap
        // would.
        c.newIntent(card.intent());
        // The balance is in hundredths of a yuan: 1250 + 30 × 100 = 4250, which the tip then shows
        // as 42.50.
        assertEquals(4250, card.balance());
        Ui.waitUntil(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(text(a, R.id.textTip).contains("42.50"));
        // Writing the card also marks the server's order as done.
        assertEquals("done", get("/ICRecharge/backoffice/orders?cardNo=012345678").getJSONArray("orders")
                .getJSONObject(0).getString("status"));
    }

    @Test
    public void cardWithoutPendingOrderIsToldSo() {
        // No order exists for this card; the balance extra 1234 is shown as 12.34, and the submit
        // button stays gone.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CardChargeActivity.class)
                .putExtra("action", "read").putExtra("cardNo", "31000000000000000077").putExtra("balance", 1234);
        CardChargeActivity a = Robolectric.buildActivity(CardChargeActivity.class, it).setup().get();
        Ui.waitUntil(() -> a.findViewById(R.id.btnToHome).getVisibility() == View.VISIBLE);
        assertEquals("12.34", text(a, R.id.textBalance));
        assertEquals("该卡暂无待补登的充值订单", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.submitBtn).getVisibility());
    }

    @Test
    public void pendingOrderGetsTheCardKeysFromTheTopUpServer() {
        String cardNo = "31000000000000000088";
        get("/ICRecharge/backoffice/placeOrder?cardNo=" + cardNo + "&payment=20");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CardChargeActivity.class)
                .putExtra("action", "read").putExtra("cardNo", cardNo).putExtra("balance", 500);
        CardChargeActivity a = Robolectric.buildActivity(CardChargeActivity.class, it).setup().get();
        Ui.waitUntil(() -> "20 元".equals(text(a, R.id.textMoney)));
        a.findViewById(R.id.submitBtn).performClick();
        Ui.waitUntil(a::isFinishing);
        // Submitting finishes this screen and starts the reader in charge mode with the amount and
        // both keys, as hex strings from the server.
        Intent write = Ui.nextStarted();
        assertEquals(ReadNewActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("charge", write.getStringExtra("status"));
        assertEquals("20", write.getStringExtra("money"));
        assertEquals("6EFA565C50D40870815E9DB97D2BE2D4", write.getStringExtra("chargeSecret"));
        assertEquals("1F032BEE598F30381005ED59CA4D1181", write.getStringExtra("maintainedSecret"));
        // The order stays in writing state, because the card has not been written yet.
        assertEquals("writing", get("/ICRecharge/backoffice/orders?cardNo=" + cardNo).getJSONArray("orders")
                .getJSONObject(0).getString("status"));
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("nfc_tag_CardCharge")) {
            // (?s) lets the dot cross line breaks, so no message under this tag may contain a run
            // of 64 hex digits anywhere.
            assertFalse("key bytes logged: " + log.msg, log.msg.matches("(?s).*\\p{XDigit}{64}.*"));
        }
    }

    @Test
    public void unknownPacketOfTheTopUpServerIsPassedOver() throws Exception {
        // The top-up server address lives in mutable static fields; they are saved here and
        // restored in finally, so later tests are not affected.
        String ip = ConstData.Ip1, port = ConstData.Port1;
        // Port 0 binds any free port, and the screen is pointed at it.
        try (java.net.ServerSocket fake = new java.net.ServerSocket(0)) {
            ConstData.Ip1 = "127.0.0.1";
            ConstData.Port1 = String.valueOf(fake.getLocalPort());
            Intent it = new Intent(RuntimeEnvironment.getApplication(), CardChargeActivity.class)
                    .putExtra("action", "balance").putExtra("cardNo", "31000000000000000099");
            ActivityController<CardChargeActivity> c = Robolectric.buildActivity(CardChargeActivity.class, it).setup();
            c.get().findViewById(R.id.submitBtn).performClick();
            // accept gives up after 5 seconds, so a screen that never connects fails the test
            // instead of hanging it.
            fake.setSoTimeout(5000);
            try (java.net.Socket s = fake.accept()) {
                s.setSoTimeout(5000);
                // The screen's first request is read and discarded.
                s.getInputStream().read(new byte[64]);
                // Two packets are sent half a second apart. The screen must pass over the first
                // and answer the second with a 31-byte request whose byte 6 is 0xBC.
                s.getOutputStream().write(new byte[]{(byte) 0xA0, 0, 7, 0, 1, 1, (byte) 0xEE});
                Thread.sleep(500);
                s.getOutputStream().write(new byte[]{(byte) 0xA0, 0, 7, 0, 2, 1, (byte) 0xAA});
                byte[] request = new byte[64];
                assertEquals(31, s.getInputStream().read(request));
                assertEquals((byte) 0xBC, request[6]);
            } finally {
                // The activity is destroyed even when an assertion fails.
                c.destroy();
            }
        } finally {
            ConstData.Ip1 = ip;
            ConstData.Port1 = port;
        }
    }

    @Test
    public void orderHistoryOfTheCardHeldToThePhone() {
        ContentValues row = new ContentValues();
        row.put("orderid", "2024010112000000001");
        row.put("cardno", "087654321");
        row.put("money", "50");
        row.put("status", "1");
        row.put("time", "2024-01-01 12:00:00");
        // One order row goes straight into the local Recharge table, with status 1 and the card
        // number that is held next.
        new DBhelpersql(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("Recharge", null, row);
        tapFromMenu(R.id.rlRechargeInfo, new BusCard("087654321", 0));
        Intent history = Ui.nextStarted();
        assertEquals(M1HistoryOrderActivity.class.getName(), history.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(M1HistoryOrderActivity.class, history).setup().get();
        ListView list = a.findViewById(R.id.listOrders);
        assertEquals(1, list.getAdapter().getCount());
        // The item's toString must show the amount followed by the written-state label.
        assertTrue(list.getAdapter().getItem(0).toString().contains("50 元  已写卡"));
    }

    @Test
    public void bankPageIsShownAndClosesOnItsCall() throws Exception {
        String url = "http://bank.example/pay?SUCCESS=Y";
        Intent it = new Intent(RuntimeEnvironment.getApplication(), NXWebActivity.class).putExtra("URL", url);
        NXWebActivity a = Robolectric.buildActivity(NXWebActivity.class, it).setup().get();
        WebView web = a.findViewById(R.id.ccb_webview);
        // The page is loaded from the URL extra unchanged, and the show view is visible.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.findViewById(R.id.show).getVisibility());
        // The WebView shadow keeps the object registered as AppFun, and reflection calls pageBack
        // the way page script would.
        Object appFun = shadowOf(web).getJavascriptInterface("AppFun");
        // The payload ends in a bare "x" member, so it is not strict JSON, yet the screen must
        // still finish and toast its msg.
        appFun.getClass().getMethod("pageBack", String.class).invoke(appFun, "{\"code\":0, \"msg\":\"支付成功,余额:12.50元\",\"x\"}");
        assertTrue(a.isFinishing());
        assertEquals("支付成功,余额:12.50元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankPageCallFromTheScriptThreadIsShown() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), NXWebActivity.class).putExtra("URL", "http://bank.example/pay");
        NXWebActivity a = Robolectric.buildActivity(NXWebActivity.class, it).setup().get();
        Object appFun = shadowOf((WebView) a.findViewById(R.id.ccb_webview)).getJavascriptInterface("AppFun");
        // pageBack is called from a thread other than the main one. join and then idle run
        // whatever it posted to the main looper before the toast is checked.
        Thread bridge = new Thread(() -> {
            try {
                appFun.getClass().getMethod("pageBack", String.class).invoke(appFun, "{\"msg\":\"支付失败\"}");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}

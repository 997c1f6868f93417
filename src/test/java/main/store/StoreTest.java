/*
 * Exercises the points mall: the web page's bridge into the points screen, exchanging points and
 * green coins, browsing goods, orders paid with coins or online, paging of the record lists,
 * delivery addresses and coupons. Each test logs in with its own account, so balances and orders
 * one test leaves on the local server do not show up in another. Besides driving screens, server()
 * calls the local server over HTTP directly. It seeds data such as addresses, orders, exchanges,
 * timed coupons and one-off failures, and it reads balances and orders back to check what a screen
 * submitted.
 */
package main.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.refreshview.CustomRefreshView;
import com.hysoft.smartbushz.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import main.coupon.activity.MyCouponActivity;
import main.ApiAddress;
import main.coupon.activity.WebShopH5Activity;
import main.smart.common.SmartBusApp;
import main.smart.common.util.ConstData;
import main.store.bean.GoodsResultBean;
import main.testing.LocalServer;
import main.testing.Ui;
import main.utils.MD5Utils;
import main.utils.utils.SharePreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The points mall page, points and green coins, goods, orders, delivery addresses and coupons. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Starts the local server once before any test in the class.
     */
    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /**
     * Stores the phone as userName and marks the app logged in; screens started afterwards act for
     * that account.
     */
    private static void logIn(String phone) {
        SharePreferencesUtils.setString(RuntimeEnvironment.getApplication(), "userName", phone);
        SmartBusApp.getInstance().setUserLogin(true);
    }

    /**
     * The one-argument overload below builds an explicit Intent for cls, for screens that need no
     * extras.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * next reads the recorded start, fails when another screen was started, and returns the Intent
     * for building the next screen.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Opens path on the URL that LocalServer.start returns. A non-null json sets doOutput, which
     * makes HttpURLConnection send a POST with that body; otherwise the request is a GET. The \A
     * delimiter reads the whole reply in one token, which is parsed as a fastjson object, so every
     * path used here must answer with a JSON object.
     */
    private static JSONObject server(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.start() + path).openConnection();
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return JSON.parseObject(s.useDelimiter("\\A").next());
        }
    }

    /**
     * Saves an address with isDefault 1; the recipient is the name later tests wait for in the
     * order screen's address line.
     */
    private static void saveAddress(String account, String recipient) throws Exception {
        server("/hzapp/store/address/add", "{\"account\":\"" + account + "\",\"recipient\":\"" + recipient
                + "\",\"mobile\":\"13900000000\",\"address\":\"本省本市中心区人民路1号\",\"isDefault\":1}");
    }

    /** An order of one 公交卡贴 (5 yuan), to be paid online, signed as the app signs it. */
    private static void placeOrder(String account) throws Exception {
        // The signed string must match the goodsId, amounts and quantity sent below, so changing
        // one of them alone makes sign disagree with the order.
        String sign = MD5Utils.encode(ApiAddress.netSalt + account + "g65.000.005.0010");
        server("/hzapp/store/order/createOrder", "{\"account\":\"" + account + "\",\"goodsId\":\"g6\",\"buyNum\":1,"
                + "\"goodsAmount\":\"5.00\",\"postage\":\"0.00\",\"totalAmount\":\"5.00\",\"payType\":\"1\","
                + "\"coinUsed\":\"0\",\"sign\":\"" + sign + "\",\"recipient\":\"李四\",\"mobile\":\"13900000000\","
                + "\"address\":\"人民路1号\"}");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Scrolls first because RecyclerView holds view holders only for rows it has laid out;
     * findViewHolderForAdapterPosition returns null until the row is bound, hence the wait.
     */
    private static void clickRow(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        Ui.waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Returns the last popup window shown anywhere in the app, which is the one the preceding
     * click opened.
     */
    private static PopupWindow latestPop() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void mallPageOpensMyPoints() throws Exception {
        logIn("13900001101");
        WebShopH5Activity shop = start(WebShopH5Activity.class);
        // Finds the WebView inside layout_web; the page it loads is the shop address followed by
        // the account's phone.
        WebView web = Ui.find(shop.findViewById(R.id.layout_web), WebView.class, null);
        assertEquals(ConstData.h5shop + "13900001101", shadowOf(web).getLastLoadedUrl());
        // Fetches that page over HTTP to check that it references exchangeCoin.
        try (Scanner s = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8")) {
            assertTrue(s.useDelimiter("\\A").next().contains("exchangeCoin"));
        }
        // the page's button calls app.exchangeCoin()
        Object app = shadowOf(web).getJavascriptInterface("app");
        // Calling exchangeCoin by reflection does what the page's button does, and it must start
        // MyPointsActivity.
        Method exchangeCoin = app.getClass().getDeclaredMethod("exchangeCoin");
        exchangeCoin.setAccessible(true);
        exchangeCoin.invoke(app);
        next(shop, MyPointsActivity.class);
    }

    @Test
    public void exchangeCoinsForPointsAndBack() throws Exception {
        logIn("13900001102");
        MyPointsActivity points = start(MyPointsActivity.class);
        // A new account starts at a points balance of 0.00.
        Ui.waitUntil(() -> "0.00".equals(text(points, R.id.tv_balance)));
        ((EditText) points.findViewById(R.id.et_points)).setText("3");
        // Entering 3 points shows 300 coins needed, so 100 coins buy one point.
        assertEquals("300", text(points, R.id.tv_need_hat));
        points.findViewById(R.id.tv_submit).performClick();
        Ui.waitUntil(() -> "3.00".equals(text(points, R.id.tv_balance)));

        MyGreenHatActivity coins = start(MyGreenHatActivity.class);
        // The coins read 700 after the 300 spent on the 3 points above.
        Ui.waitUntil(() -> "700个".equals(text(coins, R.id.tv_balance)));
        ((EditText) coins.findViewById(R.id.et_points)).setText("1");
        coins.findViewById(R.id.tv_submit).performClick();
        // Exchanging 1 point back adds 100 coins, 700 to 800, and leaves 2 points.
        Ui.waitUntil(() -> "800个".equals(text(coins, R.id.tv_balance)));
        ((EditText) coins.findViewById(R.id.et_points)).setText("50");
        coins.findViewById(R.id.tv_submit).performClick();
        // 50 points is more than the 2 left, so the exchange is refused with the 积分不足 toast.
        Ui.waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));

        // The server's own figures confirm 2 points and 800 coins after both exchanges.
        JSONObject balance = server("/hzapp/store/points/queryUserPoints?account=13900001102", null).getJSONObject("data");
        assertEquals(2, balance.getIntValue("integralValue"));
        assertEquals(800, balance.getIntValue("coin"));

        PointsRecordListActivity pointRecords = start(PointsRecordListActivity.class);
        // Each exchange appears in both record lists with its sign: the point given up as -1 and
        // the 3 points gained as +3, the matching +100 and -300 coins.
        Ui.waitUntil(() -> Ui.texts(pointRecords).contains("数量：-1\n变动类型：积分兑换绿币"));
        assertTrue(Ui.texts(pointRecords).contains("数量：+3\n变动类型：绿币兑换积分"));
        HatRecordListActivity coinRecords = start(HatRecordListActivity.class);
        Ui.waitUntil(() -> Ui.texts(coinRecords).contains("数量：+100个\n变动类型：积分兑换绿币"));
        assertTrue(Ui.texts(coinRecords).contains("数量：-300个\n变动类型：绿币兑换积分"));
    }

    @Test
    public void browseGoodsByCategoryAndSearch() {
        GoodsListActivity list = start(GoodsListActivity.class);
        RecyclerView goods = ((CustomRefreshView) list.findViewById(R.id.id_recyclerView)).getRecyclerView();
        // The first page holds 10 goods.
        Ui.waitUntil(() -> goods.getAdapter().getItemCount() == 10);
        RecyclerView classify = list.findViewById(R.id.rv_classify);
        // Categories appear in this order, so index 2 is 文创周边, which holds 6 goods.
        Ui.waitUntil(() -> Ui.texts(classify).equals("乘车券\n生活用品\n文创周边\n"));
        clickRow(classify, 2);
        Ui.waitUntil(() -> goods.getAdapter().getItemCount() == 6);
        EditText search = list.findViewById(R.id.et_search);
        search.setText("公交");
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would; 5 goods match 公交.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.waitUntil(() -> goods.getAdapter().getItemCount() == 5);
        Ui.waitUntil(() -> Ui.texts(goods).startsWith("公交纪念卡\n¥30.0\n公交模型车\n¥88.0\n"));
        assertFalse(Ui.texts(goods).contains("线路图明信片"));
    }

    @Test
    public void orderGoodsPaidWithCoinsAndConfirmReceipt() throws Exception {
        logIn("13900001104");
        saveAddress("13900001104", "李四");
        GoodsListActivity list = start(GoodsListActivity.class);
        RecyclerView goods = ((CustomRefreshView) list.findViewById(R.id.id_recyclerView)).getRecyclerView();
        // Also waits for the static yuan2Hat to read 100 before opening a product, since the coin
        // amounts checked below follow that rate.
        Ui.waitUntil(() -> goods.getAdapter().getItemCount() == 10 && GoodsListActivity.yuan2Hat == 100);
        // Position 5 is 公交卡贴, as the detail screen's name confirms.
        clickRow(goods, 5);
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, next(list, GoodsDetailActivity.class));
        assertEquals("公交卡贴", text(detail, R.id.tv_goods_name));
        detail.findViewById(R.id.tv_submit).performClick();
        View spec = latestPop().getContentView();
        spec.findViewById(R.id.tv_num_add).performClick();
        // One tap on add makes the quantity 2, and 2 × ¥5.0 gives ¥10.0.
        assertEquals("¥10.0", ((TextView) spec.findViewById(R.id.tv_goods_price)).getText().toString());
        spec.findViewById(R.id.tv_submit).performClick();
        Intent placeOrder = next(detail, PlaceOrderActivity.class);
        assertEquals(2, placeOrder.getIntExtra("num", 0));

        PlaceOrderActivity order = start(PlaceOrderActivity.class, placeOrder);
        Ui.waitUntil(() -> text(order, R.id.tv_address_name).startsWith("李四"));
        Ui.waitUntil(() -> text(order, R.id.tv_coin).contains("可用：1000个"));
        order.findViewById(R.id.layout_coin).performClick();
        View hat = latestPop().getContentView();
        ((RadioGroup) hat.findViewById(R.id.rg_group)).check(R.id.rb_two);
        hat.findViewById(R.id.tv_submit).performClick();
        // rb_two pays the whole price in coins: ¥10.00 at 100 coins a yuan is 1000 coins, all that
        // are available, so the total is ¥0.00 and the server later shows 0 coins.
        assertEquals("合计：¥0.00", text(order, R.id.tv_total));
        order.findViewById(R.id.tv_submit).performClick();
        Ui.waitUntil(order::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        assertEquals(0, server("/hzapp/store/points/queryUserPoints?account=13900001104", null)
                .getJSONObject("data").getIntValue("coin"));

        BuyRecordListActivity history = start(BuyRecordListActivity.class);
        RecyclerView rows = ((CustomRefreshView) history.findViewById(R.id.id_recyclerView)).getRecyclerView();
        // A coin-paid order is listed as 已发货 with its quantity of 2.
        Ui.waitUntil(() -> Ui.texts(rows).contains("已发货\n公交卡贴\n数量: 2个"));
        Ui.waitUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // On this row tv_pay confirms receipt; the row then reads 已收货 and the server reports
        // status 7.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pay).performClick();
        Ui.waitUntil(() -> Ui.texts(rows).contains("已收货"));
        JSONArray orders = server("/hzapp/store/order/list?account=13900001104", null).getJSONArray("data");
        assertEquals(7, orders.getJSONObject(0).getIntValue("status"));
    }

    @Test
    public void onlinePaymentStaysUnpaid() throws Exception {
        logIn("13900001105");
        saveAddress("13900001105", "王五");
        GoodsResultBean.DataBean cup = new GoodsResultBean.DataBean();
        cup.setId("g4");
        cup.setName("保温杯");
        // A 45-yuan cup with no coin limit set, so the default payment, paid online, is used.
        cup.setPrice(45);
        PlaceOrderActivity order = start(PlaceOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PlaceOrderActivity.class).putExtra("entity", cup).putExtra("num", 1));
        Ui.waitUntil(() -> text(order, R.id.tv_address_name).startsWith("王五"));
        order.findViewById(R.id.tv_submit).performClick();
        // The online payment does not complete here, so the screen shows this toast and stays open
        // instead of finishing.
        Ui.waitUntil(() -> "支付未完成，可在购买记录中继续支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order.isFinishing());

        ActivityController<BuyRecordListActivity> list = Robolectric.buildActivity(BuyRecordListActivity.class).setup();
        BuyRecordListActivity history = list.get();
        RecyclerView rows = ((CustomRefreshView) history.findViewById(R.id.id_recyclerView)).getRecyclerView();
        Ui.waitUntil(() -> Ui.texts(rows).contains("待支付\n保温杯"));
        // tv_pay on an unpaid row starts PlaceOrderActivity for a result, carrying the order's id
        // from the server.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pay).performClick();
        ShadowActivity.IntentForResult again = shadowOf(history).getNextStartedActivityForResult();
        assertEquals(PlaceOrderActivity.class.getName(), again.intent.getComponent().getClassName());
        assertEquals(server("/hzapp/store/order/list?account=13900001105", null).getJSONArray("data")
                .getJSONObject(0).getString("orderId"), again.intent.getStringExtra("orderId"));
        // the list is made anew (the phone turned) before the order screen reports the order paid
        list.recreate();
        // The result goes to the recreated instance returned by list.get(), so handling it must
        // not depend on state from before the recreate; the row must still read 待支付 afterwards.
        list.get().onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("orderId",
                again.intent.getStringExtra("orderId")));
        Ui.waitUntil(() -> Ui.texts(list.get()).contains("待支付\n保温杯"));
    }

    @Test
    public void coinsPayAPriceWithCentsInFull() throws Exception {
        logIn("13900001111");
        saveAddress("13900001111", "孙八");
        // Set directly because GoodsListActivity, which otherwise sets the rate, is not opened in
        // this test.
        GoodsListActivity.yuan2Hat = 100;
        GoodsResultBean.DataBean ticket = new GoodsResultBean.DataBean();
        ticket.setId("g14");
        // A price with cents, 8.7, and a coin limit of 1000.
        ticket.setPrice(8.7);
        ticket.setMaxCoin(1000);
        PlaceOrderActivity order = start(PlaceOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PlaceOrderActivity.class).putExtra("entity", ticket).putExtra("num", 1));
        Ui.waitUntil(() -> text(order, R.id.tv_address_name).startsWith("孙八"));
        Ui.waitUntil(() -> text(order, R.id.tv_coin).contains("可用：1000个"));
        // a number of coins typed, then erased: no coins are used
        order.findViewById(R.id.layout_coin).performClick();
        View hat = latestPop().getContentView();
        ((RadioGroup) hat.findViewById(R.id.rg_group)).check(R.id.rb_three);
        ((EditText) hat.findViewById(R.id.et_num)).setText("500");
        ((EditText) hat.findViewById(R.id.et_num)).setText("");
        hat.findViewById(R.id.tv_submit).performClick();
        // Coins typed and then erased count as none, so the label returns to showing only the 1000
        // available.
        assertEquals("绿币抵扣（可用：1000个）", text(order, R.id.tv_coin));

        order.findViewById(R.id.layout_coin).performClick();
        ((RadioGroup) hat.findViewById(R.id.rg_group)).check(R.id.rb_two);
        hat.findViewById(R.id.tv_submit).performClick();
        // rb_two pays the full price: 8.70 yuan × 100 = 870 coins, with no rounding of the cents,
        // and the total drops to 0.00.
        assertEquals("抵扣绿币：870个（-8.70元）", text(order, R.id.tv_coin));
        assertEquals(order.getString(R.string.store_order_sum, "0.00"), text(order, R.id.tv_total));
        order.findViewById(R.id.tv_submit).performClick();
        Ui.waitUntil(order::isFinishing);
        // 1000 − 870 leaves 130 coins on the server.
        assertEquals(130, server("/hzapp/store/points/queryUserPoints?account=13900001111", null)
                .getJSONObject("data").getIntValue("coin"));
    }

    /** The server fails the next call of path once, then the list's presenter (in field) loads more again. */
    private static void loadMoreAfterAFailure(Activity list, String field, String path, String reply, int all)
            throws Exception {
        RecyclerView rows = ((CustomRefreshView) list.findViewById(R.id.id_recyclerView)).getRecyclerView();
        // The first page holds 10 rows, so one more load-more is needed to reach all.
        Ui.waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        // The presenter is read from the named private field; loadMoreData is looked up as a
        // public method on its declared type.
        Field presenter = list.getClass().getDeclaredField(field);
        presenter.setAccessible(true);
        Method loadMore = presenter.getType().getMethod("loadMoreData");
        // Asks the server to fail its next call of path with reply; the two callers pass code and
        // an empty string.
        server("/hzapp/store/backoffice/failNext?path=" + path + "&reply=" + reply, null);
        // Clears earlier toasts, so the count below reflects only this failure.
        ShadowToast.reset();
        loadMore.invoke(presenter.get(list));
        // The failed page shows a toast.
        Ui.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        // The second load-more must ask for the same page again; reaching all rows shows the
        // failed page was not skipped.
        loadMore.invoke(presenter.get(list));
        Ui.waitUntil(() -> rows.getAdapter().getItemCount() == all);
    }

    @Test
    public void aFailedLoadMoreLoadsThatPageAgain() throws Exception {
        logIn("13900001112");
        // Places 11 orders, one more than the first page of 10, so the order history needs a
        // second page.
        for (int i = 0; i < 11; i++) {
            placeOrder("13900001112");
            server("/hzapp/store/points/exchangeHat?account=13900001112&exchangeNum=1", null); // the 1000 coins pay for 10
        }
        server("/hzapp/store/points/exchangeIntegral?account=13900001112&exchangeNum=1", null);
        // Both lists are expected to hold 11 rows once their second page loads.
        loadMoreAfterAFailure(start(BuyRecordListActivity.class), "mListPresenter", "/hzapp/store/order/list", "code", 11);
        loadMoreAfterAFailure(start(PointsRecordListActivity.class), "mListPresenter", "/hzapp/pointsDetails/list", "", 11);
    }

    @Test
    public void addAddressPickedOnTheMap() throws Exception {
        logIn("13900001106");
        DeliveryAddressAddActivity add = start(DeliveryAddressAddActivity.class);
        // An empty form is refused with the first missing-field toast and stays open.
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        add.findViewById(R.id.layout_location).performClick();
        // layout_location starts the map picker for a result; the picker is built from that
        // request's Intent.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        MapPickAddressActivity map = start(MapPickAddressActivity.class, pick.intent);
        ((EditText) map.findViewById(R.id.et_search)).setText("人民广场");
        map.findViewById(R.id.tv_search).performClick();
        RecyclerView pois = map.findViewById(R.id.rv_poi);
        Ui.waitUntil(() -> Ui.texts(pois).startsWith("人民广场\n"));
        clickRow(pois, 0);
        // Tapping the first result fills the detail line with the street and the place name.
        Ui.waitUntil(() -> "人民路1号人民广场".equals(text(map, R.id.tv_detail)));
        map.findViewById(R.id.btn_confirm).performClick();
        // The picker's result Intent is passed back by hand, and the region then shows its three
        // parts separated by spaces.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("本省 本市 中心区", text(add, R.id.tv_region));

        ((EditText) add.findViewById(R.id.et_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900001106");
        add.findViewById(R.id.tv_submit).performClick();
        Ui.waitUntil(add::isFinishing);
        JSONObject saved = server("/hzapp/store/address/list?account=13900001106", null).getJSONArray("data")
                .getJSONObject(0);
        // The saved address joins the region and the detail without spaces, and the district is
        // also stored on its own.
        assertEquals("本省本市中心区人民路1号人民广场", saved.getString("address"));
        assertEquals("中心区", saved.getString("district"));
    }

    @Test
    public void editedAddressBecomesTheDefault() throws Exception {
        logIn("13900001107");
        saveAddress("13900001107", "甲");
        saveAddress("13900001107", "乙");
        GoodsResultBean.DataBean pen = new GoodsResultBean.DataBean();
        pen.setId("g12");
        pen.setName("公交笔记本");
        PlaceOrderActivity order = start(PlaceOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PlaceOrderActivity.class).putExtra("entity", pen));
        // Of the two saved addresses, the later one, 乙, is the one the order screen shows.
        Ui.waitUntil(() -> text(order, R.id.tv_address_name).startsWith("乙"));
        // layout_address starts the address form for a result, filled in with the shown address.
        order.findViewById(R.id.layout_address).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(order).getNextStartedActivityForResult();
        DeliveryAddressAddActivity form = start(DeliveryAddressAddActivity.class, edit.intent);
        assertEquals("乙", text(form, R.id.et_name));
        ((EditText) form.findViewById(R.id.et_name)).setText("丙");
        form.findViewById(R.id.tv_submit).performClick();
        Ui.waitUntil(form::isFinishing);
        // The edited address is passed back by hand, and the order screen must then show the new
        // name.
        shadowOf(order).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        Ui.waitUntil(() -> text(order, R.id.tv_address_name).startsWith("丙"));

        // adding another address makes it the default in place of the others
        JSONArray all = server("/hzapp/store/address/list?account=13900001107", null).getJSONArray("data");
        // 甲 comes first in the list and is no longer the default; the second entry is.
        assertEquals("甲", all.getJSONObject(0).getString("recipient"));
        assertEquals(0, all.getJSONObject(0).getIntValue("isDefault"));
        assertEquals(1, all.getJSONObject(1).getIntValue("isDefault"));
    }

    @Test
    public void addressListShowsTheSavedAddresses() throws Exception {
        logIn("13900001109");
        saveAddress("13900001109", "钱七");
        RecyclerView rows = start(DeliveryAddressListActivity.class).findViewById(R.id.rv_recycler);
        // A single saved address renders as name, phone, the 默认 tag and the full address, exactly
        // in that order.
        Ui.waitUntil(() -> Ui.texts(rows).equals("钱七\n13900000000\n默认\n本省本市中心区人民路1号\n"));
    }

    @Test
    public void myCoupons() {
        logIn("13900001108");
        MyCouponActivity coupons = start(MyCouponActivity.class);
        RecyclerView rows = coupons.findViewById(R.id.recycler_view);
        // The account's coupons render as two rows, each with its name, count and a 去使用 button.
        Ui.waitUntil(() -> Ui.texts(rows).equals("卡片充值券\n2张\n去使用\n免费乘车券\n1张\n去使用\n"));
    }

    @Test
    public void timedCouponCountsDownPastAnHour() throws Exception {
        logIn("13900001113");
        // Seeds a coupon that runs out in 3700 s, that is 61 min 40 s, which the row must show as
        // 61分 instead of switching to hours.
        server("/hzapp/asset/backoffice/timedCoupon?account=13900001113&seconds=3700", null);
        ActivityController<MyCouponActivity> coupons = Robolectric.buildActivity(MyCouponActivity.class).setup();
        RecyclerView rows = coupons.get().findViewById(R.id.recycler_view);
        Ui.waitUntil(() -> Ui.texts(rows).contains("限时乘车券(仅个人使用)\n1张\n61分"));
        // Takes the screen down once its row has been checked.
        coupons.pause().stop().destroy();
    }
}

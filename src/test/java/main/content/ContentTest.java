/*
 * Robolectric tests for the content screens, each built with start, then waiting for its list to
 * fill from the local server started once for the class. Rendered text is read with Ui.texts, and
 * row counts and paging come from the quick adapter's backing data. Row taps are followed through
 * next, which asserts which screen was launched. Server-side effects, such as a reading count or a
 * stored complaint, are read back over plain HTTP with get. Paging is driven by scrolling to the
 * last row and waiting for the data size to grow, and backFromAnItemOfPageTwo checks that a pause
 * and resume after paging adds no duplicate rows.
 */
package main.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hysoft.smartbushz.R;

import java.net.URL;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import main.other.AdvShowActivity;
import main.other.BianMinDetailActivity;
import main.other.BusMediaActivity;
import main.other.GoalOperateActivity;
import main.other.OtherListActivity;
import main.other.OtherWebActivity;
import main.other.RichWebActivity;
import main.other.SwrlListActivity;
import main.other.VideoPromotionNewActivity;
import main.other.WebShowActivity;
import main.other.WenlvActivity;
import main.sheet.complaints.ComplaintsUpActivity;
import main.sheet.smk.SmkListActivity;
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
import org.robolectric.shadows.ShadowToast;

/** Bus info, culture and tourism, announcements, the other/services/life lists, lost and found,
 * outlets, complaints and the points detail, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    @BeforeClass
    public static void server() {
        LocalServer.start();
    }

    /**
     * Builds the activity with the intent and runs it through Robolectric's full setup, from
     * create to visible.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Takes the next started intent off the shadow's queue and asserts its target class; a later
     * call sees only the intents started after it.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Reads the whole GET response as one string, since the \A delimiter makes the entire input a
     * single token; an HTTP error status makes openStream throw an IOException.
     */
    private static String get(String path) throws Exception {
        try (Scanner s = new Scanner(new URL(LocalServer.start() + path).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /**
     * Parses data.list from the response and returns peopleNumber of the item with the given id;
     * fastjson's getIntValue gives 0 when a field is absent. Only the page at listPath is
     * searched, so an id on another page raises the AssertionError.
     */
    private static int readingCount(String listPath, int id) throws Exception {
        JSONArray items = JSON.parseObject(get(listPath)).getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).getIntValue("id") == id) {
                return items.getJSONObject(i).getIntValue("peopleNumber");
            }
        }
        throw new AssertionError("no item " + id);
    }

    /**
     * A RecyclerView holds view holders only for laid-out positions, so the scroll comes first and
     * the wait covers the layout pass it triggers.
     */
    private static void tapRow(RecyclerView list, int adapterPosition) {
        list.scrollToPosition(adapterPosition);
        Ui.waitUntil(() -> list.findViewHolderForAdapterPosition(adapterPosition) != null);
        list.findViewHolderForAdapterPosition(adapterPosition).itemView.performClick();
    }

    @Test
    public void busInfoShowsTheGroupsAGroupsItemsAndTheNextPage() {
        BusMediaActivity info = start(BusMediaActivity.class, new Intent());
        RecyclerView groups = info.findViewById(R.id.recyclerView);
        RecyclerView list = info.findViewById(R.id.lvAllView);
        // 公交动态 2 appearing means the first group's first page has been loaded; the group bar lists
        // three groups.
        Ui.waitUntil(() -> Ui.texts(list).contains("公交动态 2"));
        assertTrue(Ui.texts(groups).contains("公交动态\n线路调整\n出行提示"));
        // the pinned item heads the list
        assertTrue(Ui.texts(list).startsWith("公交动态 1\n"));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds ten rows. Scrolling to the last row loads the next page, and a
        // total of twelve means page two added two items.
        assertEquals(10, adapter.getData().size());

        list.scrollToPosition(adapter.getItemCount() - 1);
        Ui.waitUntil(() -> adapter.getData().size() == 12);

        // Picking the second group replaces the rows with that group's three items instead of
        // appending them.
        tapRow(groups, 1);
        Ui.waitUntil(() -> Ui.texts(list).contains("线路调整 2"));
        assertEquals(3, adapter.getData().size());
    }

    @Test
    public void anItemOpensByItsKindAndItsReadingCountRises() throws Exception {
        // First page of group 1 on the server, read directly so each item's count can be compared
        // before and after a tap.
        String listPath = "/hzapp/push/transitConsult/findByObject?typeId=1&page=1&limit=10";
        BusMediaActivity info = start(BusMediaActivity.class, new Intent());
        RecyclerView list = info.findViewById(R.id.lvAllView);
        Ui.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);

        // Opening item 2 must raise its peopleNumber by exactly one; for example, 7 before gives 8
        // after.
        int before = readingCount(listPath, 2);
        tapRow(list, 1); // item 2: a video
        // The launch happens after the tap returns, so the test peeks until an intent is queued
        // and leaves it for next to take.
        Ui.waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent video = next(info, VideoPromotionNewActivity.class);
        assertEquals("公交动态 2", video.getStringExtra("title"));
        assertTrue(video.getStringExtra("details").endsWith("/hzapp/media/content_2.mp4"));
        assertEquals(before + 1, readingCount(listPath, 2));
        assertTrue(Ui.texts(start(VideoPromotionNewActivity.class, video)).contains("公交动态 2"));

        tapRow(list, 3); // item 4: rich text
        Ui.waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent rich = next(info, RichWebActivity.class);
        assertEquals("公交动态 4", rich.getStringExtra(RichWebActivity.TITLE));
        // The rich-text body is read from SmartBusApp.rwHtmlStr, which is filled by the time the
        // tap's launch is seen; the intent carries the title.
        assertTrue(SmartBusApp.getInstance().rwHtmlStr.contains("图文资讯正文"));
        assertTrue(Ui.texts(start(RichWebActivity.class, rich)).contains("公交动态 4"));

        tapRow(list, 2); // item 3: a web page, shown by WebShowActivity with the title it was given
        Ui.waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        WebShowActivity web = start(WebShowActivity.class, next(info, WebShowActivity.class));
        assertEquals("公交动态 3", ((TextView) web.findViewById(R.id.tvTitleShow)).getText().toString());
    }

    @Test
    public void cultureAndTourismShowsItsGroupsAndItems() {
        WenlvActivity culture = start(WenlvActivity.class, new Intent());
        RecyclerView list = culture.findViewById(R.id.lvAllView);
        Ui.waitUntil(() -> Ui.texts(list).contains("城市景点 2"));
        assertTrue(Ui.texts(culture.findViewById(R.id.recyclerView)).contains("城市景点\n美食推荐\n文化活动"));
    }

    /**
     * The first page ({@code rows} rows) and the next are shown, a row is opened and the screen comes back:
     * once the list is loaded again, each item is in it once.
     */
    private static void backFromAnItemOfPageTwo(ActivityController<? extends Activity> c, int rows) {
        RecyclerView list = c.get().findViewById(R.id.lvAllView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Ui.waitUntil(() -> adapter.getData().size() == rows);
        list.scrollToPosition(adapter.getItemCount() - 1);
        Ui.waitUntil(() -> adapter.getData().size() > rows);
        tapRow(list, 1);
        Ui.waitUntil(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        // Pausing and resuming replays the return from the opened item. If resume reloads the
        // list, it must replace the rows and not add page one again on top of page two.
        c.pause().resume();
        // A fixed wait of 1.5 seconds, because no single condition marks the end: a duplicate
        // could arrive at any point after resume.
        long end = System.currentTimeMillis() + 1500;
        Ui.waitUntil(() -> System.currentTimeMillis() > end);
        Set<String> items = new HashSet<>();
        // Rows are compared by their JSON text, so two separate row objects with equal fields
        // count as one duplicate.
        for (Object row : adapter.getData()) {
            items.add(JSON.toJSONString(row));
        }
        assertEquals(adapter.getData().size(), items.size());
    }

    @Test
    public void backFromAnItemOfPageTwoEachItemIsListedOnce() {
        // The row counts passed are each screen's first-page size: ten for bus info and nine for
        // culture.
        backFromAnItemOfPageTwo(Robolectric.buildActivity(BusMediaActivity.class).setup(), 10);
        // no pinned culture item: the first item heads the list, and is not a row too
        backFromAnItemOfPageTwo(Robolectric.buildActivity(WenlvActivity.class).setup(), 9);
    }

    @Test
    public void aPullBeforeTheGroupsArriveWaitsForThem() {
        // Only create runs, so onRefresh fires before the group request returns. The bus info list
        // must still end with its first ten rows, and the culture screen only has to survive the
        // early refresh.
        WenlvActivity culture = Robolectric.buildActivity(WenlvActivity.class).create().get();
        culture.onRefresh();
        BusMediaActivity info = Robolectric.buildActivity(BusMediaActivity.class).create().get();
        info.onRefresh();
        RecyclerView list = info.findViewById(R.id.lvAllView);
        Ui.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
    }

    @Test
    public void announcementsShowAndOneOpensWithItsTitle() {
        AdvShowActivity adv = start(AdvShowActivity.class, new Intent());
        ListView list = adv.findViewById(R.id.llvAllItem);
        // The adapter may still be null right after start, so it is checked before its count is
        // read.
        Ui.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        Ui.waitUntil(() -> Ui.texts(list).contains("标题：车载媒体广告位招商"));
        // performItemClick calls the list's item-click listener with the first child at position
        // 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        OtherWebActivity page = start(OtherWebActivity.class, next(adv, OtherWebActivity.class));
        assertTrue(Ui.texts(page).contains("车载媒体广告位招商"));
    }

    @Test
    public void otherListServicesAndLifeShowTheirEntriesWhichOpenAsPages() {
        OtherListActivity other = start(OtherListActivity.class, new Intent());
        RecyclerView list = other.findViewById(R.id.rv_other);
        Ui.waitUntil(() -> Ui.texts(list).contains("乘车指南"));
        // The two radio buttons switch the same RecyclerView to the services entries and then to
        // the life entries.
        other.findViewById(R.id.rb_bianmin).performClick();
        Ui.waitUntil(() -> Ui.texts(list).contains("公积金查询"));
        other.findViewById(R.id.rb_shenghuo).performClick();
        Ui.waitUntil(() -> Ui.texts(list).contains("周末好去处\n乘公交游城市"));
        tapRow(list, 0);
        Intent page = next(other, BianMinDetailActivity.class);
        assertEquals("周末好去处", page.getStringExtra("title"));
        // The life entry's URL ends with its server path, with id 401.
        assertTrue(page.getStringExtra("url").endsWith("/hzapp/page/content/life/401"));
    }

    @Test
    public void lostAndFoundShowsAllItemsOrThoseOfALine() {
        SwrlListActivity swrl = start(SwrlListActivity.class, new Intent());
        RecyclerView list = swrl.findViewById(R.id.rv_swrl);
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(Ui.texts(list).contains("黑色双肩包"));
        EditText line = swrl.findViewById(R.id.et_swrl_line);
        line.setText("5路");
        // Calling onEditorAction with the search action stands for the keyboard's search key;
        // filtering by 5路 leaves only the one matching item.
        line.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(Ui.texts(list).contains("手机"));
    }

    @Test
    public void outletsShowTheirAddresses() {
        SmkListActivity smk = start(SmkListActivity.class, new Intent());
        RecyclerView list = smk.findViewById(R.id.rv_smk);
        Ui.waitUntil(() -> Ui.texts(list).contains("火车站网点"));
        assertTrue(Ui.texts(list).contains("地址：人民路1号"));
    }

    @Test
    public void aComplaintIsSentAndListedAnEmptyOneIsCaught() throws Exception {
        // The complaint is stored under this account, and the server list for 13900000302 must not
        // contain it.
        SharePreferencesUtils.setString(SmartBusApp.getInstance(), "userName", "13900000301");
        ComplaintsUpActivity complaints = start(ComplaintsUpActivity.class, new Intent());
        RecyclerView list = complaints.findViewById(R.id.rv_complaints);
        // An empty send is stopped with the 请输入投诉内容 toast, and the list stays as it was.
        complaints.findViewById(R.id.btn_complaint_send).performClick();
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());

        ((EditText) complaints.findViewById(R.id.et_complaint_content)).setText("5路车厢空调不制冷");
        complaints.findViewById(R.id.btn_complaint_send).performClick();
        Ui.waitUntil(() -> Ui.texts(list).contains("5路车厢空调不制冷"));
        assertTrue(Ui.texts(list).contains("待回复"));
        assertTrue(get("/hzapp/push/complaintSuggestions/list?account=13900000301").contains("5路车厢空调不制冷"));
        assertFalse(get("/hzapp/push/complaintSuggestions/list?account=13900000302").contains("空调"));
    }

    @Test
    public void pointsDetailShowsTheUsersRecords() {
        // This account has fixed points records on the server; each row shows the reason, the time
        // and a signed amount, + for earned and - for spent.
        SharePreferencesUtils.setString(SmartBusApp.getInstance(), "userName", "13800000001");
        GoalOperateActivity goal = start(GoalOperateActivity.class, new Intent());
        ListView list = goal.findViewById(R.id.llvAllGoal);
        Ui.waitUntil(() -> Ui.texts(list).contains("兑换商品"));
        assertTrue(Ui.texts(list).contains("乘车奖励\n2024-05-11 08:11:00\n+5"));
        assertTrue(Ui.texts(list).contains("-20"));
    }
}

/*
 * Builds the app's home screen: a top banner, rolling notice titles, a five-column grid of feature
 * shortcuts, and two switchable lists of recent bus lines and favourite lines. AdvertPresenter
 * loads banner and notice data and reports back through setAdvertTop, setAdvertDown, setNotice and
 * setAdvertMessage. Favourites come from an OkGo request whose parsed result is passed to mHandler
 * as message 1, which builds the favourites list. Tapping a favourite or a history entry resolves
 * the line's directions, stored locally or fetched from getLineStation, before
 * BusLineDetailActivity opens. Pull-to-refresh and onResume reload history and favourites, and QR
 * scanning runs through the camera permission, CaptureActivity and onActivityResult.
 */
package main.sheet.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hengyu.util.SnackbarUtil;
import com.hysoft.smartbushz.R;
import com.loopj.android.http.RequestParams;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import main.ServerSetting;
import main.Charge.NetChargeActivity;
import main.Charge.RidecodeActivity;
import main.coupon.activity.WebShopH5Activity;
import main.login.LoginActivity;
import main.other.BusMediaActivity;
import main.other.OtherListActivity;
import main.other.SwrlListActivity;
import main.sheet.ChangeWordActivity;
import main.sheet.MainActivity;
import main.sheet.PreventionActivity;
import main.sheet.adapter.FragmentCollectAdapter;
import main.sheet.advert.AdvertDetailActivity;
import main.sheet.bean.AdvertDown;
import main.sheet.bean.AdvertTop;
import main.sheet.bean.ItemBean;
import main.sheet.bean.Notice;
import main.sheet.check.CheckHomeActivity;
import main.sheet.check.EasyPermission;
import main.sheet.complaints.ComplaintsUpActivity;
import main.sheet.module.AdvertContract;
import main.sheet.notice.NoticeListActivity1;
import main.sheet.presenter.AdvertPresenter;
import main.sheet.smk.SmkListActivity;
import main.smart.activity.WebBaoCheActivity;
import main.smart.activity.WebDetailsActivity;
import main.smart.bus.activity.BindXskActivity;
import main.smart.bus.activity.BusActivity;
import main.smart.bus.activity.BusLineDetailActivity;
import main.smart.bus.activity.BusYzymActivity;
import main.smart.bus.activity.HelpWebActivity;
import main.smart.bus.activity.adapter.BusLineAdapter;
import main.smart.bus.bean.BusTime;
import main.smart.bus.bean.FavorLineBean;
import main.smart.bus.bean.LineBean;
import main.smart.bus.bean.StationBean;
import main.smart.bus.util.BusManager;
import main.smart.common.SmartBusApp;
import main.smart.common.http.LoadCacheResponseLoginouthandler;
import main.smart.common.http.LoadDatahandler;
import main.smart.common.http.RequestClient;
import main.smart.common.util.CharUtil;
import main.smart.common.util.CityManager;
import main.smart.common.util.ConstData;
import main.utils.base.AlertDialogCallBack;
import main.utils.base.AlertDialogUtil;
import main.utils.utils.BaseRecyclerAdapter;
import main.utils.utils.BaseViewHolder;
import main.utils.utils.GlideImageLoader;
import main.utils.utils.MainUtil;
import main.utils.utils.SharePreferencesUtils;
import main.utils.utils.UIUtils;
import main.view.RollVerticalUtil;
import main.view.VerViewPager;
import main.wheel.widget.OpenListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class HomeFragment extends Fragment implements AdvertContract.View, EasyPermission.PermissionCallback {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tvAdvert)
    TextView tvAdvert;
    /**
     * Holds the ButterKnife binding made in onCreateView and released in onDestroyView, after
     * which the bound view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.ivOtherMessage)
    ImageView ivOtherMessage;
    @BindView(R.id.llAllTitle)
    LinearLayout llAllTitle;
    @BindView(R.id.olvAllHistory)
    OpenListView olvAllHistory;
    @BindView(R.id.rbRecentSelect)
    RadioButton rbRecentSelect;
    @BindView(R.id.rbCollectStation)
    RadioButton rbCollectStation;
    @BindView(R.id.olvUserCollect)
    OpenListView olvUserCollect;
    @BindView(R.id.maxRecyclerView)
    RecyclerView maxRecyclerView;
    @BindView(R.id.recyclerViewAdvert)
    RecyclerView recyclerViewAdvert;
    @BindView(R.id.vvpNoticeShow)
    VerViewPager vvpNoticeShow;
    @BindView(R.id.llAllNotice)
    LinearLayout llAllNotice;
    /**
     * Pull-to-refresh container; its spinner is stopped by setAdvertTop and setAdvertDown, which
     * null-check it because presenter callbacks can arrive after the view is unbound.
     */
    @BindView(R.id.ll)
    SwipeRefreshLayout ll;
    @BindView(R.id.llBusCode)
    LinearLayout llBusCode;
    @BindView(R.id.llRechargeMoney)
    LinearLayout llRechargeMoney;
    @BindView(R.id.llMadeCustom)
    LinearLayout llMadeCustom;
    @BindView(R.id.llSearchBus)
    LinearLayout llSearchBus;
    @BindView(R.id.rlMiddleAdvert)
    RelativeLayout rlMiddleAdvert;
    /**
     * Created lazily by setHistory for the current list view and set back to null in
     * onDestroyView, so a recreated view gets a new adapter bound to its new OpenListView.
     */
    private BusLineAdapter bustLineAdapter;
    /**
     * Line code and name of the line queryBusLine is resolving, kept in fields because the
     * asynchronous success callback reads them to fill each LineBean.
     */
    private String SEARCH_LINE, SEARCH_LINENAME;
    private CityManager mCityMan;
    private BusManager mBusMan;
    /**
     * Adapter for the shortcut grid, built in setItemAdapter over itemList.
     */
    BaseRecyclerAdapter mAdapter;
    /**
     * Adapter for the lower advert list, rebuilt on every setAdvertDown call.
     */
    BaseRecyclerAdapter mAdapter1;
    /**
     * Shared by most click handlers, each of which assigns a new Intent before starting it; the
     * banner listener creates one only when this field is still null.
     */
    Intent intent;
    /**
     * Root of the inflated layout, also used as the Snackbar anchor when camera permission is
     * requested.
     */
    View view;
    /**
     * Banner image sources, one per top advert, added in the same order as the advert list so a
     * banner position indexes both.
     */
    List<String> advertTopList = new ArrayList<>();
    List<AdvertDown.DataBean> advertDownList = new ArrayList<>();
    List<Notice.DataBean.NoticeBean> noticeList = new ArrayList<>();
    /**
     * Shortcut entries filled by addItem; their order is the grid's display order.
     */
    List<ItemBean> itemList = new ArrayList<>();
    FragmentCollectAdapter collectadapter;
    /**
     * Favourite lines converted from the raw maps in linelist into the bean type
     * FragmentCollectAdapter displays.
     */
    List<AdvertDown.DataBean> collectDownList = new ArrayList<>();
    //公告跑马灯
    RollVerticalUtil rollVerticalUtil;
    AdvertPresenter advertPresenter;
    /**
     * Raw favourites from the last successful response: the "data" array as Gson-parsed maps,
     * where JSON numbers arrive as Double values.
     */
    private ArrayList<Map<String, Object>> linelist = new ArrayList<Map<String, Object>>();
    /**
     * Newest-first copy of the bus line history that backs bustLineAdapter; the reference stays
     * fixed and only its contents are replaced.
     */
    private final ArrayList mBusLineRecords = new ArrayList();
    /**
     * Line directions sharing the code being opened; message 5 searches it for the direction
     * stored in mFavorBusLine.
     */
    private List<LineBean> mLineList = new ArrayList<LineBean>();
    /**
     * Favourite the user last tapped; its line code and direction select which LineBean message 5
     * opens.
     */
    private FavorLineBean mFavorBusLine;

    /**
     * Inflates and binds the layout, starts the presenter's banner and notice requests, fills the
     * shortcut grid and wires pull-to-refresh; results arrive later through the
     * AdvertContract.View callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewAdvert.setLayoutManager(linearLayoutManager);
        // Passing this fragment as the view makes the presenter deliver results to setAdvertTop,
        // setAdvertDown, setNotice and setAdvertMessage.
        advertPresenter = new AdvertPresenter(getActivity(), this);
        //首页头部广告
        advertPresenter.getAdvertTop("0", "5", "");
        //首页公告
        advertPresenter.getNotice("1", "4", "");
        //获取收藏列表
        if (SmartBusApp.getInstance().isUserLogin()) {
            // When a user is logged in, the favourites request starts before the managers and grid
            // are set up.
            initCollectStation();
        }
        // Both managers are fetched here before any click or network callback that reads mBusMan
        // or mCityMan can run.
        mBusMan = BusManager.getInstance();
        mCityMan = CityManager.getInstance();
        ViewGroup.LayoutParams params = rlMiddleAdvert.getLayoutParams();
        // The middle advert area's height is set to the window width divided by 2.25, written into
        // the layout params object the view already holds; a 1080 px wide window gives 480 px.
        params.height =(int) (MainUtil.getWindowWidth(getActivity())/2.25);
        /**
         *初始化appitem
         */
        addItem();
        setItemAdapter();
        initCollectStation();

        // A pull clears the banner and lower advert lists, reloads favourites and history, and
        // repeats the banner request and the notice request, the latter with "5" rather than the
        // "4" used at creation; the spinner stops when setAdvertTop or setAdvertDown runs.
        ll.setOnRefreshListener(() -> {
            advertDownList.clear();
            advertTopList.clear();
            initCollectStation();
            setHistory();
            advertPresenter.getAdvertTop("0", "5", "");
            advertPresenter.getNotice("1", "5", "");
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {

    }

    /**
     * Posts the logged-in account name as "account" and parses the JSON reply with Gson into a
     * map; the "data" array replaces linelist, then "success" equal to "true" sends message 1 and
     * any other value sends message 2, which no case in mHandler handles.
     */
    private void initCollectStation() {
        String username = SmartBusApp.getInstance().getUserName();
        // OkGo is initialised with the application on each call before the request is built.
        OkGo.getInstance().init(getActivity().getApplication());
        HttpParams httpParams = new HttpParams();
        httpParams.put("account", username);
        OkGo.<String>post(ServerSetting.at("http://weixin.citybus.example:9008/hzapp/lineCollection/selectByAccount")) // 请求方式和请求url
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                        // The TypeToken gives a Map of String to Object, so nested objects become
                        // maps, arrays become lists and every number becomes a Double.
                        Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
                        }.getType());
                        if (linelist != null) {
                            linelist.clear();
                        } else {
                            linelist = new ArrayList<>();
                        }
                        // The cast trusts "data" to be a JSON array of objects; if the key is
                        // missing, linelist becomes null.
                        linelist = (ArrayList<Map<String, Object>>) map.get("data");
                        // Comparing the toString form accepts both a JSON boolean true and the
                        // string "true"; a reply without "success" sends no message at all.
                        if (map.get("success") != null) {
                            if (map.get("success").toString().equals("true")) {
                                mHandler.sendEmptyMessage(1);
                            } else {
                                mHandler.sendEmptyMessage(2);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure only a log line is written; linelist and the shown favourites
                        // stay as they were.
                        super.onError(response);
                        Log.e("lolo", "sssssssss请求失败了");
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Log.e("gogogo", "请求结束了");
                    }
                });
    }

    /**
     * Runs on the thread that constructs the fragment, so network callbacks hand their results to
     * it to touch views. Messages arriving after the view is gone are dropped by the getView
     * check. Message 1 rebuilds the favourites list and message 5 opens the line chosen from
     * mLineList.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (getView() == null) return;
            switch (msg.what) {
                case 1:
                    collectDownList.clear();
                    // Each favourite map is read by key and stringified; the keys lineName,
                    // lineNumber, startingStation, terminus and upOrDown must all be present,
                    // while lineType is optional.
                    for (int i = 0; i < linelist.size(); i++) {
                        AdvertDown.DataBean dataBean = new AdvertDown.DataBean();
                        dataBean.setLinename(linelist.get(i).get("lineName").toString());
                        dataBean.setLinecode(linelist.get(i).get("lineNumber").toString());
                        dataBean.setStartingStation(linelist.get(i).get("startingStation").toString());
                        dataBean.setTerminus(linelist.get(i).get("terminus").toString());
                        dataBean.setSxx(linelist.get(i).get("upOrDown").toString());
                        if (linelist.get(i).get("lineType") != null) {
                            // Gson delivers numbers as Double, so a lineType of 2 arrives as 2.0
                            // and goes through parseDouble then an int cast to give 2.
                            dataBean.setLineType((int) Double.parseDouble(linelist.get(i).get("lineType").toString()));
                        }
                        collectDownList.add(dataBean);
                    }
                    // A new adapter replaces the old one on each rebuild; the row click handler
                    // records the tapped favourite in mFavorBusLine and then resolves the line
                    // through queryBusLine.
                    collectadapter = new FragmentCollectAdapter(getActivity(), collectDownList, (object, position, view11) -> {
                        AdvertDown.DataBean dataBean = (AdvertDown.DataBean) object;
                        mFavorBusLine = new FavorLineBean();
                        mFavorBusLine.setLineCode(dataBean.getLinecode());
                        mFavorBusLine.setLineName(dataBean.getLinename());
                        // upOrDown was stringified from a Gson Double, for example "1.0", so it is
                        // parsed as a double and truncated to direction 1.
                        mFavorBusLine.setLineSxx((int) Double.parseDouble(dataBean.getSxx()));

                        queryBusLine(dataBean.getLinecode(), dataBean.getLinename(), dataBean.getLineType());
                    });
                    olvUserCollect.setAdapter(collectadapter);
                    break;
                // Looks for the first line whose code and lineId equal the favourite's code and
                // direction, stores it as the selected line in BusManager, and opens the detail
                // screen with request code 1; break stops after that first match, and with no
                // match nothing opens.
                case 5:
                    for (int i = 0; i < mLineList.size(); i++) {
                        LineBean bean = mLineList.get(i);
                        if (bean.getLineCode().equals(mFavorBusLine.getLineCode())
                                && bean.getLineId() == mFavorBusLine.getLineSxx()) {
                            mBusMan.setSelectedLine(bean);
                            startActivityForResult(new Intent(HomeFragment.this.getActivity(), BusLineDetailActivity.class), 1);
                            break;
                        }
                    }
                    break;
            }
        }

        ;
    };

    /**
     * 历史记录设置
     */
    private void setHistory() {
        // Reverses the stored history by repeatedly taking the last element, so [A, B, C] becomes
        // [C, B, A] and the most recent entry shows first; this also empties the list object
        // getBusLineHistory returned.
        try {
            List busLineRecords = mBusMan.getBusLineHistory();
            List tempList = new ArrayList();
            while (busLineRecords.size() > 0) {
                tempList.add(busLineRecords.remove(busLineRecords.size() - 1));
            }
            mBusLineRecords.clear();
            mBusLineRecords.addAll(tempList);
            // The adapter is created once per view and afterwards only notified, because it keeps
            // a reference to mBusLineRecords rather than a copy.
            if (bustLineAdapter == null) {
                bustLineAdapter = new BusLineAdapter(getActivity(), mBusLineRecords);
                olvAllHistory.setAdapter(bustLineAdapter);
            } else {
                bustLineAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each call increments the "person_field_his" counter in the private "user" preferences,
        // so a stored 4 becomes 5.
        SharedPreferences sp = requireContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        int num = sp.getInt("person_field_his", 0);
        sp.edit().putInt("person_field_his", ++num).apply();
    }

    /**
     * Lays itemList out as a five-column grid; each cell's click compares the item name with
     * string resources to decide what to open, so the displayed name is the dispatch key and a
     * name matching no branch does nothing.
     */
    private void setItemAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        maxRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new BaseRecyclerAdapter<ItemBean>(getActivity(), R.layout.adapter_itembean, itemList) {
            @Override
            public void convert(BaseViewHolder holder, ItemBean itemBean) {
                holder.setText(R.id.textView, itemBean.getName());
                holder.setImageResource(R.id.imageView, itemBean.getIconId());
                holder.setOnClickListener(R.id.linearLayout, v -> {
                    // Line, station and combined search all open BusActivity, told which mode to
                    // show by the "type" extra: "line", "station" or "search".
                    if (itemBean.getName().equals(getResources().getString(R.string.search_line))) {
                        intent = new Intent(getActivity(), BusActivity.class);
                        intent.putExtra("type", "line");
                        startActivity(intent);
                    } else if (itemBean.getName().equals(getResources().getString(R.string.search_site))) {
                        intent = new Intent(getActivity(), BusActivity.class);
                        intent.putExtra("type", "station");
                        startActivity(intent);
                    } else if (itemBean.getName().equals(getResources().getString(R.string.bus_map))) {
                        // 无操作
                    } else if (itemBean.getName().equals(getResources().getString(R.string.bus_station_search))) {
                        intent = new Intent(getActivity(), BusActivity.class);
                        intent.putExtra("type", "search");
                        startActivity(intent);
                    } else if (itemBean.getName().equals(getResources().getString(R.string.busmode))) {
                        // 无操作
                    } else if (itemBean.getName().equals(getResources().getString(R.string.suggest_user))) {
                        intent = new Intent(getActivity(), ComplaintsUpActivity.class);
                        startActivity(intent);
                    } else if (itemBean.getName().equals(getResources().getString(R.string.bus_total_get))) {
                        // Gated entries like this one open LoginActivity instead of the feature
                        // when no user is logged in.
                        if (SmartBusApp.getInstance().isUserLogin()) {
                            intent = new Intent(getActivity(), WebBaoCheActivity.class);
                        } else {
                            intent = new Intent(getActivity(), LoginActivity.class);
                        }
                        startActivity(intent);
                    } else if (itemBean.getName().equals(getResources().getString(R.string.shop_integral))) {
                        if (SmartBusApp.getInstance().isUserLogin()) {
                            intent = new Intent(getActivity(), WebShopH5Activity.class);
                            intent.putExtra("isFrom", 0);
                        } else {
                            intent = new Intent(getActivity(), LoginActivity.class);
                        }
                        startActivity(intent);
                    } else if (itemBean.getName().equals(getResources().getString(R.string.cloud_card))) {
                        // The cloud card entry starts no activity; it asks the host, cast to
                        // MainActivity, to switch to its second page.
                        if (SmartBusApp.getInstance().isUserLogin()) {
                            if (getActivity() != null) {
                                ((MainActivity) getActivity()).setLlSecondPage();
                            }
                        } else {
                            intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    } else if (itemBean.getName().equals(getResources().getString(R.string.other))) {
                        // The fast-click check's result is only logged; the launch below runs
                        // either way.
                        LogUtils.d(UIUtils.isNotFastClick());
                        intent = new Intent(getActivity(), OtherListActivity.class);
                        startActivity(intent);
                    } else if (itemBean.getName().equals(getResources().getString(R.string.bus_code))) {
                        if (SmartBusApp.getInstance().isUserLogin()) {
                            intent = new Intent(getActivity(), RidecodeActivity.class);
                            startActivity(intent);
                        } else {
                            intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    } else if (itemBean.getName().equals(getResources().getString(R.string.gong_gao))) {
                        intent = new Intent(getActivity(), NoticeListActivity1.class);
                        startActivity(intent);
                    } else if (itemBean.getName().equals(getResources().getString(R.string.smkwd))) {
                        intent = new Intent(getActivity(), SmkListActivity.class);
                        startActivity(intent);
                    } else if (itemBean.getName().equals(getString(R.string.user_get))) {
                        /**
                         * 用户业务办理
                         */
                        intent = new Intent(getActivity(),
                                WebDetailsActivity.class);
                        // WebDetailsActivity receives the page to load through "loadUrl" together
                        // with "type" and "showflag" strings; the repair entry below uses the same
                        // extras with different values.
                        intent.putExtra("showflag", "false");
                        intent.putExtra("type", "adbusiness");
                        intent.putExtra("loadUrl", ConstData.AD_BUSINESS);
                        startActivity(intent);
                    } else if (itemBean.getName().equals(getResources().getString(R.string.safe_money))) {
                        if (SmartBusApp.getInstance().isUserLogin()) {
                            intent = new Intent(requireContext(), CheckHomeActivity.class);
                            // CheckHomeActivity receives the item's display name as "isFrom", the
                            // same activity the apply-for-card entry opens with its own name.
                            intent.putExtra("isFrom", itemBean.getName());
                            startActivity(intent);
                        } else {
                            //登录
                            intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    } else if (itemBean.getName().equals(getResources().getString(R.string.antiepidemic))) {//防疫管理
                        if (SmartBusApp.getInstance().isUserLogin()) {
                            intent = new Intent(getActivity(), PreventionActivity.class);
                            startActivity(intent);
                        } else {
                            intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    } else if (itemBean.getName().equals(getResources().getString(R.string.cart_fix))) {
                        //车辆维修服务
                        if (SmartBusApp.getInstance().isUserLogin()) {
                            intent = new Intent(getActivity(),
                                    WebDetailsActivity.class);
                            intent.putExtra("showflag", "false");
                            intent.putExtra("type", "repair");
                            intent.putExtra("loadUrl", ConstData.addRepair);
                        } else {
                            intent = new Intent(getActivity(), LoginActivity.class);
                        }
                        startActivity(intent);
                    } else if (itemBean.getName().equals(getResources().getString(R.string.bus_media))) {
                        intent = new Intent(getActivity(), BusMediaActivity.class);
                        startActivity(intent);
                    } else if (TextUtils.equals(itemBean.getName(), getResources().getString(R.string.one_site_one_code))) {
                        // The one-site-one-code entry starts the same camera-permission and scan
                        // flow as the header scan icon.
                        doQRAScaning();
                    } else if (TextUtils.equals(itemBean.getName(), getResources().getString(R.string.nearby_stations))) {
                        // Nearby stations opens no new screen; the host MainActivity is told to
                        // show its change-bus page.
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).setLlChangeBus();
                        }
                    } else if (TextUtils.equals(itemBean.getName(), getResources().getString(R.string.binding_student_card))) {
                        if (SmartBusApp.getInstance().isUserLogin()) {//如果已经登录
                            startActivity(new Intent(requireContext(), BindXskActivity.class));
                        } else {//如果还没有登录
                            startActivity(new Intent(requireContext(), LoginActivity.class));
                        }
                    } else if (itemBean.getName().equals(getResources().getString(R.string.swrl))) {
                        startActivity(new Intent(requireContext(), SwrlListActivity.class));
                    } else if (itemBean.getName().equals(getResources().getString(R.string.apply_for_card))) {
                        if (SmartBusApp.getInstance().isUserLogin()) {
                            /**
                             * 网上申办
                             */
                            intent = new Intent(requireContext(), CheckHomeActivity.class);
                            intent.putExtra("isFrom", itemBean.getName());
                            startActivity(intent);
                        } else {
                            //登录
                            startActivity(new Intent(requireContext(), LoginActivity.class));
                        }
                    }
                });
            }
        };
        // The adapter is attached after itemList has been filled, so the first layout already has
        // every entry.
        maxRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 扫描二维码
     */
    private void doQRAScaning() {
        // With the camera permission already held, the scanner opens at once with request code
        // 10010, which onActivityResult checks. Otherwise a dialog explains the need, and
        // confirming shows a Snackbar and asks EasyPermission with request code 10086; a grant
        // reaches onPermissionGranted, which opens the same scanner.
        String[] perms = {"android.permission.CAMERA"};
        if (EasyPermission.hasPermissions(requireActivity(), perms)) {
            Intent intent = new Intent(requireActivity(), CaptureActivity.class);
            startActivityForResult(intent, 10010);
        } else {
            new AlertDialogUtil(requireActivity()).showDialog("请授予相机权限，而后扫描站点二维码!", new AlertDialogCallBack() {

                @Override
                public void confirm() {
                    SnackbarUtil.show(requireActivity(), view, "相机权限使用说明", "用于一站一码或者扫码等场景");
                    EasyPermission.with(HomeFragment.this).rationale("请授予拍照权限").addRequestCode(10086).permissions(perms).request();
                }

                @Override
                public void cancel() {
                }

                // The dialog callback interface requires this method; it returns 0 and is not
                // otherwise used here.
                @Override
                public int getData(int position) {
                    return 0;
                }
            });
        }
    }

    /**
     * 设置itembean
     */
    private void addItem() {
        // Each entry pairs a string-resource name with an icon, resolved by drawable name through
        // getIdentifier, which returns 0 for a name it cannot find, or taken directly from
        // R.drawable. The thirteen entries fill the five-column grid as rows of 5, 5 and 3, and
        // the names must equal the strings setItemAdapter compares against.
        ItemBean itemBean6 = new ItemBean();
        itemBean6.setIconId(getResources().getIdentifier("icon_message_show", "drawable", getActivity().getPackageName()));
        itemBean6.setName(getResources().getString(R.string.gong_gao));
        itemList.add(itemBean6);
        ItemBean itemBean12 = new ItemBean();
        itemBean12.setIconId(getResources().getIdentifier("ic_search_site", "drawable", getActivity().getPackageName()));
        itemBean12.setName(getResources().getString(R.string.search_site));
        itemList.add(itemBean12);
        ItemBean itemBean1 = new ItemBean();
        itemBean1.setIconId(getResources().getIdentifier("icon_integral_shop", "drawable", getActivity().getPackageName()));
        itemBean1.setName(getResources().getString(R.string.shop_integral));
        itemList.add(itemBean1);
        ItemBean itemBean14 = new ItemBean();
        itemBean14.setIconId(getResources().getIdentifier("icon_year_card_check", "drawable", getActivity().getPackageName()));
        itemBean14.setName(getResources().getString(R.string.safe_money));
        itemList.add(itemBean14);
        ItemBean bindStudentCard = new ItemBean();
        bindStudentCard.setIconId(R.drawable.ic_home_bind);
        bindStudentCard.setName(getResources().getString(R.string.binding_student_card));
        itemList.add(bindStudentCard);
        ItemBean oneCodeOneSite = new ItemBean();
        oneCodeOneSite.setIconId(R.drawable.ic_home_yzym);
        oneCodeOneSite.setName(getResources().getString(R.string.one_site_one_code));
        itemList.add(oneCodeOneSite);
        ItemBean nearbyStations = new ItemBean();
        nearbyStations.setIconId(R.drawable.ic_home_fjzd);
        nearbyStations.setName(getResources().getString(R.string.nearby_stations));
        itemList.add(nearbyStations);
        ItemBean itemBean2 = new ItemBean();
        itemBean2.setIconId(getResources().getIdentifier("icon_baoche", "drawable", getActivity().getPackageName()));
        itemBean2.setName(getResources().getString(R.string.bus_total_get));
        itemList.add(itemBean2);
        ItemBean cartFix = new ItemBean();
        cartFix.setIconId(getResources().getIdentifier("icon_cart_fix", "drawable", getActivity().getPackageName()));
        cartFix.setName(getResources().getString(R.string.cart_fix));
        itemList.add(cartFix);
        ItemBean itemBean4 = new ItemBean();
        itemBean4.setIconId(getResources().getIdentifier("icon_bus_media", "drawable", getActivity().getPackageName()));
        itemBean4.setName(getResources().getString(R.string.bus_media));
        itemList.add(itemBean4);
        ItemBean itemBean5 = new ItemBean();
        itemBean5.setIconId(getResources().getIdentifier("icon_get_adv", "drawable", getActivity().getPackageName()));
        itemBean5.setName(getResources().getString(R.string.user_get));
        itemList.add(itemBean5);
        ItemBean ic_swrl = new ItemBean();
        ic_swrl.setIconId(getResources().getIdentifier("ic_swrl", "drawable", getActivity().getPackageName()));
        ic_swrl.setName(getResources().getString(R.string.swrl));
        itemList.add(ic_swrl);
        ItemBean itemBean10 = new ItemBean();
        itemBean10.setIconId(getResources().getIdentifier("ic_other", "drawable", getActivity().getPackageName()));
        itemBean10.setName(getResources().getString(R.string.other));
        itemList.add(itemBean10);
    }

    /**
     * 图片轮播
     */
    private void setBanner(List<AdvertTop.DataBean> list) {
        // Shows advertTopList as images and maps a tap at a position back to the advert at that
        // position in list, which holds because setAdvertTop fills both in the same order. A tap
        // on an advert without a connection address is ignored; otherwise HelpWebActivity receives
        // the address as "URL" plus the title.
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(advertTopList);
        banner.setOnBannerListener(position -> {
            String url = list.get(position).getConnectionAddress();
            if (!TextUtils.isEmpty(url)) {
                Bundle bundle = new Bundle();
                bundle.putString("URL", url);
                bundle.putString("title", list.get(position).getTitle());
                if (intent == null) {
                    intent = new Intent();
                }
                intent.putExtras(bundle);
                intent.setClass(getActivity(), HelpWebActivity.class);
                startActivity(intent);
            }
        });
        //设置轮播时间
        banner.setDelayTime(6000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * 公交线路跳转
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @OnItemClick(R.id.olvAllHistory)
    void setOlvAllHistory(AdapterView<?> parent, View view, int position,
                          long id) {
        // The tapped record is saved to history again before its directions are fetched from the
        // server by searchAndUpdate.
        LineBean bean = (LineBean) mBusLineRecords.get(position);
        mBusMan.saveBusLineToHistory(bean);
        searchAndUpdate(bean);
    }

    /**
     * 更多公交线路
     */
    @OnClick(R.id.llAllTitle)
    public void setLlAllTitle() {
        // The "more lines" header opens line search, the same target as the search shortcut.
        intent = new Intent(getActivity(), BusActivity.class);
        intent.putExtra("type", "line");
        startActivity(intent);
    }

    /**
     * 扫描站点二维码
     */
    @OnClick(R.id.ivOtherMessage)
    public void setIvOtherMessage() {
        doQRAScaning();
    }

    /**
     * 更多乘车码
     */
    @OnClick(R.id.llBusCode)
    void setLlBusCode() {
        // Asks the host MainActivity to show its second page, as the cloud card shortcut does.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).setLlSecondPage();
        }
    }

    /**
     * 在线充值
     */
    @OnClick(R.id.llRechargeMoney)
    void setLlRechargeMoney() {
        // Online recharge is gated on login like the grid's gated entries.
        if (SmartBusApp.getInstance().isUserLogin()) {
            intent = new Intent(getActivity(), NetChargeActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 定制公交
     */
    @OnClick(R.id.llMadeCustom)
    void setLlMadeCustom() {
        if (SmartBusApp.getInstance().isUserLogin()) {
            // After confirmation this registers with the WeChat open SDK and sends a request to
            // launch the configured mini program at pages/index/index; any exception, such as
            // WeChat being unavailable, becomes a short toast. Logged-out users are sent to
            // LoginActivity without a dialog.
            new AlertDialogUtil(requireActivity()).showDialog("该操作将会打开微信 跳转小程序页面!", new AlertDialogCallBack() {

                @Override
                public void confirm() {
                    try {
                        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINI_PROGRAM_ID";  // 填小程序原始id
                        req.path = "pages/index/index";  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        req.miniprogramType = 0;//可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                    } catch (Exception e) {
                        Toast.makeText(getContext(), getString(R.string.wexin_hint), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void cancel() {

                }

                @Override
                public int getData(int position) {
                    return 0;
                }
            });
        } else {
            intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 公交查询
     */
    @OnClick(R.id.llSearchBus)
    void setLlSearchBus() {
        // The custom search row also opens BusActivity in "line" mode.
        intent = new Intent(getActivity(), BusActivity.class);
        intent.putExtra("type", "line");
        startActivity(intent);
    }

    /**
     * Stores the code and name for the async callback, then asks BusManager for locally stored
     * directions of this code. If some exist, message 5 is sent after 300 ms to pick one.
     * Otherwise getLineStation is posted, its reply is stored locally and added to mLineList, and
     * message 5 follows.
     */
    private void queryBusLine(String lineCode, String linename, int lineType) {
        SEARCH_LINE = lineCode;
        SEARCH_LINENAME = linename;
        mLineList = mBusMan.getLineByLineCode(lineCode);
        if (mLineList.size() == 0) {
            String url = ConstData.constDataURL + "!getLineStation.shtml";
            LogUtils.d("url-->" + url);
            RequestParams params = new RequestParams();
            params.put("lineCode", lineCode);

            RequestClient.post(url, params,
                    new LoadCacheResponseLoginouthandler(null,
                            new LoadDatahandler() {

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    Log.d("getLineInfo:",
                                            "get line and station data");

                                }

                                @Override
                                public void onSuccess(String data) {
                                    super.onSuccess(data);
                                    // A reply arriving after the view is destroyed is dropped
                                    // before any parsing or storing.
                                    if (getView() == null) return;
                                    // A successful reply re-enables the history list, which
                                    // onFailure disables.
                                    olvAllHistory.setEnabled(true);
                                    try {
                                        JSONObject resBody = new JSONObject(data);
                                        JSONArray linesArray = resBody.getJSONArray("lineList");
                                        JSONArray stationsArray = resBody.getJSONArray("stationList");
                                        JSONArray timeArray = resBody.getJSONArray("busTimeList");

                                        // 放入两趟车站点
                                        List<StationBean> normalRoadList = new ArrayList<StationBean>();
                                        List<StationBean> revRoadList = new ArrayList<StationBean>();
                                        // 放入两趟车站距
                                        Collection<Float> normalSDis = new ArrayList<Float>();
                                        Collection<Float> revSDis = new ArrayList<Float>();

                                        // 添加公交时间
                                        JSONObject tempBusTimes;

                                        // Stored times for this line code are deleted first, then
                                        // one BusTime object is refilled and saved per row, so
                                        // each save must persist the values current at the moment
                                        // it is called.
                                        BusTime busTimes = new BusTime();
                                        busTimes.setLineCode(SEARCH_LINE);
                                        mBusMan.deleteBusTime(busTimes);
                                        for (int i = 0; i < timeArray.length(); i++) {
                                            tempBusTimes = timeArray.getJSONObject(i);
                                            busTimes.setSxx(tempBusTimes.getString("sxx"));
                                            busTimes.setBeginTime(tempBusTimes.getString("beginTime"));
                                            busTimes.setEndTime(tempBusTimes.getString("endTime"));
                                            // 保存到本地
                                            mBusMan.saveBusTime(busTimes);
                                        }
                                        // 解析站台
                                        JSONObject tep;
                                        for (int i = 0; i < stationsArray.length(); i++) {
                                            tep = stationsArray.getJSONObject(i);
                                            StationBean sb = new StationBean();
                                            // Reading through toString and parseInt accepts
                                            // stationOrder and middleMark sent either as JSON
                                            // numbers or numeric strings.
                                            sb.setMiddleMark(Integer.parseInt(tep.get("middleMark").toString()));
                                            sb.setStationOrder(Integer.parseInt(tep.get("stationOrder").toString()));
                                            sb.setDis(tep.getString("staDis"));
                                            sb.setStationName(tep.get("stationName").toString());
                                            sb.setArea(mCityMan.getSelectCityCode());
                                            sb.setLng(Double.parseDouble(tep.get("lon").toString()));
                                            sb.setLat(Double.parseDouble(tep.get("lat").toString()));
                                            sb.setState(SEARCH_LINE);
                                            sb.setId(tep.get("sxx").toString());
                                            // Stations with sxx "0" go to the normal-direction
                                            // list and every other value goes to the reverse list,
                                            // each with its distance; stations with sxx 0, 0 and 1
                                            // give two normal stations and one reverse.
                                            if (tep.get("sxx").toString().equals("0")) {
                                                normalRoadList.add(sb);
                                                normalSDis.add(Float.parseFloat(sb.getDis()));
                                            } else {
                                                revSDis.add(Float.parseFloat(sb.getDis()));
                                                revRoadList.add(sb);
                                            }
                                        }

                                        // 解析线路
                                        JSONObject line;
                                        for (int i = 0; i < linesArray.length(); i++) {
                                            line = linesArray.getJSONObject(i);

                                            // Each line row becomes one direction: lineId holds
                                            // its sxx, gid is the current time in milliseconds,
                                            // and the station list for the matching direction is
                                            // serialised into it.
                                            LineBean lineBean = new LineBean();
                                            lineBean.setLineType(lineType);
                                            lineBean.setLineId(line.getInt("sxx"));
                                            lineBean.setLineCode(SEARCH_LINE);
                                            lineBean.setLineName(SEARCH_LINENAME);
                                            lineBean.setGid(Long.toString(new Date().getTime()));
                                            lineBean.setBeginStation(line.get("beginStation").toString());
                                            lineBean.setEndStation(line.get("endStation").toString());
                                            lineBean.setCityCode(mCityMan.getSelectCityCode());
                                            // 添加该线路对应的站台
                                            byte[] out = null;
                                            if (line.get("sxx").toString().equals("0")) {
                                                out = CharUtil.objectToByte(normalRoadList.toArray());
                                                lineBean.setStationSerial(out);
                                                lineBean.setStationDistances(normalSDis.toArray(new Float[normalSDis.size()]));
                                            } else {
                                                out = CharUtil.objectToByte(revRoadList.toArray());
                                                lineBean.setStationSerial(out);
                                                lineBean.setStationDistances(revSDis.toArray(new Float[revSDis.size()]));
                                            }
                                            mLineList.add(lineBean);
                                            // 本地没有存
                                            if (mBusMan.getLocalLine(lineBean).size() == 0) {
                                                mBusMan.saveBusLine(lineBean);
                                                Log.d("-----线路站点存入本地--------", "存储");
                                                System.out.println("返回的线路站点" + data);
                                            }
                                        }

                                        // Message 5 is sent only after every direction has been
                                        // added to mLineList, so the handler sees the complete
                                        // set.
                                        mHandler.sendEmptyMessage(5);

                                    } catch (JSONException e) {
                                        Log.e("数据返回错误6", "未解析返回的线路站点");
                                    }
                                }

                                @Override
                                public void onFailure(String error_msg,
                                                      String timeOutApi) {
                                    super.onFailure(error_msg, timeOutApi);
                                    Log.e("连接数据库错误6", "可能网络不通或Ip地址错误");
                                    // On failure the history list is disabled until a later
                                    // successful reply re-enables it.
                                    if (getView() == null) return;
                                    olvAllHistory.setEnabled(false);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                }

                            }));

        } else {
            mHandler.sendEmptyMessageDelayed(5, 300);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan result with data is handled; results for request code 1 from the
        // line detail screen are ignored.
        if (requestCode == 10010 && resultCode == Activity.RESULT_OK && data != null) {
            final String qrCode = data.getStringExtra("codedContent");
            Log.d("lllllllll", "扫描结果为：" + qrCode);
            // The scanned text must contain both "station=" and "&sxx="; anything after the first
            // "?" is used, split on "&", and the first 8 and 4 characters are dropped to remove
            // "station=" and "sxx=". For "x?station=Park&sxx=12" this gives stationName "Park" and
            // sxx "12", and the station parameter must come first.
            if (qrCode.contains("&sxx=") && qrCode.contains("station=")) {
                int indexOf = qrCode.indexOf("?");
                String content = qrCode;
                if (indexOf > 0) {
                    content = qrCode.substring(indexOf + 1);
                }
                String[] temp = content.split("&");
                final String stationName = temp[0].substring(8);
                final String sxx = temp[1].substring(4);
                // The scan is reported to the server before BusYzymActivity opens with the station
                // name and sxx as extras.
                statistics(sxx);
                Log.d("lllllllll", "stationName=" + stationName + ";;;sxx=" + sxx);
                startActivity(new Intent(requireContext(), BusYzymActivity.class).putExtra("stationName", stationName).putExtra("sxx", sxx));
            } else {
                Toast.makeText(requireContext(), "不能识别的二维码!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 采集
     *
     * @param sxx
     */
    private void statistics(String sxx) {
        // Sends a GET with the scanned sxx as "stationIdx", tagged with this fragment; the reply
        // is only logged and errors only printed, so the user flow does not wait on it.
        OkGo.<String>get(ServerSetting.at("https://weixin.citybus.example/app-services/sys/QRCode/useStationQrCode"))
                .tag(this)
                .params("stationIdx", sxx)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d("一站一码统计结果：" + response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (response.getException() != null) {
                            response.getException().printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; the adapter is dropped because it belongs to the
        // destroyed list view.
        unbinder.unbind();
        bustLineAdapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For a logged-in user with a non-empty saved password that fails
        // ChangeWordActivity.checkPwd, the weak-password dialog is shown. History and favourites
        // are then reloaded on every resume, whether or not anyone is logged in.
        if (SmartBusApp.getInstance().isUserLogin()) {
            String passWord = SharePreferencesUtils.getString(getActivity(), "passWord", "");
            if (!TextUtils.isEmpty(passWord)) {
                if (!ChangeWordActivity.checkPwd(passWord)) {
                    showAlertDialog();
                }
            }
        }
        setHistory();
        initCollectStation();
    }

    /**
     * 确定弹框提示
     */
    public void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("检测到您的密码强度太低，请尽快修改");
        builder.setPositiveButton("去修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(getActivity(), ChangeWordActivity.class));

            }
        });

        // The dialog cannot be cancelled, so its only button, which opens ChangeWordActivity, is
        // the only way to close it.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void setAdvertTop(AdvertTop advertTop) {
        advertTopList.clear();
        // Code 0 fills the banner sources and starts the banner, code -1 shows the server message,
        // and any other code leaves the banner unchanged; the refresh spinner stops in all cases.
        if (advertTop.getCode() == 0) {
            for (int i = 0; i < advertTop.getData().size(); i++) {
                advertTopList.add(advertTop.getData().get(i).getPicturesTexts());
            }
            setBanner(advertTop.getData());
        } else if (advertTop.getCode() == -1) {
            Toast.makeText(getActivity(), advertTop.getMsg(), Toast.LENGTH_SHORT).show();
        }
        if (ll != null)
            ll.setRefreshing(false);
    }

    @Override
    public void setAdvertDown(AdvertDown advert) {
        advertDownList.clear();
        // Code 0 copies the adverts into advertDownList and -1 shows the message; a new adapter is
        // then built either way, and tapping a row opens AdvertDetailActivity with the whole bean
        // as the "bean" extra.
        if (advert.getCode() == 0) {
            for (int i = 0; i < advert.getData().size(); i++) {
                advertDownList.add(advert.getData().get(i));
            }
        } else if (advert.getCode() == -1) {
            Toast.makeText(getActivity(), advert.getMsg(), Toast.LENGTH_SHORT).show();
        }
        mAdapter1 = new BaseRecyclerAdapter<AdvertDown.DataBean>(getActivity(), R.layout.adver_item_layout, advertDownList) {
            @Override
            public void convert(BaseViewHolder holder, AdvertDown.DataBean bean) {
                holder.setText(R.id.tv_title, "\t" + bean.getTitle());
                holder.setHtml(R.id.tv_content, bean.getPicturesTexts());
                holder.setOnClickListener(R.id.noticeItem, v -> {
                    intent = new Intent(getActivity(), AdvertDetailActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                });
            }
        };
        recyclerViewAdvert.setAdapter(mAdapter1);
        mAdapter.notifyDataSetChanged();
        if (ll != null)
            ll.setRefreshing(false);
    }

    @Override
    public void setNotice(Notice notice) {
        noticeList.clear();
        ArrayList<SpannableString> slist = new ArrayList<>();
        // Notices count as successful for code 1, unlike code 0 for the adverts; any other code
        // shows the message and rolls an empty list.
        if (notice.getCode() == 1) {
            for (int i = 0; i < notice.getData().getNotice().size(); i++) {
                noticeList.add(notice.getData().getNotice().get(i));
            }
        } else {
            Toast.makeText(getActivity(), notice.getMsg(), Toast.LENGTH_SHORT).show();
        }
        Log.e("通知", noticeList.toString());
        for (int i = 0; i < noticeList.size(); i++) {
            SpannableString spString = new SpannableString(noticeList.get(i).getTitle());
            slist.add(spString);
        }
        // The roller is created once and kept, so later calls only replace its titles and restart
        // it; titles change every 3000 ms and a tap on any of them opens the notice list.
        if (rollVerticalUtil == null)//防止重复出现
            rollVerticalUtil = new RollVerticalUtil(getActivity(), vvpNoticeShow, null, 3000, new RollVerticalUtil.RollCallBack() {
                @Override
                public void RollClick(int index) {
                    intent = new Intent(getActivity(), NoticeListActivity1.class);
                    startActivity(intent);
                }

                @Override
                public void RollChange(int index) {

                }
            });
        rollVerticalUtil.setListPath(slist);
        rollVerticalUtil.startTrans();
    }

    @Override
    public void setAdvertMessage(String s) {
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.button46)
    public void onViewClicked() {
        intent = new Intent(getActivity(), NoticeListActivity1.class);
        startActivity(intent);
    }

    @OnClick(R.id.llAllNotice)
    void setLlAllNotice() {
        intent = new Intent(getActivity(), NoticeListActivity1.class);
        startActivity(intent);
    }

    /**
     * Each radio button reacts only when it becomes checked, showing its own list and hiding the
     * other, so the unchecked event of the partner button has no effect.
     */
    @OnCheckedChanged(R.id.rbRecentSelect)
    void setRbRecentSelect(boolean checked) {
        if (checked) {
            olvAllHistory.setVisibility(View.VISIBLE);
            olvUserCollect.setVisibility(View.GONE);
        }
    }

    @OnCheckedChanged(R.id.rbCollectStation)
    void setRbCollectStation(boolean checked) {
        if (checked) {
            olvAllHistory.setVisibility(View.GONE);
            olvUserCollect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the tapped line's directions from the server without consulting or writing the local
     * line store, though bus times are still replaced locally. Stations are split by sxx as in
     * queryBusLine, and BusLineDetailActivity is started with request code 1 for each parsed
     * direction whose lineId equals the tapped record's lineId.
     */
    private void searchAndUpdate(final LineBean lineCode) {
        String url = ConstData.constDataURL
                + "!getLineStation.shtml?lineCode=" + lineCode.getLineCode();
        LogUtils.d("lineCode=" + lineCode.getLineCode());
        RequestParams params = new RequestParams();
        params.put("lineCode", lineCode.getLineCode());
        RequestClient.post(url, params, new LoadCacheResponseLoginouthandler(
                getContext(), new LoadDatahandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String data) {
                LogUtils.d("data=" + data);
                super.onSuccess(data);
                // A reply arriving after the view is gone is dropped before anything is stored or
                // launched.
                if (getView() == null) return;
                try {
                    List<LineBean> tempList = new ArrayList<>();
                    JSONObject resBody = new JSONObject(data);
                    JSONArray linesArray = resBody.getJSONArray("lineList");
                    JSONArray stationsArray = resBody.getJSONArray("stationList");
                    JSONArray timeArray = resBody.getJSONArray("busTimeList");

                    // 放入两趟车站点
                    List<StationBean> normalRoadList = new ArrayList<StationBean>();
                    List<StationBean> revRoadList = new ArrayList<StationBean>();
                    // 放入两趟车站距
                    Collection<Float> normalSDis = new ArrayList<Float>();
                    Collection<Float> revSDis = new ArrayList<Float>();

                    // 添加公交时间
                    JSONObject tempBusTimes;

                    BusTime busTimes = new BusTime();
                    busTimes.setLineCode(lineCode.getLineCode());
                    mBusMan.deleteBusTime(busTimes);
                    for (int i = 0; i < timeArray.length(); i++) {
                        tempBusTimes = timeArray.getJSONObject(i);
                        busTimes.setSxx(tempBusTimes.getString("sxx"));
                        busTimes.setBeginTime(tempBusTimes.getString("beginTime"));
                        busTimes.setEndTime(tempBusTimes.getString("endTime"));
                        // 保存到本地
                        mBusMan.saveBusTime(busTimes);
                    }
                    // 解析站台
                    JSONObject tep;
                    for (int i = 0; i < stationsArray.length(); i++) {
                        tep = stationsArray.getJSONObject(i);
                        StationBean sb = new StationBean();
                        sb.setMiddleMark(tep.getInt("middleMark"));
                        sb.setStationOrder(tep.getInt("stationOrder"));
                        sb.setDis(tep.getString("staDis"));
                        sb.setStationName(tep.get("stationName").toString());
                        // Stations here take the current city code while each LineBean below keeps
                        // the city code of the tapped history record.
                        sb.setArea(mCityMan.getCurrentCityCode());
                        sb.setLng(Double.parseDouble((tep.get("lon")).toString()));
                        sb.setLat(Double.parseDouble((tep.get("lat")).toString()));
                        sb.setState(lineCode.getLineCode());
                        sb.setId(tep.get("sxx").toString());
                        if (tep.get("sxx").toString().equals("0")) {
                            normalRoadList.add(sb);
                            normalSDis.add(Float.parseFloat(sb.getDis()));
                        } else {
                            revSDis.add(Float.parseFloat(sb.getDis()));
                            revRoadList.add(sb);
                        }
                    }

                    // 解析线路
                    JSONObject line;
                    for (int i = 0; i < linesArray.length(); i++) {
                        line = linesArray.getJSONObject(i);

                        LineBean lineBean = new LineBean();
                        lineBean.setLineType(lineCode.getLineType());
                        lineBean.setLineId(line.getInt("sxx"));
                        lineBean.setLineCode(lineCode.getLineCode());
                        lineBean.setLineName(lineCode.getLineName());
                        lineBean.setGid(Long.toString(new Date().getTime()));
                        lineBean.setBeginStation(line.get("beginStation").toString());
                        lineBean.setEndStation(line.get("endStation").toString());
                        lineBean.setCityCode(lineCode.getCityCode());
                        // 添加该线路对应的站台
                        byte[] out = null;
                        if (line.get("sxx").toString().equals("0")) {
                            out = CharUtil.objectToByte(normalRoadList.toArray());
                            lineBean.setStationSerial(out);
                            lineBean.setStationDistances(normalSDis
                                    .toArray(new Float[normalSDis.size()]));
                        } else {
                            out = CharUtil.objectToByte(revRoadList.toArray());
                            lineBean.setStationSerial(out);
                            lineBean.setStationDistances(revSDis
                                    .toArray(new Float[revSDis.size()]));
                        }
                        tempList.add(lineBean);
                    }

                    // No break follows the launch, so every direction whose lineId matches is
                    // selected and started in turn.
                    for (int i = 0; i < tempList.size(); i++) {
                        if (tempList.get(i).getLineId() == lineCode.getLineId()) {
                            mBusMan.setSelectedLine(tempList.get(i));
                            startActivityForResult(new Intent(getActivity(),
                                    BusLineDetailActivity.class), 1);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error_msg, String timeOutApi) {
                // Failures are only logged; nothing opens.
                super.onFailure(error_msg, timeOutApi);
                Log.e("连接数据库错误", "可能网络不通或Ip地址错误7");
                Log.e("调用", "7");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // Any granted request opens the scanner with request code 10010 whatever requestCode it
        // was, which is correct here because camera access is the only permission this fragment
        // requests.
        Intent intent = new Intent(requireActivity(), CaptureActivity.class);
        startActivityForResult(intent, 10010);
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {

    }
}

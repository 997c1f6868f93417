/*
 * Builds the bus app's home tab: a top image carousel, a rolling notice strip, a five-column grid
 * of feature shortcuts, and two switchable lists of recently viewed lines and the user's collected
 * lines. onCreateView binds the views and asks AdvertPresenter for carousel adverts and notices,
 * which come back through the AdvertContract.View callbacks setAdvertTop, setAdvertDown and
 * setNotice. Collected lines come from an OkGo POST whose callback posts message 1 to mHandler,
 * and mHandler then builds the collect list. Tapping a collected line runs queryBusLine, which
 * loads or downloads that line's stations and posts message 5 so mHandler can pick the matching
 * direction and open BusLineDetailActivity. History taps instead always refetch through
 * searchAndUpdate.
 */
package main.sheet.fragment;

import android.app.AlertDialog;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import main.ServerSetting;
import main.Charge.NetChargeActivity;
import main.Charge.RidecodeActivity;
import main.coupon.activity.WebShopH5Activity;
import main.customizedBus.home.activity.CustomizedBusHomeActivity;
import main.login.LoginActivity;
import main.other.BusMediaActivity;
import main.other.OtherListActivity;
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
import main.sheet.complaints.ComplaintsUpActivity;
import main.sheet.module.AdvertContract;
import main.sheet.notice.NoticeListActivity1;
import main.sheet.presenter.AdvertPresenter;
import main.sheet.smk.SmkListActivity;
import main.smart.activity.WebBaoCheActivity;
import main.smart.activity.WebDetailsActivity;
import main.smart.bus.activity.BusActivity;
import main.smart.bus.activity.BusLineDetailActivity;
import main.smart.bus.activity.BusStationDetailActivity;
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
 * Implements the presenter's view contract so AdvertPresenter can push carousel adverts, lower
 * adverts, notices and error messages back into this fragment's widgets.
 */
public class Fragment01 extends Fragment implements AdvertContract.View {

    /**
     * Created in onCreateView with this fragment as its view; every advert and notice request goes
     * through it.
     */
    AdvertPresenter advertPresenter;
    /**
     * Created on the first setNotice call and kept, so later refreshes only replace the rolling
     * titles and restart the animation.
     */
    RollVerticalUtil rollVerticalUtil;
    /**
     * Shared by all click handlers. Most of them assign a new Intent before launching. The banner
     * listener reuses the one already held and only creates one when it is null, adding its extras
     * on top of any already there.
     */
    Intent intent;
    /**
     * Adapter of the shortcut grid, built once in setItemAdapter over itemList.
     */
    BaseRecyclerAdapter mAdapter;
    /**
     * Adapter of the lower advert list, rebuilt on every setAdvertDown call.
     */
    BaseRecyclerAdapter mAdapter1;
    View view;
    /**
     * ButterKnife binding released in onDestroyView. After that the bound fields no longer reach a
     * live view, which is why the async callbacks check getView() before touching widgets.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerViewAdvert)
    RecyclerView recyclerViewAdvert;
    @BindView(R.id.maxRecyclerView)
    RecyclerView maxRecyclerView;
    @BindView(R.id.tvAdvert)
    TextView tvAdvert;//更多公告
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.vvpNoticeShow)
    VerViewPager vvpNoticeShow;//公告滚动条
    @BindView(R.id.ivOtherMessage)
    ImageView ivOtherMessage;
    /**
     * Created by the first setHistory call and only notified afterwards, because it wraps
     * mBusLineRecords, which is refilled in place.
     */
    private BusLineAdapter bustLineAdapter;
    /**
     * Set when a collected line is tapped. Case 5 of mHandler matches loaded lines against its
     * code and direction, so it must be filled before message 5 arrives.
     */
    private FavorLineBean mFavorBusLine;             //线路信息对象（收藏的线路或刷卡记录）
    @BindView(R.id.rlMiddleAdvert)
    RelativeLayout rlMiddleAdvert;
    /**
     * Carousel picture strings handed to the banner's image loader, in the same order as the
     * advert data, so a banner position indexes both.
     */
    List<String> advertTopList = new ArrayList<>();
    List<AdvertDown.DataBean> advertDownList = new ArrayList<>();
    List<Notice.DataBean.NoticeBean> noticeList = new ArrayList<>();
    //宫格按键对应的对象
    List<ItemBean> itemList = new ArrayList<>();
    /**
     * Pull-to-refresh container; setAdvertTop and setAdvertDown stop its spinner.
     */
    @BindView(R.id.ll)
    SwipeRefreshLayout ll;

    @BindView(R.id.rbRecentSelect)
    RadioButton rbRecentSelect;
    @BindView(R.id.rbCollectStation)
    RadioButton rbCollectStation;
    @BindView(R.id.olvUserCollect)
    OpenListView olvUserCollect;
    @BindView(R.id.olvAllHistory)
    OpenListView olvAllHistory;
    @BindView(R.id.llMadeCustom)
    LinearLayout llMadeCustom;
    @BindView(R.id.llSearchBus)
    LinearLayout llSearchBus;
    @BindView(R.id.llBusCode)
    LinearLayout llBusCode;
    @BindView(R.id.llRechargeMoney)
    LinearLayout llRechargeMoney;
    @BindView(R.id.llAllTitle)
    LinearLayout llAllTitle;
    @BindView(R.id.llAllNotice)
    LinearLayout llAllNotice;

    //历史线路记录
    private final ArrayList mBusLineRecords = new ArrayList();
    /**
     * Singleton that holds the selected line, the line history and locally stored lines and bus
     * times.
     */
    private BusManager mBusMan;
    private CityManager mCityMan;

    /**
     * Inflates and binds the layout, starts the presenter requests, sizes the middle advert, fills
     * the shortcut grid and wires pull-to-refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment01, container, false);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager ms = new LinearLayoutManager(getActivity());
        recyclerViewAdvert.setLayoutManager(ms);
        advertPresenter = new AdvertPresenter(getActivity(), this);
        // The argument strings go to the presenter unchanged; notices arrive later through
        // setNotice.
        advertPresenter.getAdvertTop("0", "5", "");
        advertPresenter.getNotice("1", "4", "");

        // Collected lines are requested here only for a signed-in user.
        if(SmartBusApp.getInstance().isUserLogin()){
            initCollectStation();
        }

        // Fetched after the first collection request, which does not use them. They are needed
        // later by setHistory, mHandler case 5, queryBusLine and searchAndUpdate.
        mBusMan = BusManager.getInstance();
        mCityMan = CityManager.getInstance();

        // Height is the window width divided by 2.25, a 9:4 box. A 1080-pixel-wide window gives
        // (int)(1080 / 2.25) = 480 pixels.
        rlMiddleAdvert.getLayoutParams().height = (int) (MainUtil.getWindowWidth(getActivity()) / 2.25);
        // itemList is filled first so the grid adapter created next shows all ten shortcuts.
        addItem();
        setItemAdapter();
        // Requests collected lines whatever the login state; the account parameter is then
        // whatever getUserName returns.
        initCollectStation();
        // Clears both advert lists, reloads collected lines and history, and re-requests the
        // carousel and notices. The spinner stays on until a presenter callback calls
        // setRefreshing(false).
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

    /**
     * Raw "data" array from the collection response, one string-keyed map per line. It is replaced
     * on each response and read by mHandler case 1.
     */
    private ArrayList<Map<String, Object>> linelist = new ArrayList<Map<String, Object>>();
    /**
     * Rows for olvUserCollect. AdvertDown.DataBean is used here only as a holder for line name,
     * code, end stations and direction.
     */
    List<AdvertDown.DataBean> collectDownList = new ArrayList<>();
    FragmentCollectAdapter collectadapter;
    /**
     * Both directions of the line being opened. queryBusLine fills it from local storage or the
     * server, and mHandler case 5 scans it.
     */
    private List<LineBean> mLineList = new ArrayList<LineBean>();                  //本线线路和站点信息对象

    /**
     * 获取收藏收藏数据
     */
    private void initCollectStation() {
        // The account sent to the collection endpoint is the stored user name.
        String userName = SmartBusApp.getInstance().getUserName();
        String URL = ServerSetting.at("http://bus-service.example:9008/hzapp/lineCollection/selectByAccount");
        // OkGo is initialised with the application on every call, before the request is built.
        OkGo.getInstance().init(getActivity().getApplication());
        HttpParams params = new HttpParams();
        params.put("account", userName);
        OkGo.<String>post(URL)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // Gson parses the body into a generic map. JSON numbers become Double and
                        // JSON arrays become lists of maps, so every value is read later with
                        // toString.
                        String data = response.body();
                        Map<String, Object> retMap;
                        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                        retMap = gson.fromJson(data,
                                new TypeToken<Map<String, Object>>() {
                                }.getType());

                        if (linelist != null) {
                            linelist.clear();
                        } else {
                            linelist = new ArrayList<Map<String, Object>>();
                        }
                        // Replaces linelist with the response's "data" array. The clear above only
                        // empties the previous list object.
                        linelist = (ArrayList<Map<String, Object>>) retMap.get("data");
                        // The success flag is compared as text, so both a JSON boolean true and
                        // the string "true" match. Message 1 rebuilds the list. Message 2 has no
                        // case in mHandler, so on failure the current list stays shown.
                        if (retMap.get("success") != null) {
                            if (retMap.get("success").toString().equals("true")) {
                                mHandler.sendEmptyMessage(1);
                            } else {
                                mHandler.sendEmptyMessage(2);
                            }
                        }

                    }


                    @Override
                    public void onError(Response<String> response) {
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
     * Handler bound to the looper of the thread that creates the fragment. Message 1 rebuilds the
     * collect list and message 5 opens a line's detail screen. It returns early once the
     * fragment's view is gone, so no unbound widget is touched.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (getView() == null) return;
            switch (msg.what) {
                case 1:

                    // Cleared before refilling so repeated responses do not duplicate rows.
                    collectDownList.clear();
                    for (int i = 0; i < linelist.size(); i++) {
                        AdvertDown.DataBean dataBean = new AdvertDown.DataBean();
                        dataBean.setLinename(linelist.get(i).get("lineName").toString());
                        dataBean.setLinecode(linelist.get(i).get("lineNumber").toString());
                        dataBean.setStartingStation(linelist.get(i).get("startingStation").toString());
                        dataBean.setTerminus(linelist.get(i).get("terminus").toString());
                        // upOrDown arrives as a Gson Double, so the stored direction text looks
                        // like "0.0" or "1.0".
                        dataBean.setSxx(linelist.get(i).get("upOrDown").toString());
                        collectDownList.add(dataBean);

                    }
                    // A new adapter is built for each response. Its click callback records the
                    // tapped line in mFavorBusLine and then asks queryBusLine to load its
                    // stations.
                    collectadapter = new FragmentCollectAdapter(getActivity(), collectDownList, (item, postion, type) -> {
                        AdvertDown.DataBean itembean = (AdvertDown.DataBean) item;
                        mFavorBusLine = new FavorLineBean();
                        mFavorBusLine.setLineCode(itembean.getLinecode());
                        mFavorBusLine.setLineName(itembean.getLinename());
                        // Parses the direction through Double because of Gson's number format:
                        // "1.0" becomes 1.0, cast to 1, which is compared with LineBean.getLineId
                        // in case 5.
                        mFavorBusLine.setLineSxx((int) Double.parseDouble(itembean.getSxx()));
                        queryBusLine(itembean.getLinecode(), itembean.getLinename());
                        //查询线路
                    });
                    olvUserCollect.setAdapter(collectadapter);
                break;
                case 5:
                    // Finds the loaded line whose code equals the tapped favourite's code and
                    // whose lineId equals its direction. BusManager keeps it as the selected line
                    // for BusLineDetailActivity, which is started with request code 1. The break
                    // stops at the first match, and nothing opens when no line matches.
                    for (int i = 0; i < mLineList.size(); i++) {
                        LineBean line = mLineList.get(i);
                        if (line.getLineCode().equals(mFavorBusLine.getLineCode()) && line.getLineId() == mFavorBusLine.getLineSxx() ) {
                            mBusMan.setSelectedLine(line);
                            startActivityForResult(new Intent(getActivity(), BusLineDetailActivity.class), 1);
                            break;
                        }
                    }

                    break;
            }
        }

    };

    /**
     * Copies history newest first by removing from the end of the list returned by
     * getBusLineHistory until it is empty. A history of [A, B, C] becomes [C, B, A] in
     * mBusLineRecords.
     */
    private void setHistory() {
        try {
            List<LineBean> list = mBusMan.getBusLineHistory();
            List<LineBean> retlist = new ArrayList<>();
            while (list.size() > 0) {
                retlist.add(list.remove(list.size() - 1));
            }
            mBusLineRecords.clear();
            mBusLineRecords.addAll(retlist);
            // The adapter is attached to olvAllHistory only once; later calls just notify it of
            // the refilled list.
            if (bustLineAdapter == null) {
                bustLineAdapter = new BusLineAdapter(getActivity(), mBusLineRecords);
                olvAllHistory.setAdapter(bustLineAdapter);
            } else {
                bustLineAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置九宫格的adapter
     */
    private void setItemAdapter() {
        // Five columns, so the ten shortcuts fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        maxRecyclerView.setLayoutManager(gridLayoutManager);
        // convert shows each item's name and icon. The click dispatches by comparing the shown
        // name with string resources, so each item's name must come from the same resource its
        // branch checks.
        mAdapter = new BaseRecyclerAdapter<ItemBean>(getActivity(), R.layout.adapter_itembean, itemList) {
            @Override
            public void convert(BaseViewHolder holder, ItemBean itemBean) {
                holder.setText(R.id.textView, itemBean.getName());
                holder.setImageResource(R.id.imageView, itemBean.getIconId());
                holder.setOnClickListener(R.id.linearLayout, v -> {
                    if (itemBean.getName().equals(getResources().getString(R.string.search_line))) {
                        intent = new Intent(getActivity(), BusActivity.class);
                        intent.putExtra("type", "line");
                        startActivity(intent);
                    } else if (itemBean.getName().equals(getResources().getString(R.string.search_site))) {
                        intent = new Intent(getActivity(), main.smart.bus.activity.BusActivity.class);
                        intent.putExtra("type", "station");
                        startActivity(intent);
                    } else if (itemBean.getName().equals(getResources().getString(R.string.bus_map))) {
                        intent = new Intent(getActivity(), BusStationDetailActivity.class);
                        startActivity(intent);

                    } else if (itemBean.getName().equals(getResources().getString(R.string.bus_station_search))) {
                        intent = new Intent(getActivity(), BusActivity.class);
                        intent.putExtra("type", "search");
                        startActivity(intent);

                    } else if (itemBean.getName().equals(getResources().getString(R.string.busmode))) {
                        intent = new Intent(getActivity(), CustomizedBusHomeActivity.class);
                        startActivity(intent);

                    } else if (itemBean.getName().equals(getResources().getString(R.string.suggest_user))) {
                        intent = new Intent(getActivity(), ComplaintsUpActivity.class);
                        startActivity(intent);
                    } else if (itemBean.getName().equals(getResources().getString(R.string.bus_total_get))) {
                        // Login-gated shortcuts open LoginActivity instead when no user is signed
                        // in; the same pattern repeats in the branches below.
                        if (SmartBusApp.getInstance().isUserLogin()) {
                            intent=new Intent(getActivity(), WebBaoCheActivity.class);
                        } else {
                            intent = new Intent(getActivity(), LoginActivity.class);
                        }
                        startActivity(intent);

                    } else if (itemBean.getName().equals(getResources().getString(R.string.shop_integral))) {

                        if (SmartBusApp.getInstance().isUserLogin()) {
                            intent = new Intent(getActivity(), WebShopH5Activity.class);
                        } else {
                            intent = new Intent(getActivity(), LoginActivity.class);
                        }
                        startActivity(intent);

                    } else if (itemBean.getName().equals(getResources().getString(R.string.cloud_card))) {

                        // Switches MainActivity to its second page, so this fragment must be
                        // hosted by MainActivity for the cast to succeed.
                        if (SmartBusApp.getInstance().isUserLogin()) {
                            ((MainActivity) getActivity()).setLlSecondPage();

                        } else {
                            intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    } else if (itemBean.getName().equals(getResources().getString(R.string.other))) {
                        // Only logs the fast-click check; the launch below does not depend on its
                        // result.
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
                    }else if(itemBean.getName().equals(getString(R.string.user_get))){
                        intent = new Intent(getActivity(), WebDetailsActivity.class);
                        intent.putExtra("showflag", "false");
                        intent.putExtra("type", "adbusiness");
                        intent.putExtra("loadUrl", ConstData.AD_BUSINESS);
                        startActivity(intent);
                    }else if (itemBean.getName().equals(getResources().getString(R.string.safe_money))) {
                        if (SmartBusApp.getInstance().isUserLogin()) {
                            intent = new Intent(getActivity(), CheckHomeActivity.class);
                            // Passes the tapped item's name to CheckHomeActivity as "isFrom".
                            intent.putExtra("isFrom", itemBean.getName());
                            startActivity(intent);
                        } else {
                            intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    } else if (itemBean.getName().equals(getResources().getString(R.string.antiepidemic))) {
                        if (SmartBusApp.getInstance().isUserLogin()) {
                            intent = new Intent(getActivity(), PreventionActivity.class);
                            startActivity(intent);
                        } else {
                            intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    } else if (itemBean.getName().equals(getResources().getString(R.string.cart_fix))) {
                        if (SmartBusApp.getInstance().isUserLogin()) {

                            intent = new Intent(getActivity(), WebDetailsActivity.class);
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
                    }
                });
            }
        };

        // Attaches the grid adapter; itemList is already filled by addItem.
        maxRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Builds the ten shortcuts in display order. Icons are looked up by drawable name at runtime
     * with getIdentifier, which returns 0 when no drawable has that name.
     */
    private void addItem() {
        ItemBean itemBean = new ItemBean();
        itemBean.setIconId(getResources().getIdentifier("icon_message_show", "drawable", getActivity().getPackageName()));
        itemBean.setName(getResources().getString(R.string.gong_gao));
        itemList.add(itemBean);

        itemBean = new ItemBean();
        itemBean.setIconId(getResources().getIdentifier("ic_search_site", "drawable", getActivity().getPackageName()));
        itemBean.setName(getResources().getString(R.string.search_site));
        itemList.add(itemBean);


        itemBean = new ItemBean();
        itemBean.setIconId(getResources().getIdentifier("icon_integral_shop", "drawable", getActivity().getPackageName()));
        itemBean.setName(getResources().getString(R.string.shop_integral));
        itemList.add(itemBean);

        itemBean = new ItemBean();
        itemBean.setIconId(getResources().getIdentifier("icon_year_card_check", "drawable", getActivity().getPackageName()));
        itemBean.setName(getResources().getString(R.string.safe_money));
        itemList.add(itemBean);

        itemBean = new ItemBean();
        itemBean.setIconId(getResources().getIdentifier("icon_antiepidemic", "drawable", getActivity().getPackageName()));
        itemBean.setName(getResources().getString(R.string.antiepidemic));
        itemList.add(itemBean);


        itemBean = new ItemBean();
        itemBean.setIconId(getResources().getIdentifier("icon_baoche", "drawable", getActivity().getPackageName()));
        itemBean.setName(getResources().getString(R.string.bus_total_get));
        itemList.add(itemBean);


        itemBean = new ItemBean();
        itemBean.setIconId(getResources().getIdentifier("icon_cart_fix", "drawable", getActivity().getPackageName()));
        itemBean.setName(getResources().getString(R.string.cart_fix));
        itemList.add(itemBean);

        //车载媒体
        itemBean = new ItemBean();
        itemBean.setIconId(getResources().getIdentifier("icon_bus_media", "drawable", getActivity().getPackageName()));
        itemBean.setName(getResources().getString(R.string.bus_media));
        itemList.add(itemBean);

        //广告商家
        itemBean = new ItemBean();
        itemBean.setIconId(getResources().getIdentifier("icon_get_adv", "drawable", getActivity().getPackageName()));
        itemBean.setName(getResources().getString(R.string.user_get));
        itemList.add(itemBean);

        itemBean = new ItemBean();
        itemBean.setIconId(getResources().getIdentifier("ic_other", "drawable", getActivity().getPackageName()));
        itemBean.setName(getResources().getString(R.string.other));
        itemList.add(itemBean);


    }


    /**
     * The banner shows advertTopList, while clicks read picturesUrls. setAdvertTop fills both from
     * the same data in the same order, so position i refers to the same advert. A click opens
     * HelpWebActivity with the advert's link and title, and only when the link is non-empty.
     */
    private void setBanner(final List<AdvertTop.DataBean> picturesUrls) {
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(advertTopList);
        banner.setOnBannerListener(position -> {
            String url = picturesUrls.get(position).getConnectionAddress();
            if (!TextUtils.isEmpty(url)) {
                Bundle bundle = new Bundle();
                bundle.putString("URL", url);
                bundle.putString("title", picturesUrls.get(position).getTitle());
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
     * Saves the tapped line to history again, then refetches its stations from the server through
     * searchAndUpdate before opening its details.
     */
    @OnItemClick(R.id.olvAllHistory)
    void setOlvAllHistory(AdapterView<?> parent, View view, int position, long id) {
        LineBean line = (LineBean) mBusLineRecords.get(position);
        mBusMan.saveBusLineToHistory(line);

        searchAndUpdate(line);
    }

    /**
     * Opens the bus search screen in line mode.
     */
    @OnClick(R.id.llAllTitle)
    void setLlAllTitle() {
        intent = new Intent(getActivity(), BusActivity.class);
        intent.putExtra("type", "line");
        startActivity(intent);
    }

    /**
     * Opens the wallet consumption web page for a signed-in user, otherwise the login screen.
     */
    @OnClick(R.id.ivOtherMessage)
    void setIvOtherMessage() {
        if (SmartBusApp.getInstance().isUserLogin()) {
            intent = new Intent(getActivity(), WebDetailsActivity.class);
            intent.putExtra("showflag", "false");
            intent.putExtra("type", "wallet");
            intent.putExtra("loadUrl", ConstData.cloudCardConsume);
        } else {
            intent = new Intent(getActivity(), LoginActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Switches MainActivity to its second page without a login check.
     */
    @OnClick(R.id.llBusCode)
    void setLlBusCode() {
        ((MainActivity) getActivity()).setLlSecondPage();
    }

    /**
     * Opens online recharge for a signed-in user, otherwise the login screen.
     */
    @OnClick(R.id.llRechargeMoney)
    void setLlRechargeMoney() {
        if (SmartBusApp.getInstance().isUserLogin()) {
            intent = new Intent(getActivity(), NetChargeActivity.class);
        } else {
            intent = new Intent(getActivity(), LoginActivity.class);

        }
        startActivity(intent);
    }


    /**
     * Launches a mini program through the WeChat open SDK. An API object is created and registered
     * with the app id, then a request is sent for the released program's index page. The result of
     * sendReq is not checked.
     */
    @OnClick({R.id.llMadeCustom})
    void setLlMadeCustom() {
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);
        api.registerApp(appId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始Id
        req.path = "pages/index/index";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    @OnClick(R.id.llSearchBus)
    void setLlSearchBus() {
        intent = new Intent(getActivity(), BusActivity.class);
        intent.putExtra("type", "line");
        startActivity(intent);
    }

    /**
     * Releases the ButterKnife binding; handlers check getView() so late responses do not use the
     * released views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    /**
     * Checks the saved password on every resume. An empty value is skipped, and one that fails
     * ChangeWordActivity.checkPwd brings up the warning dialog. History is reloaded so lines
     * opened elsewhere show up first.
     */
    @Override
    public void onResume() {
        super.onResume();
        String passWord = SharePreferencesUtils.getString(getActivity(), "passWord", "");
        if (!TextUtils.isEmpty(passWord)) {
            if (!ChangeWordActivity.checkPwd(passWord)) {
                showAlertDialog();
            }
        }
        setHistory();

    }

    /**
     * 一般的弹框
     *
     */
    public void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("检测到您的密码强度太低，请尽快修改");
        builder.setPositiveButton("去修改", (dialog, which) -> {
            dialog.dismiss();
            startActivity(new Intent(getActivity(), ChangeWordActivity.class));
        });


        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Code 0 fills the carousel strings and starts the banner with the same data. Code -1 shows
     * the server message, and other codes change nothing. The refresh spinner stops in every case.
     */
    @Override
    public void setAdvertTop(AdvertTop advertTop) {
        advertTopList.clear();
        if (advertTop.getCode() == 0) {
            for (int i = 0; i < advertTop.getData().size(); i++) {
                advertTopList.add(advertTop.getData().get(i).getPicturesTexts());
            }
            setBanner(advertTop.getData());
        } else if (advertTop.getCode() == -1) {
            Toast.makeText(getActivity(), advertTop.getMsg(), Toast.LENGTH_SHORT).show();
        }

        if (ll != null) {
            ll.setRefreshing(false);
        }
    }

    @Override
    public void setAdvertDown(AdvertDown advertDown) {
        advertDownList.clear();
        if (advertDown.getCode() == 0) {
            for (int i = 0; i < advertDown.getData().size(); i++) {
                advertDownList.add(advertDown.getData().get(i));
            }
        } else if (advertDown.getCode() == -1) {
            Toast.makeText(getActivity(), advertDown.getMsg(), Toast.LENGTH_SHORT).show();
        }
        mAdapter1 = new BaseRecyclerAdapter<AdvertDown.DataBean>(getActivity(), R.layout.adver_item_layout, advertDownList) {
            @Override
            public void convert(BaseViewHolder holder, AdvertDown.DataBean o) {
                // Titles get a leading tab and content is rendered as HTML. Tapping a row passes
                // the whole advert bean to AdvertDetailActivity.
                holder.setText(R.id.tv_title, "\t" + o.getTitle());
                holder.setHtml(R.id.tv_content, o.getPicturesTexts());
                holder.setOnClickListener(R.id.noticeItem, view -> {
                    intent = new Intent(getActivity(), AdvertDetailActivity.class);
                    intent.putExtra("bean", o);
                    startActivity(intent);
                });

            }
        };
        recyclerViewAdvert.setAdapter(mAdapter1);
        mAdapter.notifyDataSetChanged();
        if (ll != null) {
            ll.setRefreshing(false);
        }
    }

    @Override
    public void setNotice(Notice notice) {
        noticeList.clear();
        if (notice.getCode() == 1) {
            for (int i = 0; i < notice.getData().getNotice().size(); i++) {
                noticeList.add(notice.getData().getNotice().get(i));
            }
        } else {
            Toast.makeText(getActivity(), notice.getMsg(), Toast.LENGTH_SHORT).show();
        }

        Log.e("通知", noticeList.toString());
        ArrayList<SpannableString> sps = new ArrayList<>();
        // Each notice title becomes one rolling entry; an empty notice list gives an empty strip.
        for (int i = 0; i < noticeList.size(); i++) {
            SpannableString sp = new SpannableString(noticeList.get(i).getTitle());
            sps.add(sp);
        }
        if (rollVerticalUtil == null) {
            // Titles change every 3000 ms. Tapping any title opens the full notice list whatever
            // its index.
            rollVerticalUtil = new RollVerticalUtil(getActivity(), vvpNoticeShow, null, 3000, new RollVerticalUtil.RollCallBack() {
                @Override
                public void RollClick(int i) {
                    intent = new Intent(getActivity(), NoticeListActivity1.class);
                    startActivity(intent);


                }

                @Override
                public void RollChange(int i) {

                }
            });
        }
        // Replaces the titles and restarts the rolling on every notice response.
        rollVerticalUtil.setListPath(sps);
        rollVerticalUtil.startTrans();
    }

    @Override
    public void setAdvertMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the full notice list.
     */
    @OnClick(R.id.tvAdvert)
    public void onViewClicked() {
        startActivity(intent= new Intent(getActivity(),NoticeListActivity1.class));
    }

    /**
     * Opens the full notice list, like the advert text link.
     */
    @OnClick(R.id.llAllNotice)
    void setLlAllNotice() {
        startActivity(intent = new Intent(getActivity(), NoticeListActivity1.class));
    }


    /**
     * Only the newly checked button acts, so the unchecked event of the other button changes
     * nothing. Recent shows the history list and hides collected lines.
     */
    @OnCheckedChanged(R.id.rbRecentSelect)
    void setRbRecentSelect(boolean checked) {
        if (checked) {
            olvAllHistory.setVisibility(View.VISIBLE);
            olvUserCollect.setVisibility(View.GONE);
        }
    }

    /**
     * Shows collected lines and hides the history list.
     */
    @OnCheckedChanged(R.id.rbCollectStation)
    void setRbCollectStation(boolean checked) {
        if (checked) {
            olvAllHistory.setVisibility(View.GONE);
            olvUserCollect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the line being queried so the asynchronous callback in queryBusLine can read it. A
     * second tap before the response arrives overwrites it.
     */
    private String SEARCH_LINE;                       //查询的线路编号
    private String SEARCH_LINENAME;                       //查询的线路名称

    /**
     * 从服务端查询某条线路，并更新到本地数据库,
     * 接口为 !getLineStation.shtml
     *
     * @params {"lineCode":"0008"}
     */
    private void queryBusLine (String lineCode, String linename) {
        SEARCH_LINE = lineCode;
        SEARCH_LINENAME = linename;
        mLineList = mBusMan.getLineByLineCode(SEARCH_LINE);
        // mLineList is replaced by the local result, and the server path adds to it, so that list
        // must accept additions.
        if (mLineList.size()==0) {
            String url = ConstData.constDataURL + "!getLineStation.shtml";
            LogUtils.d("url-->" + url);
            RequestParams lineplayParam = new RequestParams();
            lineplayParam.put("lineCode", lineCode);

            RequestClient.post(url, lineplayParam, new LoadCacheResponseLoginouthandler(null, new LoadDatahandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.d("getLineInfo:", "get line and station data");
                }
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    if (getView() == null) return;
                    // Re-enables the history list in case an earlier failure disabled it.
                    olvAllHistory.setEnabled(true);
                    //此处应该解析返回的数据
                    try {
                        JSONObject jo = new JSONObject(response);
                        JSONArray lineArray = jo.getJSONArray("lineList");
                        JSONArray stationArray = jo.getJSONArray("stationList");
                        JSONArray busTimeArray = jo.getJSONArray("busTimeList");
                        List<StationBean> listStationA = new ArrayList<StationBean>(); //上行站点
                        List<StationBean> listStationB = new ArrayList<StationBean>(); //下行站点
                        Collection<Float> cl_disA = new ArrayList<Float>();
                        Collection<Float> cl_disB = new ArrayList<Float>();
                        // One BusTime object is reused. The line's stored times are deleted first,
                        // then each entry overwrites the fields and is saved. Two entries with sxx
                        // "0" and "1" give two saved rows for this line.
                        BusTime bussT = new BusTime();
                        bussT.setLineCode(SEARCH_LINE);
                        mBusMan.deleteBusTime(bussT);
                        for (int j=0;j<busTimeArray.length();j++) {
                            JSONObject bus = busTimeArray.getJSONObject(j);
                            bussT.setSxx(bus.getString("sxx"));
                            bussT.setBeginTime(bus.getString("beginTime"));
                            bussT.setEndTime(bus.getString("endTime"));
                            mBusMan.saveBusTime(bussT);
                        }

                        // Stations with sxx "0" go to the A list with their distances, all others
                        // to the B list. The two distance collections stay parallel to the two
                        // station lists.
                        for (int j=0;j<stationArray.length();j++) {
                            JSONObject stationJo = stationArray.getJSONObject(j);
                            StationBean station = new StationBean();
                            station.setDis(stationJo.getString("staDis"));
                            station.setStationName(stationJo.get("stationName").toString());
                            station.setArea(mCityMan.getSelectCityCode());
                            station.setLng(Double.parseDouble(stationJo.get("lon").toString()));
                            station.setLat(Double.parseDouble(stationJo.get("lat").toString()));
                            station.setState(SEARCH_LINE);
                            station.setId(stationJo.get("sxx").toString());
                            if (stationJo.get("sxx").toString().equals("0")) {
                                listStationA.add(station);
                                cl_disA.add(Float.parseFloat(station.getDis()));
                            } else {
                                cl_disB.add(Float.parseFloat(station.getDis()));
                                listStationB.add(station);
                            }
                        }
                        for (int i = 0; i < lineArray.length(); i++) {
                            JSONObject jo1 = lineArray.getJSONObject(i);
                            LineBean line = new LineBean();
                            // Direction comes from the server's sxx as an int. A line with sxx "0"
                            // gets the A stations serialized by CharUtil.objectToByte, any other
                            // the B stations.
                            line.setLineId(jo1.getInt("sxx"));
                            line.setLineCode(SEARCH_LINE);
                            line.setLineName(SEARCH_LINENAME);
                            // Gid is the current time in milliseconds, as text.
                            line.setGid(Long.toString(new Date().getTime()));
                            line.setBeginStation(jo1.get("beginStation").toString());
                            line.setEndStation(jo1.get("endStation").toString());
                            line.setCityCode(mCityMan.getSelectCityCode());
                            if (jo1.get("sxx").toString().equals("0")) {
                                line.setStationSerial(CharUtil.objectToByte(listStationA.toArray()));
                                line.setStationDistances(cl_disA.toArray(new Float[cl_disA.size()]));
                            } else {
                                line.setStationSerial(CharUtil.objectToByte(listStationB.toArray()));
                                line.setStationDistances(cl_disB.toArray(new Float[cl_disB.size()]));
                            }

                            mLineList.add(line);
                            // A line is stored locally only when no local copy exists; it is added
                            // to mLineList in either case.
                            List<LineBean> lineloc = mBusMan.getLocalLine(line);
                            if (lineloc.size()==0) {
                                mBusMan.saveBusLine(line);
                                Log.d("-----线路站点存入本地--------", "存储");
                                System.out.println("返回的线路站点" + response);
                            }
                        }
                        // Posted only after parsing succeeds. A JSON error is logged and no detail
                        // screen opens.
                        mHandler.sendEmptyMessage(5);
                    } catch (JSONException e) {
                        Log.e("数据返回错误6", "未解析返回的线路站点");
                    }
                }
                @Override
                public void onFailure(String error, String msg) {
                    super.onFailure(error, msg);
                    Log.e("连接数据库错误6", "可能网络不通或Ip地址错误");
                    if (getView() == null) return;
                    // Disables the history list after a failed request, once the view still
                    // exists.
                    olvAllHistory.setEnabled(false);
                }
                @Override
                public void onFinish() {
                    super.onFinish();
                }
            }));
        } else {
            // The 300 ms delay posts the detail lookup after this call returns, using the locally
            // found lines.
            mHandler.sendEmptyMessageDelayed(5,300);
        }
    }


    /**
     * Always refetches the tapped history line from the server, with its code in both the query
     * string and the body. It replaces the stored bus times and rebuilds both directions the same
     * way queryBusLine does, but does not store the lines. It then opens the detail screen for the
     * direction whose lineId equals the tapped line's.
     */
    private void searchAndUpdate(final LineBean lineCode) {
        String url = ConstData.constDataURL + "!getLineStation.shtml?lineCode=" + lineCode.getLineCode();
        LogUtils.d("lineCode=" + lineCode.getLineCode());
        RequestParams lineplayParam = new RequestParams();
        lineplayParam.put("lineCode", lineCode.getLineCode());
        RequestClient.post(url, lineplayParam, new LoadCacheResponseLoginouthandler(getContext(), new LoadDatahandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.d("data=" + response);
                super.onSuccess(response);
                if (getView() == null) return;
                try {
                    List<LineBean> linesList = new ArrayList<LineBean>();
                    //此处应该解析返回的数据
                    JSONObject jo = new JSONObject(response);
                    JSONArray lineArray = jo.getJSONArray("lineList");
                    JSONArray stationArray = jo.getJSONArray("stationList");
                    JSONArray busTimeArray = jo.getJSONArray("busTimeList");
                    List<StationBean> listStationA = new ArrayList<StationBean>(); //上行站点
                    List<StationBean> listStationB = new ArrayList<StationBean>(); //下行站点
                    Collection<Float> cl_disA = new ArrayList<Float>();
                    Collection<Float> cl_disB = new ArrayList<Float>();
                    BusTime bussT = new BusTime();
                    bussT.setLineCode(lineCode.getLineCode());
                    mBusMan.deleteBusTime(bussT);
                    for (int j = 0; j < busTimeArray.length(); j++) {
                        JSONObject bus = busTimeArray.getJSONObject(j);
                        bussT.setSxx(bus.getString("sxx"));
                        bussT.setBeginTime(bus.getString("beginTime"));
                        bussT.setEndTime(bus.getString("endTime"));
                        mBusMan.saveBusTime(bussT);
                    }

                    for (int j = 0; j < stationArray.length(); j++) {
                        JSONObject stationJo = stationArray.getJSONObject(j);
                        StationBean station = new StationBean();
                        station.setDis(stationJo.getString("staDis"));
                        station.setStationName(stationJo.get("stationName").toString());
                        // Stations take the current city code, while the lines below keep the
                        // tapped line's own city code.
                        station.setArea(mCityMan.getCurrentCityCode());
                        station.setLng(Double.parseDouble(stationJo.get("lon").toString()));
                        station.setLat(Double.parseDouble(stationJo.get("lat").toString()));
                        station.setState(lineCode.getLineCode());
                        station.setId(stationJo.get("sxx").toString());
                        if (stationJo.get("sxx").toString().equals("0")) {
                            listStationA.add(station);
                            cl_disA.add(Float.parseFloat(station.getDis()));
                        } else {
                            cl_disB.add(Float.parseFloat(station.getDis()));
                            listStationB.add(station);
                        }
                    }
                    for (int i = 0; i < lineArray.length(); i++) {
                        JSONObject jo1 = lineArray.getJSONObject(i);
                        LineBean line = new LineBean();
                        line.setLineId(jo1.getInt("sxx"));
                        line.setLineCode(lineCode.getLineCode());
                        line.setLineName(lineCode.getLineName());
                        line.setGid(Long.toString(new Date().getTime()));
                        line.setBeginStation(jo1.get("beginStation").toString());
                        line.setEndStation(jo1.get("endStation").toString());
                        line.setCityCode(lineCode.getCityCode());
                        if (jo1.get("sxx").toString().equals("0")) {
                            line.setStationSerial(CharUtil.objectToByte(listStationA.toArray()));
                            line.setStationDistances(cl_disA.toArray(new Float[cl_disA.size()]));
                        } else {
                            line.setStationSerial(CharUtil.objectToByte(listStationB.toArray()));
                            line.setStationDistances(cl_disB.toArray(new Float[cl_disB.size()]));
                        }
                        linesList.add(line);
                    }
                    // Every rebuilt line with the tapped direction is set as selected and opens
                    // the detail screen with request code 1; none opens when the server returns no
                    // such direction.
                    for (int i = 0; i < linesList.size(); i++) {
                        if (linesList.get(i).getLineId() == (lineCode.getLineId())) {

                            mBusMan.setSelectedLine(linesList.get(i));

                            startActivityForResult(new Intent(getActivity(), BusLineDetailActivity.class), 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error, String msg) {
                super.onFailure(error, msg);
                Log.e("连接数据库错误", "可能网络不通或Ip地址错误7");
                Log.e("调用","7");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }
}

/*
 * Drives a screen with a horizontal strip of groups above a paged, pull-to-refresh vertical list
 * whose first entry is shown as a large header card. onCreate builds both lists and the header
 * view, then initHttp creates the presenter and asks for the groups. The group callback selects
 * the first group and requests its page 1, and the list callback fills the header and the rows.
 * pageIndex and sourceBean are the shared paging state that refresh, load-more, group taps,
 * onResume and onNewIntent reset or advance before asking the presenter again. Tapping a row first
 * posts its id to a read-count endpoint and only then opens a detail screen chosen by the row's
 * optionId.
 */
package main.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;

import main.other.adapter.WenLvAdapter;
import main.other.adapter.WenlvTitleAdapter;
import main.other.bean.WenLvListBean;
import main.other.bean.WenLvTitleBean;
import main.other.module.WenLvContract;
import main.other.presenter.WenLvPresenter;
import main.smart.common.SmartBusApp;
import main.utils.base.BaseActivity;
import main.utils.utils.MainUtil;
import main.utils.views.Header;

/**
 * 文旅
 */

public class WenlvActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.header)
    Header header;
    @BindView(R.id.rgAllGroup)
    RadioGroup rgAllGroup;
    @BindView(R.id.lvAllView)
    RecyclerView lvAllView;

    /**
     * Starts true so the first onResume, which follows onCreate, does not load a second time; only
     * a row tap sets it false, and nothing sets it back, so every later resume reloads page 1.
     */
    boolean firstFlag = true;
    /**
     * imTitle, titleTv, layoutHeader and layoutImg live inside headerView rather than the activity
     * layout, so onCreate looks them up on that view.
     */
    ImageView imTitle;
    TextView titleTv;
    LinearLayout layoutHeader;
    LinearLayout layoutImg;
    /**
     * Rows backing mWenLvAdapter; the same list object is handed to the adapter and to setNewData,
     * so clearing or filling it here changes what the adapter holds. When a response has no pinned
     * top item, its first row is shown in the header card and left out of this list.
     */
    private ArrayList<WenLvListBean.DataBean.ListBean> listData;
    private WenLvAdapter mWenLvAdapter;
    private WenlvTitleAdapter mAdapter;
    /**
     * One-based page number sent to the presenter; reset to 1 on refresh, on group switch, on the
     * return from an item and on a new intent, and raised by one on every load-more.
     */
    private int pageIndex = 1;
    /**
     * Rows asked for per page; a page shorter than this is taken as the last one and ends
     * load-more.
     */
    private int pageSize = 10;
    /**
     * Groups shown in the horizontal strip, shared with mAdapter the same way listData is shared
     * with mWenLvAdapter.
     */
    private ArrayList<WenLvTitleBean.DataBean> titleListData;
    /**
     * Group whose list is shown; null until the first non-empty group response arrives, and its id
     * is sent with every list request.
     */
    private WenLvTitleBean.DataBean sourceBean;
    View headerView;


    @BindView(R.id.layout_order)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    WenLvPresenter mWenLvPresenter;

    @Override
    protected void rightClient() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through WenlvActivity_ViewBinding, which throws if any of
        // those ids is missing from the layout.
        ButterKnife.bind(this);
        lvAllView = findViewById(R.id.lvAllView);
        header.setTvTitle(getResources().getString(R.string.people_normal));
        listData = new ArrayList<>();
        titleListData = new ArrayList<>();
        lvAllView.setLayoutManager(new LinearLayoutManager(this));
        mWenLvAdapter = new WenLvAdapter(listData, this);
        // Load-more calls onLoadMoreRequested when the list reaches its end; it stays on until a
        // short or empty page calls loadMoreEnd.
        mWenLvAdapter.setEnableLoadMore(true);
        mWenLvAdapter.setOnLoadMoreListener(this, lvAllView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Inflated without a parent, so it has no layout params; the next line gives it full width
        // and wrapped height before it becomes the adapter's first header.
        headerView = getLayoutInflater().inflate(R.layout.layout_header_view, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imTitle = headerView.findViewById(R.id.im_title);
        layoutImg = headerView.findViewById(R.id.layout_img);
        layoutHeader = headerView.findViewById(R.id.layout_header);
        titleTv = headerView.findViewById(R.id.title_tv);
        mWenLvAdapter.addHeaderView(headerView, 0);
        lvAllView.setAdapter(mWenLvAdapter);
        mWenLvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // After the detail screen closes, onResume sees this flag and reloads the list from
                // page 1 so the new read count shows.
                firstFlag = false;
                LogUtils.d("firstFlag-->" + firstFlag);
                //加阅读量
                WenLvListBean.DataBean.ListBean listBean = listData.get(position);
                // The row is passed along so updateInfo can open it once the read-count post
                // succeeds.
                updateInfo(listBean, String.valueOf(listData.get(position).getId()));
            }
        });
        // The title adapter must exist before initHttp, because the group callback calls
        // mAdapter.setNewData on it.
        initRecyclerView();
        initHttp();
    }


    private void initRecyclerView() {
        // Horizontal strip of groups, backed by titleListData.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new WenlvTitleAdapter(titleListData, this);
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Posts the row's id to the read-count endpoint with OkGo. The detail screen is opened only
     * from onSuccess through clickHeader, so if the post fails the user stays on this list and
     * only a log line is written.
     */
    private void updateInfo(final WenLvListBean.DataBean.ListBean item, String id) {

        //请求参数
        HttpParams params = new HttpParams();
        params.put("id", id, new boolean[0]);
        OkGo.<String>post(main.ServerSetting.at("http://api.example:9008/hzapp/push/culturalTravel/readingVolume"))
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d("" + response.body().toString());
                        clickHeader(item);
                    }

                    //请求失败
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("gogogo", "请求失败了1");
                    }

                    //开始请求
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        Log.e("gogogo", "eeee开始请求1");
                    }

                    //请求结束
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Log.e("gogogo", "请求结束了1");
                    }
                });
    }

    /**
     * Creates the presenter with an inline view callback and asks for the groups; the first list
     * load starts from that group response.
     */
    private void initHttp() {
        mWenLvPresenter = new WenLvPresenter(this, new WenLvContract.View() {
            @Override
            public void setWenLvGroup(WenLvTitleBean message) {
                // Replaces the groups with the response; on an empty response nothing is selected
                // and no list is requested, so sourceBean stays null.
                titleListData.clear();
                titleListData.addAll(message.getData());
                mAdapter.setNewData(titleListData);
                if (titleListData.size() > 0) {
                    mAdapter.setClickPosition(titleListData.get(0).getId());

                    mAdapter.notifyDataSetChanged();
                    sourceBean = titleListData.get(0);
                    mWenLvPresenter.getWenLvList(String.valueOf(sourceBean.getId()), pageIndex, String.valueOf(pageSize));
                }
                // Set again on every group response. A tap resets paging to page 1, marks the
                // tapped group's id as selected, makes it sourceBean and requests its first page,
                // so the page-1 branch of setWenLvList replaces the rows.
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        pageIndex = 1;
                        mAdapter.setClickPosition(titleListData.get(position).getId());
                        sourceBean = titleListData.get(position);
                        mWenLvPresenter.getWenLvList(String.valueOf(sourceBean.getId()), pageIndex, String.valueOf(pageSize));
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void setWenLvSource(String message) {

            }

            @Override
            public void setWenLvList(WenLvListBean message) {
                // Any exception while handling the response, such as a missing data object, lands
                // in the catch below, which stops both loading indicators and on page 1 shows the
                // empty view.
                try {
                    // Stopped first so the pull-to-refresh spinner ends whatever the outcome.
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A code of 1 is treated as success; any other code shows the message in a
                    // toast and, on page 1, clears the rows and shows the empty view.
                    if (1 == message.getCode()) {

                        // The header card shows the first pinned item from getTop when there is
                        // one, otherwise the first row of getList; with neither, the previous
                        // header text stays.
                        if (message.getData().getTop().size() > 0) {
                            layoutHeader.setVisibility(View.VISIBLE);

                            //先把图片地址拿出来
                            String photosStr = message.getData().getTop().get(0).getPhotos();
                            titleTv.setText(message.getData().getTop().get(0).getCulturalTravelTitle());
                            // With no photo the image is hidden; otherwise the image box height is
                            // set from the window width, e.g. a 1080-pixel window gives (1080 -
                            // 120) / 1.78 = 539.3, cast to 539.
                            if (TextUtils.isEmpty(photosStr)) {
                                imTitle.setVisibility(View.GONE);
                            } else {
                                imTitle.setVisibility(View.VISIBLE);
                                int imWidth = (int) ((MainUtil.getWindowWidth(WenlvActivity.this) - 120) / 1.78);
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutImg.getLayoutParams();
                                lp.height = imWidth;
                                // photos may hold several comma-separated addresses; only the
                                // first is loaded, with the default drawable as placeholder and on
                                // error.
                                if (photosStr.contains(",")) {
                                    String[] strArry = photosStr.split(",");
                                    LogUtils.d("photos1-->" + strArry[0]);
                                    Glide.with(WenlvActivity.this)
                                            .load(strArry[0])
                                            .placeholder(R.drawable.img_default)
                                            .error(R.drawable.img_default)
                                            .into(imTitle);
                                } else {
                                    LogUtils.d("photos2-->" + photosStr);
                                    Glide.with(WenlvActivity.this)
                                            .load(photosStr)
                                            .placeholder(R.drawable.img_default)
                                            .error(R.drawable.img_default)
                                            .into(imTitle);
                                }
                            }
                        } else {
                            // Same layout rules as the pinned branch, applied to the first list
                            // row.
                            layoutHeader.setVisibility(View.VISIBLE);
                            if (message.getData().getList().size() > 0) {
                                String photosStr = message.getData().getList().get(0).getPhotos();
                                titleTv.setText(message.getData().getList().get(0).getCulturalTravelTitle());

                                if (TextUtils.isEmpty(photosStr)) {
                                    imTitle.setVisibility(View.GONE);
                                } else {
                                    imTitle.setVisibility(View.VISIBLE);
                                    int imWidth = (int) ((MainUtil.getWindowWidth(WenlvActivity.this) - 120) / 1.78);
                                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutImg.getLayoutParams();
                                    lp.height = imWidth;
                                    if (photosStr.contains(",")) {
                                        String[] strArry = photosStr.split(",");
                                        LogUtils.d("photos1-->" + strArry[0]);
                                        Glide.with(WenlvActivity.this)
                                                .load(strArry[0])
                                                .placeholder(R.drawable.img_default)
                                                .error(R.drawable.img_default)
                                                .into(imTitle);
                                    } else {
                                        LogUtils.d("photos2-->" + photosStr);
                                        Glide.with(WenlvActivity.this)
                                                .load(photosStr)
                                                .placeholder(R.drawable.img_default)
                                                .error(R.drawable.img_default)
                                                .into(imTitle);

                                    }
                                }
                            }
                        }

                        // The listener captures this response, so it opens whichever item the
                        // header showed for the latest load; each successful response replaces it.
                        layoutHeader.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (message.getData().getTop().size() > 0) {
                                    clickHeader(message.getData().getTop().get(0));
                                } else if (message.getData().getList().size() > 0) {
                                    clickHeader(message.getData().getList().get(0));
                                }
                            }
                        });

                        // Page 1 replaces the rows and later pages append. With pageSize 10 and no
                        // pinned item, 10 returned rows give 9 rows here (the first sits in the
                        // header) and load-more stays on; 4 returned rows give 3 and loadMoreEnd
                        // stops further loads.
                        if (pageIndex == 1) {
                            if (message.getData().getList().size() > 0) {
                                if (message.getData().getList().size() < pageSize) {
                                    listData.clear();
                                    if (message.getData().getTop().size() > 0) {
                                        listData.addAll(message.getData().getList());
                                    } else {
                                        //没有置顶时第一条已显示在头部，列表中跳过
                                        for (int i = 0; i < message.getData().getList().size(); i++) {

                                            if (i > 0) {
                                                listData.add(message.getData().getList().get(i));
                                            }
                                        }
                                    }


                                    mWenLvAdapter.setNewData(listData);
                                    // false keeps the end-of-list footer shown rather than hiding
                                    // it.
                                    mWenLvAdapter.loadMoreEnd(false);
                                } else {
                                    listData.clear();
                                    listData.addAll(message.getData().getList());
                                    if (message.getData().getTop().size() == 0) {
                                        listData.remove(0);
                                    }
                                    mWenLvAdapter.setNewData(listData);
                                }
                            } else {
                                // An empty first page clears the rows and swaps in a fresh view
                                // from getEmptyView.
                                listData.clear();
                                mWenLvAdapter.setNewData(listData);
                                mWenLvAdapter.setEmptyView(getEmptyView());

                            }
                        } else {
                            // Clears the load-more spinner before the page is appended or loading
                            // is ended.
                            mWenLvAdapter.loadMoreComplete();

                            if (message.getData().getList().size() > 0) {

                                // A page shorter than pageSize is appended and marks the end, e.g.
                                // 7 of 10 rows appends 7 and stops load-more; a full page leaves
                                // load-more on for the next pageIndex.
                                if (message.getData().getList().size() < pageSize) {
                                    mWenLvAdapter.addData(message.getData().getList());
                                    mWenLvAdapter.loadMoreEnd(false);

                                } else {
                                    mWenLvAdapter.addData(message.getData().getList());
                                }
                            } else {
                                //再次上拉加载的时候，有数据就添加，没数据就直接结束
                                mWenLvAdapter.loadMoreEnd(false);
                            }


                        }
                    } else {
                        if (pageIndex == 1) {
                            listData.clear();
                            mWenLvAdapter.setNewData(listData);
                            mWenLvAdapter.setEmptyView(getEmptyView());
                        }
                        Toast.makeText(WenlvActivity.this, "" + message.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mWenLvAdapter.loadMoreComplete();
                    if (pageIndex == 1) {
                        listData.clear();
                        mWenLvAdapter.setNewData(listData);
                        mWenLvAdapter.setEmptyView(getEmptyView());
                    }
                }
            }
        });
        mWenLvPresenter.getWenLvGroup();
    }

    /**
     * Inflated against the list's parent so it gets fitting layout params, but not attached, since
     * the adapter adds it itself; each call makes a new view.
     */
    public View getEmptyView() {

        return getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) lvAllView.getParent(), false);
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bus_media;// 返回需要加载的布局文件
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume, since onCreate already starts the load; the list is loaded
        // again from page 1, so it replaces the rows.
        if (!firstFlag) {
            pageIndex = 1;
            mWenLvPresenter.getWenLvList(String.valueOf(sourceBean.getId()), pageIndex, String.valueOf(pageSize));
        }


    }

    @Override
    public void onRefresh() {
        // pageIndex is reset before the null check, so a refresh before any group arrives leaves
        // paging at 1 and only stops the spinner.
        pageIndex = 1;
        if (sourceBean == null) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        mWenLvPresenter.getWenLvList(String.valueOf(sourceBean.getId()), pageIndex, String.valueOf(pageSize));
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so the list callback sees a pageIndex above 1 and takes its
        // append branch.
        pageIndex++;
        mWenLvPresenter.getWenLvList(String.valueOf(sourceBean.getId()), pageIndex, String.valueOf(pageSize));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("onNewIntent BusMediaActivity1");
        // setIntent makes getIntent return this new intent; the list is then reloaded from page 1
        // for the current group.
        setIntent(intent);
        LogUtils.d("onNewIntent WenlvActivity");
        pageIndex = 1;
        mWenLvPresenter.getWenLvList(String.valueOf(sourceBean.getId()), pageIndex, String.valueOf(pageSize));

    }

    //这里区分跳转事件
    private void clickHeader(WenLvListBean.DataBean.TopBean itemBean) {
        // Routes the pinned item by optionId: 7001 opens RichWebActivity with title and link in
        // the bundle and the body in SmartBusApp's rwHtmlStr field, 7002 builds a fresh intent to
        // VideoPromotionNewActivity with title, remarks and video path as plain extras, and 7003
        // opens WebShowActivity with title, link and body in the bundle.
        Intent intentHeader = new Intent();
        Bundle bundle = new Bundle();
        if (itemBean.getOptionId() == 7001) {
            bundle.putString(RichWebActivity.TITLE, itemBean.getCulturalTravelTitle());//标题
            bundle.putString(RichWebActivity.LINK, itemBean.getOtherLink());//链接
            SmartBusApp.getInstance().rwHtmlStr = itemBean.getCulturalTravelText();//内容
            intentHeader.setClass(this, RichWebActivity.class);//跳转图文页面
        } else if (itemBean.getOptionId() == 7002) {
            intentHeader = new Intent(this, VideoPromotionNewActivity.class);
            intentHeader.putExtra("title", itemBean.getCulturalTravelTitle());
            intentHeader.putExtra("img", itemBean.getRemarks());
            intentHeader.putExtra("details", itemBean.getVideoPath());
        } else if (itemBean.getOptionId() == 7003) {
            bundle.putString(OtherWebActivity.TITLE, itemBean.getCulturalTravelTitle());//标题
            bundle.putString(OtherWebActivity.LINK, itemBean.getOtherLink());//链接
            bundle.putString(OtherWebActivity.CONTENT, itemBean.getCulturalTravelText());//内容
            intentHeader.setClass(this, WebShowActivity.class);//跳转网页页面
        }
        // The bundle is merged in every branch; for 7002 it is empty, so only the plain extras
        // carry data.
        intentHeader.putExtras(bundle);
        startActivity(intentHeader);
    }

    //这里区分跳转事件
    private void clickHeader(WenLvListBean.DataBean.ListBean itemBean) {
        // Same routing as the overload above, for list rows; reached from the header card when
        // there is no pinned item and from updateInfo after a row's read count is posted.
        Intent intentHeader = new Intent();
        Bundle bundle = new Bundle();

        if (itemBean.getOptionId() == 7001) {
            bundle.putString(RichWebActivity.TITLE, itemBean.getCulturalTravelTitle());//标题
            bundle.putString(RichWebActivity.LINK, itemBean.getOtherLink());//链接
            SmartBusApp.getInstance().rwHtmlStr = itemBean.getCulturalTravelText();//内容
            intentHeader.setClass(this, RichWebActivity.class);//跳转图文页面
        } else if (itemBean.getOptionId() == 7002) {
            intentHeader = new Intent(this, VideoPromotionNewActivity.class);
            intentHeader.putExtra("title", itemBean.getCulturalTravelTitle());
            intentHeader.putExtra("img", itemBean.getRemarks());
            intentHeader.putExtra("details", itemBean.getVideoPath());
        } else if (itemBean.getOptionId() == 7003) {
            bundle.putString(OtherWebActivity.TITLE, itemBean.getCulturalTravelTitle());//标题
            bundle.putString(OtherWebActivity.LINK, itemBean.getOtherLink());//链接
            bundle.putString(OtherWebActivity.CONTENT, itemBean.getCulturalTravelText());//内容
            intentHeader.setClass(this, WebShowActivity.class);//跳转网页页面
        }
        intentHeader.putExtras(bundle);
        startActivity(intentHeader);
    }

}

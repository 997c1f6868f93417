/*
 * Shows a two-level feed: a horizontal strip of sources fetched through
 * InfoPresenter.getInfoGroup, and a vertical, paged list of items for the chosen source fetched
 * through getInfoList. The group response selects the first source and starts the first list
 * request. Source taps, pull-to-refresh, load-more and the return from an item all call
 * getInfoList again with the shared pageIndex and chooseSourceBean fields. Each list reply either
 * replaces the rows or appends to them, depending on pageIndex. It also fills a header view from
 * the first top entry or, if there is none, from the first list row. Tapping a row posts a
 * reading-volume request and, on success, opens a detail screen chosen by the row's option id.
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
import java.util.List;

import main.other.adapter.InfoAdapter;
import main.other.adapter.InfoTitleListAdapter;
import main.other.bean.InfoListBean;
import main.other.bean.InfoTitleBean;
import main.other.module.InfoContract;
import main.other.presenter.InfoPresenter;
import main.smart.common.SmartBusApp;
import main.utils.base.BaseActivity;
import main.utils.utils.MainUtil;
import main.utils.views.Header;

/**
 * Describe:公交资讯-媒体推广
 */
public class BusMediaActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rgAllGroup)
    RadioGroup rgAllGroup;
    @BindView(R.id.lvAllView)
    RecyclerView lvAllView;
    @BindView(R.id.header)
    Header header;

    /**
     * Created in initHttp. Its anonymous View callbacks are where every group and list response is
     * handled.
     */
    InfoPresenter mInfoPresenter;
    /**
     * Backing list handed to InfoAdapter. It is cleared and refilled on page 1, later pages go
     * through mInfoAdapter.addData, and row-tap indices read from this list directly.
     */
    private ArrayList<InfoListBean.DataBean.ListBean> listData;
    private List<InfoListBean.DataBean.TopBean> topList;
    /**
     * Sources shown in the horizontal strip, refilled from each group response.
     */
    private ArrayList<InfoTitleBean.DataBean> titleListData;
    private InfoAdapter mInfoAdapter;
    /**
     * Inflated once in onCreate and attached above the rows. Each list reply rewrites its title,
     * image and click target.
     */
    View headerView;
    ImageView imTitle;
    LinearLayout layoutImg;
    TextView titleTv;
    LinearLayout layoutHeader;
    /**
     * Stays true until a list item is tapped. After that, every onResume reloads the first page
     * of the selected source.
     */
    boolean firstFlag = true;
    /**
     * Source whose items are listed. It stays null until a group response returns at least one
     * source and is replaced on each strip tap.
     */
    InfoTitleBean.DataBean chooseSourceBean;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_order)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private InfoTitleListAdapter mAdapter;
    /**
     * One-based page number. It resets to 1 on refresh, a source switch or the return from an item
     * and goes up by one before each load-more request.
     */
    private int pageIndex = 1;
    /**
     * Rows requested per page. A reply shorter than this tells the adapter there is nothing more
     * to load.
     */
    private int pageSize = 10;


    @Override
    protected void rightClient() {

    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bus_media;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views first, because the header title and both lists below use them.
        ButterKnife.bind(this);
        lvAllView = findViewById(R.id.lvAllView);
        header.setTvTitle(getResources().getString(R.string.bus_media));
        listData = new ArrayList<>();
        topList = new ArrayList<>();
        titleListData = new ArrayList<>();
        lvAllView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on listData, so the clears and refills of that list are what
        // setNewData later shows.
        mInfoAdapter = new InfoAdapter(listData, this);
        mInfoAdapter.setEnableLoadMore(true);
        // The adapter calls onLoadMoreRequested when it wants the next page, scoped to lvAllView.
        mInfoAdapter.setOnLoadMoreListener(this, lvAllView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The header is inflated without a parent, so explicit params are set next to give it full
        // width and content height.
        headerView = getLayoutInflater().inflate(R.layout.layout_header_view, null);
        imTitle = headerView.findViewById(R.id.im_title);
        layoutImg = headerView.findViewById(R.id.layout_img);
        titleTv = headerView.findViewById(R.id.title_tv);
        layoutHeader = headerView.findViewById(R.id.layout_header);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mInfoAdapter.addHeaderView(headerView);
        lvAllView.setAdapter(mInfoAdapter);
        mInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Clearing the flag makes the next onResume, after the detail screen closes,
                // reload page 1 of the current source.
                firstFlag = false;
                LogUtils.d("firstFlag-->" + firstFlag);
                // The detail screen opens only after the reading-volume post succeeds, from its
                // onSuccess callback.
                updateInfo(listData.get(i), String.valueOf(listData.get(i).getId()));
            }
        });
        // initRecyclerView runs first so that mAdapter exists when setInfoGroup fills it after
        // initHttp's request.
        initRecyclerView();
        initHttp();
    }

    private void initRecyclerView() {
        // Sources scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new InfoTitleListAdapter(titleListData, this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume, before the group response has picked a source. The list is
        // loaded again from page 1, so the reply replaces the rows.
        if (!firstFlag) {
            pageIndex = 1;
            mInfoPresenter.getInfoList(String.valueOf(chooseSourceBean.getId()), pageIndex, String.valueOf(pageSize));
        }
    }

    /**
     * The group request sent at the end chains into the first list request once a source is known.
     */
    private void initHttp() {
        mInfoPresenter = new InfoPresenter(this, new InfoContract.View() {
            @Override
            public void setInfoList(InfoListBean message) {
                try {
                    // The pull spinner is stopped before anything else, so it ends for every
                    // reply, whether it fills, appends or reports an error.
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A code of 1 counts as success. Any other code clears page 1 and shows the
                    // server message as a toast.
                    if (1 == message.getCode()) {
                        List<InfoListBean.DataBean.ListBean> listDataBean = message.getData().getList();
                        // Page 1 replaces all rows. A non-empty reply swaps them in, and an empty
                        // one shows the empty view. Example: 7 rows with pageSize 10 fill the list
                        // and close load-more at once.
                        if (pageIndex == 1) {
                            if (listDataBean != null && listDataBean.size() > 0) {
                                listData.clear();
                                listData.addAll(message.getData().getList());
                                mInfoAdapter.setNewData(listData);
                                if (listDataBean.size() < pageSize) {
                                    mInfoAdapter.loadMoreEnd(false);
                                }
                            } else {
                                listData.clear();
                                mInfoAdapter.setNewData(listData);
                                mInfoAdapter.setEmptyView(getEmptyView());
                            }
                        } else {
                            // Later pages end the footer spinner, then append. Example: a page
                            // returning 4 of 10 rows appends them and stops further load-more,
                            // while exactly 10 rows leaves load-more open.
                            mInfoAdapter.loadMoreComplete();
                            if (listDataBean.size() > 0) {
                                if (listDataBean.size() < pageSize) {
                                    mInfoAdapter.addData(listDataBean);
                                    mInfoAdapter.loadMoreEnd(false);
                                } else {
                                    mInfoAdapter.addData(listDataBean);
                                }
                            } else {
                                mInfoAdapter.loadMoreEnd(false);

                            }
                        }
                    } else {
                        // When a later page fails, rows already shown from earlier pages stay.
                        // Only a page-1 failure clears the list.
                        if (pageIndex == 1) {
                            listData.clear();
                            mInfoAdapter.setNewData(listData);
                            mInfoAdapter.setEmptyView(getEmptyView());
                        }
                        Toast.makeText(BusMediaActivity.this, "" + message.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // The header uses the first top entry when the reply has one, and otherwise
                    // falls back to the first listed row.
                    if (message.getData().getTop().size() > 0) {
                        layoutHeader.setVisibility(View.VISIBLE);
                        titleTv.setText(message.getData().getTop().get(0).getTransitConsultTitle());
                        String photos = message.getData().getTop().get(0).getPhotos();
                        if (TextUtils.isEmpty(photos)) {
                            imTitle.setVisibility(View.GONE);
                        } else {
                            imTitle.setVisibility(View.VISIBLE);
                            // The image box height keeps a 1.78 width-to-height ratio on the
                            // window width less 120. Example: a 1080 px window gives 960 / 1.78,
                            // truncated to 539.
                            int productImageWidth = MainUtil.getWindowWidth(BusMediaActivity.this) - 120;
                            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layoutImg.getLayoutParams();
                            params1.height = (int) (productImageWidth / 1.78);
                            // Photos may hold several comma-separated addresses, and only the
                            // first one is loaded into the header.
                            if (photos.contains(",")) {
                                String[] split = photos.split(",");
                                Glide.with(BusMediaActivity.this).load(split[0])
                                        .placeholder(R.drawable.img_default).
                                        error(R.drawable.img_default).into(imTitle);
                            } else {
                                Glide.with(BusMediaActivity.this).load(photos)
                                        .placeholder(R.drawable.img_default).
                                        error(R.drawable.img_default).into(imTitle);
                            }
                        }
                    } else {
                        // Without a top entry the header stays visible, and its text and image are
                        // set only when the reply has rows.
                        layoutHeader.setVisibility(View.VISIBLE);
                        if (message.getData().getList().size() > 0) {
                            // This reads listData rather than the reply, so on a later page it
                            // shows the first row of page 1, not of the new page.
                            String photos = listData.get(0).getPhotos();
                            titleTv.setText(listData.get(0).getTransitConsultTitle());
                            if (TextUtils.isEmpty(photos)) {
                                imTitle.setVisibility(View.GONE);
                            } else {
                                imTitle.setVisibility(View.VISIBLE);
                                int productImageWidth = MainUtil.getWindowWidth(BusMediaActivity.this) -
                                        120;
                                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layoutImg.getLayoutParams();
                                params1.height = (int) (productImageWidth / 1.78);
                                if (photos.contains(",")) {
                                    String[] split = photos.split(",");
                                    LogUtils.d("photos1-->" + split[0]);
                                    Glide.with(BusMediaActivity.this).load(split[0])
                                            .placeholder(R.drawable.img_default).
                                            error(R.drawable.img_default).into(imTitle);
                                } else {
                                    LogUtils.d("photos2-->" + photos);
                                    Glide.with(BusMediaActivity.this).load(photos)
                                            .placeholder(R.drawable.img_default).
                                            error(R.drawable.img_default).into(imTitle);
                                }
                            }
                        }
                    }
                    // Each reply installs a new listener that captures that reply. A tap opens its
                    // top entry, or otherwise the adapter's first row.
                    layoutHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (message.getData().getTop().size() > 0) {
                                clickHeader(message.getData().getTop().get(0));
                            } else {
                                InfoListBean.DataBean.ListBean listBean =
                                        (InfoListBean.DataBean.ListBean) mInfoAdapter.getData().get(0);
                                clickHeader(listBean);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception while handling the reply ends both spinners and, on page 1,
                    // leaves an empty list with the empty view.
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                    mInfoAdapter.loadMoreComplete();
                    if (pageIndex == 1) {
                        listData.clear();
                        mInfoAdapter.setNewData(listData);
                        mInfoAdapter.setEmptyView(getEmptyView());
                    }
                }

            }

            @Override
            public void setInfoSource(String message) {

            }

            @Override
            public void setInfoGroup(InfoTitleBean message) {
                // Replaces the strip contents. With at least one source, the first is highlighted
                // by id, selected, and its list is requested with the current pageIndex.
                titleListData.clear();
                titleListData.addAll(message.getData());
                mAdapter.setNewData(titleListData);
                if (titleListData.size() > 0) {
                    mAdapter.setClickPosition(titleListData.get(0).getId());
                    chooseSourceBean = titleListData.get(0);
                    mAdapter.notifyDataSetChanged();
                    mInfoPresenter.getInfoList(String.valueOf(chooseSourceBean.getId()), pageIndex, String.valueOf(pageSize));
                }
                // Tapping a source resets to page 1, moves the highlight by id and reloads the
                // list for that source.
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        pageIndex = 1;
                        mAdapter.setClickPosition(titleListData.get(position).getId());
                        chooseSourceBean = titleListData.get(position);
                        mAdapter.notifyDataSetChanged();
                        mInfoPresenter.getInfoList(String.valueOf(chooseSourceBean.getId()), pageIndex, String.valueOf(pageSize));
                    }
                });
            }
        });
        mInfoPresenter.getInfoGroup();
    }

    /**
     * Inflates a fresh empty view, using the list's parent only for layout params and without
     * attaching it, for the adapter to show when its data is empty.
     */
    public View getEmptyView() {
        return getLayoutInflater().inflate(R.layout.layout_empty, (ViewGroup) lvAllView.getParent(), false);
    }


    /**
     * Routes a top entry by option id. For 7001, title and link go into the bundle for
     * RichWebActivity. For 7002, the video screen gets title, remarks as img and video path as
     * extras. For 7003, title, link and text go to WebShowActivity.
     */
    private void clickHeader(InfoListBean.DataBean.TopBean topBean) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (topBean.getOptionId() == 7001) {
            bundle.putString(RichWebActivity.TITLE, topBean.getTransitConsultTitle());
            bundle.putString(RichWebActivity.LINK, topBean.getOtherLink());
            // The HTML body travels through this app-wide field rather than the bundle, and each
            // such tap overwrites it.
            SmartBusApp.getInstance().rwHtmlStr = topBean.getTransitConsultText();
            intent.setClass(BusMediaActivity.this, RichWebActivity.class);
        } else if (topBean.getOptionId() == 7002) {
            // The 7002 case replaces the Intent with an explicit one, so the bundle added
            // afterwards stays empty for it.
            intent = new Intent(BusMediaActivity.this, VideoPromotionNewActivity.class);
            intent.putExtra("title", topBean.getTransitConsultTitle());
            intent.putExtra("img", topBean.getRemarks());
            intent.putExtra("details", topBean.getVideoPath());
        } else if (topBean.getOptionId() == 7003) {
            bundle.putString(OtherWebActivity.TITLE, topBean.getTransitConsultTitle());
            bundle.putString(OtherWebActivity.LINK, topBean.getOtherLink());
            bundle.putString(OtherWebActivity.CONTENT, topBean.getTransitConsultText());
            intent.setClass(BusMediaActivity.this, WebShowActivity.class);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1. Before any source is chosen, it only stops the
        // spinner.
        pageIndex = 1;
        if (chooseSourceBean == null) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        mInfoPresenter.getInfoList(String.valueOf(chooseSourceBean.getId()), pageIndex, String.valueOf(pageSize));
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so the reply handler sees a page above 1 and appends
        // instead of replacing.
        pageIndex = pageIndex + 1;
        mInfoPresenter.getInfoList(String.valueOf(chooseSourceBean.getId()), pageIndex, String.valueOf(pageSize));
    }

    /**
     * Same routing as the top-entry overload, applied to list rows. It is reached from the header
     * click and after a row's reading-volume post.
     */
    private void clickHeader(InfoListBean.DataBean.ListBean listBean) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (listBean.getOptionId() == 7001) {
            bundle.putString(RichWebActivity.TITLE, listBean.getTransitConsultTitle());
            bundle.putString(RichWebActivity.LINK, listBean.getOtherLink());
            SmartBusApp.getInstance().rwHtmlStr = listBean.getTransitConsultText();
            intent.setClass(BusMediaActivity.this, RichWebActivity.class);
        } else if (listBean.getOptionId() == 7002) {
            intent = new Intent(BusMediaActivity.this, VideoPromotionNewActivity.class);
            intent.putExtra("title", listBean.getTransitConsultTitle());
            intent.putExtra("img", listBean.getRemarks());
            intent.putExtra("details", listBean.getVideoPath());
        } else if (listBean.getOptionId() == 7003) {
            bundle.putString(OtherWebActivity.TITLE, listBean.getTransitConsultTitle());
            bundle.putString(OtherWebActivity.LINK, listBean.getOtherLink());
            bundle.putString(OtherWebActivity.CONTENT, listBean.getTransitConsultText());
            intent.setClass(BusMediaActivity.this, WebShowActivity.class);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Posts the row id as form field id to the readingVolume address resolved by
     * main.ServerSetting.at. A failed post only logs, and the user stays on the list.
     */
    private void updateInfo(InfoListBean.DataBean.ListBean item, String id) {
        HttpParams params = new HttpParams();
        params.put("id", id);
        OkGo.<String>post(main.ServerSetting.at("http://transit.example:9008/hzapp/push/transitConsult/readingVolume"))
                .params(params)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is only logged. It has no effect on which screen opens.
                        Log.e("gogogo", response.body().toString());
                        clickHeader(item);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("gogogo", "请求失败了1");
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        Log.e("gogogo", "eeee开始请求1");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Log.e("gogogo", "请求结束了1");
                    }
                });
    }


}

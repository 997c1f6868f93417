/*
 * Runs the store's product screen: a two-column goods grid with refresh and paging, a vertical
 * category list, a search box and a menu popup. onCreate creates the presenter and starts the
 * first product load, the category query and the rate query. Search submits and category taps
 * write searchKey or classify on the presenter and then call refreshData, so those presenter
 * fields hold the current filter. Results come back through setList, setClassify and
 * queryPhoneSuccess, and tapping a product opens GoodsDetailActivity with that item as the
 * "entity" extra.
 */
package main.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.refreshview.CustomRefreshView;
import com.hysoft.smartbushz.R;

import java.io.Serializable;
import java.util.List;

import main.login.LoginActivity;
import main.smart.common.SmartBusApp;
import main.store.adapter.ClassifyAdapter;
import main.store.adapter.GoodsListAdapter;
import main.store.bean.ClassifyBean;
import main.store.bean.GoodsResultBean;
import main.store.module.GoodsListContract;
import main.store.presenter.GoodsListPresenter;
import main.utils.base.BaseActivity;
import main.view.ClearEditText;
import main.view.ShowAlertDialog;
import main.view.pop.StoreMenuPop;

public class GoodsListActivity extends BaseActivity implements GoodsListContract.View {
    @BindView(R.id.id_recyclerView)
    CustomRefreshView recyclerView;

    @BindView(R.id.rv_classify)
    RecyclerView rv_classify;

    @BindView(R.id.et_search)
    ClearEditText et_search;
    //比例
    public static int fen2Hat = 100;//1积分所需绿币（coin_exchange）
    public static int yuan2Hat = 0;//1元可抵扣绿币（coin_cost）

    private StoreMenuPop mMenuPop;
    /**
     * Stays null until queryPhoneSuccess; after that it is cached for later contact taps.
     */
    private String mLinkPhone;
    private GoodsListAdapter mAdapter;
    private ClassifyAdapter mClassifyAdapter;
    private GoodsListPresenter mGoodsListPresenter;
    /**
     * Position of the checked category, or -1 while none is checked.
     */
    private int pIndex = -1;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void rightClient() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mGoodsListPresenter = new GoodsListPresenter(this, this);
        mGoodsListPresenter.refreshData();
        mGoodsListPresenter.queryClassify();
        mGoodsListPresenter.queryHatRate();
        // Each submitted search key is stored on the presenter and the products are reloaded with
        // it.
        et_search.setEditEvent(searchKey -> {
            mGoodsListPresenter.searchKey = searchKey;
            mGoodsListPresenter.refreshData();
        });
        initRecycler();
    }

    @OnClick({R.id.iv_more})
    void moreClick() {
        // The menu popup is built once. Its callback switches on the tapped index: 0 is purchase
        // records, 1 is contacting the merchant and 2 opens MyGreenHatActivity.
        if (mMenuPop == null) {
            mMenuPop = new StoreMenuPop(this, (index, extra, name) -> {
                switch (index) {
                    case 0:
                        // 购买记录
                        Intent buyRecord = SmartBusApp.getInstance().isUserLogin() ?
                                new Intent(getApplicationContext(), BuyRecordListActivity.class) : new Intent
                                (getApplicationContext(), LoginActivity.class).putExtra("toMain", false);
                        startActivity(buyRecord);
                        break;
                    case 1:
                        // 联系商家
                        if (TextUtils.isEmpty(mLinkPhone)) {
                            mGoodsListPresenter.queryPhone();
                        } else {
                            showLinkDialog();
                        }
                        break;
                    case 2:
                        // 我的绿头盔
                        if (SmartBusApp.getInstance().isUserLogin()) {
                            startActivity(new Intent(getApplicationContext(), MyGreenHatActivity.class));
                        } else {
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class).putExtra
                                    ("toMain", false));
                        }
                        break;
                }
            });
        }
        mMenuPop.show();
    }

    @Override
    public void setClassify(List<ClassifyBean> list) {
        // A null or empty list leaves the category column without an adapter.
        if (list != null && !list.isEmpty()) {
            initClassify(list);
        }
    }

    private void initClassify(List<ClassifyBean> list) {
        mClassifyAdapter = new ClassifyAdapter(this, list, (view, position) -> {
            // Re-tapping the checked category does nothing. Otherwise the old item is unchecked,
            // the new one is checked, its id becomes the presenter's classify filter and the data
            // reloads. For example, with pIndex 2, tapping position 0 unchecks item 2, checks item
            // 0 and sets pIndex to 0.
            if (pIndex != position) {
                List<ClassifyBean> data = mClassifyAdapter.getData();
                // Skipped on the first selection, while pIndex is still -1.
                if (pIndex >= 0) {
                    data.get(pIndex).setChecked(false);
                    mClassifyAdapter.notifyItemChanged(pIndex);
                }
                ClassifyBean bean = data.get(position);
                bean.setChecked(true);
                mClassifyAdapter.notifyItemChanged(position);
                pIndex = position;
                mGoodsListPresenter.classify = bean.getId();
                mGoodsListPresenter.refreshData();
            }
        });
        rv_classify.setLayoutManager(new LinearLayoutManager(this));
        rv_classify.setAdapter(mClassifyAdapter);
    }

    private void initRecycler() {
        // The item is read from the adapter's current data at click time, so position indexes the
        // list last passed to setList; it is cast to Serializable for the extra.
        mAdapter = new GoodsListAdapter(this, null, (view, position) -> startActivity(new Intent(GoodsListActivity
                .this, GoodsDetailActivity.class).putExtra("entity",
                (Serializable) mAdapter.getData().get(position))));
        recyclerView.setEmptyView("暂无数据");
        recyclerView.getRecyclerView().setHasFixedSize(true);
        // A span count of 2 lays the goods out two per row.
        recyclerView.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onRefresh() {
                mGoodsListPresenter.refreshData();
            }

            @Override
            public void onLoadMore() {
                mGoodsListPresenter.loadMoreData();
            }
        });
    }

    @Override
    public void setList(List<GoodsResultBean.DataBean> data, boolean noMore) {
        // complete ends the running refresh or load. An empty list shows the placeholder, and
        // noMore marks the end of paging; data must be non-null, or isEmpty throws.
        recyclerView.complete();
        if (data.isEmpty()) {
            recyclerView.setEmptyView("暂无数据");
        } else if (noMore) {
            recyclerView.onNoMore();
        }
        // The adapter receives the list even when it is empty, so old rows are replaced.
        mAdapter.setData(data);
    }

    @Override
    public void queryPhoneSuccess(String phone) {
        // Cached so that later contact taps skip the request.
        mLinkPhone = phone;
        showLinkDialog();
    }

    private void showLinkDialog() {
        // The dialog has the tishi title and a message that puts mLinkPhone into the
        // store_link_hint string.
        new ShowAlertDialog(GoodsListActivity.this).builder()
                .setTitle(getResources().getString(R.string.tishi))
                .setMsg(getString(R.string.store_link_hint, mLinkPhone))
                .show();
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

}

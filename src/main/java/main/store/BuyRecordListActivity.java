/*
 * Shows the user's store orders in a pull-to-refresh list, with pages delivered by
 * BuyRecordListPresenter through setList. Each row's pay button either reopens ordering for an
 * unpaid order or confirms receipt. pIndex links a tap to its later result: the tap stores the row
 * position, and onActivityResult or receiveSuccess updates that row's status and resets pIndex to
 * -1 once the returned id matches. Each creation of the screen also bumps a visit counter in
 * shared preferences.
 */
package main.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.refreshview.CustomRefreshView;
import com.hysoft.smartbushz.R;

import java.util.List;

import main.store.adapter.BuyRecordListAdapter;
import main.store.bean.GoodsResultBean;
import main.store.bean.StoreOrderBean;
import main.store.module.BuyRecordListContract;
import main.store.presenter.BuyRecordListPresenter;
import main.utils.base.BaseActivity;

/**
 * 购物记录
 */
public class BuyRecordListActivity extends BaseActivity implements BuyRecordListContract.View {
    @BindView(R.id.id_recyclerView) CustomRefreshView recyclerView;

    private BuyRecordListAdapter mAdapter;
    private BuyRecordListPresenter mListPresenter;
    /**
     * Position of the row whose action is waiting for a result, or -1 when none is; results that
     * arrive while it is -1 are dropped.
     */
    private int pIndex;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_buy_record_list;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void rightClient() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        pIndex = -1;
        mListPresenter = new BuyRecordListPresenter(this, this);
        mListPresenter.refreshData();

        initRecycler();

        // 记录进入次数
        SharedPreferences mSharedPreferences = getSharedPreferences("user", 0);
        int pay = mSharedPreferences.getInt("person_field_pay2", 0);
        mSharedPreferences.edit().putInt("person_field_pay2", pay + 1).apply();
    }

    private void initRecycler() {
        // The adapter starts with no data until setList supplies rows. The click handler reads the
        // order at the clicked position from the adapter's current list and reacts only to the
        // tv_pay view.
        mAdapter = new BuyRecordListAdapter(this, null, (view, position) -> {
            StoreOrderBean orderBean = mAdapter.getData().get(position);
            if (view.getId() == R.id.tv_pay) {
                // Stored before branching on status, so both the ordering result and the receipt
                // result can find this row again.
                pIndex = position;
                if (orderBean.getStatus() == 0) {// 下单支付
                    // Rebuilds a goods entry from the order's fields so PlaceOrderActivity can
                    // show the same item; quantity, coins used and order id travel as separate
                    // extras, and the id lets onActivityResult match the returned order to this
                    // row.
                    GoodsResultBean.DataBean mGoodsBean = new GoodsResultBean.DataBean();
                    mGoodsBean.setId(orderBean.getGoodsId());
                    mGoodsBean.setName(orderBean.getGoodsName());
                    mGoodsBean.setThumbUrl(orderBean.getThumbUrl());
                    mGoodsBean.setPostage(orderBean.getPostage());
                    mGoodsBean.setPrice(orderBean.getPrice());

                    startActivityForResult(
                            new Intent(getApplicationContext(), PlaceOrderActivity.class)
                            .putExtra("entity", mGoodsBean)
                            .putExtra("num", orderBean.getBuyNum())
                            .putExtra("coinUsed", orderBean.getCoinUsed())
                            .putExtra("orderId", orderBean.getOrderId())
                            , 1000);
                } else if (orderBean.getStatus() == 6) { // 确认收货
                    mListPresenter.receiveGoods(orderBean);
                    Toast.makeText(getApplicationContext(), "确认收货 敬请期待..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        recyclerView.setEmptyView("暂无数据");
        recyclerView.getRecyclerView().setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);

        recyclerView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {

            @Override
            public void onRefresh() {
                mListPresenter.refreshData();
            }

            @Override
            public void onLoadMore() {
                mListPresenter.loadMoreData();
            }
        });
    }

    @Override
    public void setList(List<StoreOrderBean> data, boolean isLastPage) {
        // Ends any running refresh or load-more indicator before the list is replaced.
        recyclerView.complete();
        if (data.isEmpty()) {
            recyclerView.setEmptyView("暂无数据");
        } else if (isLastPage){
            recyclerView.onNoMore();
        }
        // Replaces the adapter's whole list with data rather than appending to it.
        mAdapter.setData(data);
    }

    @Override
    public void receiveSuccess(String orderId) {
        // The pending row is compared by getId; on a match it becomes status 7 and only that item
        // is redrawn.
        if (pIndex == -1) return;
        StoreOrderBean bean = mAdapter.getData().get(pIndex);
        if (TextUtils.equals(orderId, bean.getId())) {
            bean.setStatus(7);
            mAdapter.notifyItemChanged(pIndex);
            pIndex = -1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled order leaves the row and pIndex unchanged. With no row pending (the screen was
        // made anew, and the list reloaded), the result is ignored.
        if (resultCode != RESULT_OK) return;
        // 1000 is the request code used to open PlaceOrderActivity. A matching orderId extra turns
        // the pending row to status 1 and frees pIndex; a mismatch keeps the row pending.
        if (requestCode == 1000 && data != null && pIndex != -1) {
            String orderId = data.getStringExtra("orderId");
            StoreOrderBean bean = mAdapter.getData().get(pIndex);
            if (TextUtils.equals(bean.getOrderId(), orderId)) {
                bean.setStatus(1);
                mAdapter.notifyItemChanged(pIndex);
                pIndex = -1;
            }
        }
    }
}

/*
 * Shows the user's delivery addresses in a vertical list. onCreate binds the views, creates the
 * presenter with this activity as its view and asks it for the list, then builds the RecyclerView
 * with an adapter that starts with null data. The presenter hands results back through setList,
 * which replaces the adapter's data.
 */
package main.store;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hysoft.smartbushz.R;

import java.util.List;

import main.store.adapter.DeliveryAddressListAdapter;
import main.store.bean.DeliveryAddressBean;
import main.store.module.DeliveryAddressListContract;
import main.store.presenter.DeliveryAddressListPresenter;
import main.utils.base.BaseActivity;

/**
 * 收货地址列表
 */
public class DeliveryAddressListActivity extends BaseActivity implements DeliveryAddressListContract.View {

    /**
     * Filled in by ButterKnife.bind in onCreate and stays null until that call.
     */
    @BindView(R.id.rv_recycler)
    RecyclerView rv_recycler;

    private DeliveryAddressListAdapter mAdapter;
    private DeliveryAddressListPresenter mPresenter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_delivery_address_list;
    }

    @Override
    protected void rightClient() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mPresenter = new DeliveryAddressListPresenter(this, this);
        mPresenter.getList();
        initRecycler();
    }

    private void initRecycler() {
        // The adapter starts with null data, and its click handler does nothing, so tapping a row
        // has no effect.
        mAdapter = new DeliveryAddressListAdapter(this, null, (view, position) -> {});
        rv_recycler.hasFixedSize();
        rv_recycler.setLayoutManager(new LinearLayoutManager(this));
        rv_recycler.setAdapter(mAdapter);
    }

    @Override
    public void setList(List<DeliveryAddressBean> data) {
        // Implements the contract's view callback; each call hands the whole list to the adapter.
        mAdapter.setData(data);
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }
}

/*
 * Shows the green coin record list with pull-to-refresh and loading more. onCreate creates the
 * presenter with this activity as its view, asks it for the first data, and then sets up the
 * CustomRefreshView. Refresh and load-more gestures call refreshData and loadMoreData, and each
 * result returns through setList, which ends the spinner and replaces the adapter's rows.
 */
package main.store;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.refreshview.CustomRefreshView;
import com.hysoft.smartbushz.R;

import java.util.List;

import main.store.adapter.HatRecordListAdapter;
import main.store.bean.HatRecordBean;
import main.store.module.HatRecordListContract;
import main.store.presenter.HatRecordListPresenter;
import main.utils.base.BaseActivity;

/**
 * 绿币记录列表
 */
public class HatRecordListActivity extends BaseActivity implements HatRecordListContract.View {

    @BindView(R.id.id_recyclerView)
    CustomRefreshView recyclerView;

    private HatRecordListAdapter mAdapter;

    private HatRecordListPresenter mListPresenter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_hat_record_list;
    }

    @Override
    protected void rightClient() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mListPresenter = new HatRecordListPresenter(this, this);
        mListPresenter.refreshData();
        initRecycler();
    }

    private void initRecycler() {
        // The click handler is empty, so record rows do nothing when tapped.
        mAdapter = new HatRecordListAdapter(this, null, (view, position) -> {});
        recyclerView.setEmptyView("暂无数据");
        recyclerView.getRecyclerView().hasFixedSize();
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
    public void setList(List<HatRecordBean> data, boolean noMore) {
        // complete ends the running refresh or load. An empty list shows the placeholder, and
        // noMore marks the end of paging; data must be non-null, or isEmpty throws.
        recyclerView.complete();
        if (data.isEmpty()) {
            recyclerView.setEmptyView("暂无数据");
        } else if (noMore) {
            recyclerView.onNoMore();
        }
        // The adapter receives the list even when it is empty, so the old rows are replaced.
        mAdapter.setData(data);
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }
}

/*
 * Shows the user's points records in a refreshable, pageable list that starts with one refresh.
 * The presenter is driven by pull-to-refresh and load-more, and it answers through setList, which
 * ends the loading state and marks an empty list or the last page.
 */
package main.store;

import android.os.Bundle;

import com.example.refreshview.CustomRefreshView;
import com.hysoft.smartbushz.R;

import java.util.List;

import main.store.adapter.PointsRecordListAdapter;
import main.store.bean.PointsRecordBean;
import main.store.module.PointsRecordListContract;
import main.store.presenter.PointsRecordListPresenter;
import main.utils.base.BaseActivity;

/**
 * 积分记录列表
 */
public class PointsRecordListActivity extends BaseActivity implements PointsRecordListContract.View {

    private CustomRefreshView recyclerView;
    private PointsRecordListAdapter mAdapter;
    private PointsRecordListPresenter mListPresenter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_points_record_list;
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
        recyclerView = findViewById(R.id.id_recyclerView);
        // The adapter starts with no data, and taps on an item do nothing.
        mAdapter = new PointsRecordListAdapter(this, null, (view, position) -> {});
        recyclerView.setEmptyView("暂无数据");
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
        // The load listener above reads mListPresenter only when the user acts, so creating the
        // presenter after wiring it is fine.
        mListPresenter = new PointsRecordListPresenter(this, this);
        mListPresenter.refreshData();
    }

    @Override
    public void setList(List<PointsRecordBean> data, boolean isLastPage) {
        // complete() runs on every answer, so the refresh or load indicator stops even when the
        // list is empty.
        recyclerView.complete();
        if (data.isEmpty()) {
            recyclerView.setEmptyView("暂无数据");
        } else if (isLastPage) {
            // Once the last page is reached, no further load-more is offered.
            recyclerView.onNoMore();
        }
        mAdapter.setData(data);
    }
}

/*
 * Lists the user's points records page by page, ten at a time, in a LoadListView. onCreate sets
 * page 1 and limit 10, attaches the adapter to listData, builds the presenter and requests the
 * first page for the user name from SmartBusApp. The presenter's setGoalSource callback passes
 * each reply to initResultView. Scrolling to the bottom raises page and requests the next page.
 * initResultView appends the rows, clears the old ones only on page 1, and turns bottom loading
 * off once a page has fewer than limit rows.
 */
package main.other;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hysoft.smartbushz.R;

import java.util.ArrayList;

import main.other.adapter.GoalOperateAdapter;
import main.sheet.bean.CheckGoalBean;
import main.sheet.bean.GoalOperateBean;
import main.sheet.module.CheckGoalContract;
import main.sheet.presenter.CheckGoalPresenter;
import main.smart.common.SmartBusApp;
import main.view.LoadListView;
import main.view.OnRefreshListener;

// 积分明细
public class GoalOperateActivity extends Activity {
    @BindView(R.id.ivTitleBack)
    ImageView ivTitleBack;
    @BindView(R.id.tvTitleShow)
    TextView tvTitleShow;
    @BindView(R.id.llvAllGoal)
    LoadListView llvAllGoal;

    CheckGoalPresenter checkGoalPresenter;
    private GoalOperateAdapter goalOperateAdapter;
    private ArrayList<GoalOperateBean.GoalSourceBean> listData;
    private int page;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_operate);
        ButterKnife.bind(this);
        tvTitleShow.setText("积分详情");
        page = 1;
        limit = 10;
        listData = new ArrayList<>();
        goalOperateAdapter = new GoalOperateAdapter(GoalOperateActivity.this, listData);
        llvAllGoal.setAdapter(goalOperateAdapter);
        // The presenter must exist before getHttpData runs, so initListener comes first.
        initListener();
        getHttpData();
    }

    @OnClick(R.id.ivTitleBack)
    void setIvTitleBack() {
        finish();
    }

    private void initListener() {
        checkGoalPresenter = new CheckGoalPresenter(GoalOperateActivity.this,
                new CheckGoalContract.View() {
                    @Override
                    public void setUserGoal(CheckGoalBean checkGoalBean, String error) {

                    }

                    @Override
                    public void setGoalSource(GoalOperateBean goalOperateBean) {
                        initResultView(goalOperateBean);
                    }
                });
        llvAllGoal.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onViewRefresh() {

            }

            @Override
            public void onViewLoad() {
                // page is raised before the request, so initResultView treats the reply as that
                // page.
                page++;
                getHttpData();
            }
        });
    }

    private void getHttpData() {
        checkGoalPresenter.getGoalList(page, limit, SmartBusApp.
                getInstance().getUserName());
    }

    private void initResultView(GoalOperateBean informBean) {
        // The loading indicator is reset whatever the reply holds.
        llvAllGoal.onRefreshComplete();
        // A null or empty page leaves listData unchanged and bottom loading on, but the adapter is
        // still notified.
        if (informBean.getData() != null && informBean.getData().size() > 0) {
            if (page == 1) {
                listData.clear();
            }
            listData.addAll(informBean.getData());
            // With limit 10, a page of 7 rows turns bottom loading off. A page of exactly 10 keeps
            // it on, so the next load may come back empty.
            if (informBean.getData().size() < limit) {
                llvAllGoal.setBottomLoad(false);
            }
        }
        goalOperateAdapter.notifyDataSetChanged();
    }
}

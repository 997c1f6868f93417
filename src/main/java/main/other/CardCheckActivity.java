/*
 * Shows the signed-in user's cards in a pull-to-refresh list and lets the user open one or add a
 * new one. onCreate binds the views and calls initDataInfo, which reads the stored user name, sets
 * up the adapter with a footer button and a row-click handler, and makes the first request. Each
 * pull-to-refresh sends the same request again. getEntityCardList sends the user name as KH and
 * refills the shared mList from the reply, so the rows on screen and the rows the click handler
 * reads are the same. Tapping a row passes that card's fields to CardVerificationActivity with
 * flag old.
 */
package main.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import main.other.adapter.EntityCardAdapter;
import main.sheet.check.AddEntityCardActivity;
import main.other.bean.EntityCardBean;
import main.utils.base.BaseActivity;
import main.utils.utils.SharePreferencesUtils;
import main.utils.views.DialogCallBack;
import main.utils.views.Header;

public class CardCheckActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.layout_order)
    SwipeRefreshLayout layoutOrder;
    @BindView(R.id.header)
    Header header;

    private EntityCardAdapter mOrderItemAdapter;
    /**
     * Starts at 1 and nothing in this class changes it, so the page-1 branch in onError always
     * runs.
     */
    private int pageIndex = 1;
    /**
     * Backing list shared by the adapter and the click handler; each reply clears and refills this
     * same instance rather than replacing it.
     */
    private List<EntityCardBean.MsgBean> mList = new ArrayList<>();
    private Button add_entity_card;

    SharePreferencesUtils sharePreferencesUtils;

    /**
     * Read from shared preferences in initDataInfo and empty if none is stored, in which case the
     * request sends an empty KH.
     */
    String uname = "";

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_card_check;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the header and list setup below, since the bound fields are
        // null until then.
        ButterKnife.bind(this);
        header.setTvTitle(getResources().getString(R.string.year_load_card));
        initDataInfo();
    }

    private void initDataInfo() {
        sharePreferencesUtils = new SharePreferencesUtils();
        uname = SharePreferencesUtils.getString(this, "userName", "");
        LogUtils.d("uname=" + uname);
        layoutOrder.setOnRefreshListener(this);
        mRvOrder.setLayoutManager(new LinearLayoutManager(this));
        mOrderItemAdapter = new EntityCardAdapter(mList, this);
        // Paging is off because the whole card list arrives in one request.
        mOrderItemAdapter.setEnableLoadMore(false);
        // The add-card button sits in the footer, so it stays below the last card.
        mOrderItemAdapter.addFooterView(getFooterView());
        mRvOrder.setAdapter(mOrderItemAdapter);
        mOrderItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent1 = new Intent(CardCheckActivity.this, CardVerificationActivity.class);
                intent1.putExtra("flag", "old");
                // position is looked up in mList, the list the adapter is given on every reply, so
                // a row and its card fields stay in step.
                intent1.putExtra("LSNSBD_KH", mList.get(position).getLSNSBD_KH());
                intent1.putExtra("LSNSBD_YXQX", mList.get(position).getLSNSBD_YXQX());
                intent1.putExtra("LSNSBD_YYXQ", mList.get(position).getLSNSBD_YYXQ());
                intent1.putExtra("IDCard", mList.get(position).getIDCard());
                intent1.putExtra("Name", mList.get(position).getName());
                startActivity(intent1);
            }
        });
        // The first load runs here; later loads in this class come only from onRefresh.
        getEntityCardList();
    }

    private View getFooterView() {
        // The parent is passed only so the footer gets layout params; false keeps inflate from
        // attaching it, because addFooterView does that.
        View view = getLayoutInflater().inflate(R.layout.footer_entity_card, (ViewGroup) mRvOrder.getParent(), false);
        add_entity_card = view.findViewById(R.id.add_entity_card);
        add_entity_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardCheckActivity.this, AddEntityCardActivity.class);
                // Empty extras open the add screen with blank fields, unlike
                // CardVerificationActivity, which forwards a chosen card's values.
                intent.putExtra("LSNSBD_KH", "");
                intent.putExtra("IDCard", "");
                intent.putExtra("Name", "");
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onRefresh() {
        getEntityCardList();
    }

    //获取卡列表
    public void getEntityCardList() {
        String url = main.ServerSetting.at("http://bus-api.example:8002/CardList");
        LogUtils.d( "url==>" + url);
        // The tag ties the request to this activity in OkGo, and the reply comes back through the
        // DialogCallBack overrides below.
        OkGo.<String>get(url)
                .tag(this)
                .params("KH", uname)
                .execute(new DialogCallBack(this, true) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d("2\t获取卡片列表 == " + response.body());
                        try {
                            // Stopping the refresh spinner comes first, so it stops even if the
                            // parsing below throws.
                            layoutOrder.setRefreshing(false);
                            EntityCardBean mInfo = JSON.parseObject(response.body(), EntityCardBean.class);
                            // Only code 00 can fill the list; any other code clears it.
                            if ("00".equals(mInfo.getCode())) {//ok
                                // An empty card array empties the list.
                                if (mInfo.getMsg().size() > 0) {
                                    mList.clear();
                                    for (EntityCardBean.MsgBean msgBean : mInfo.getMsg()) {
                                        // Only cards whose ZT is null or empty are kept; for
                                        // example, 3 cards with ZT set on one of them give 2 rows.
                                        if (TextUtils.isEmpty(msgBean.getZT()) || msgBean.getZT() == null || msgBean.getZT().equals("")) {
                                            mList.add(msgBean);
                                        }
                                    }
                                    mOrderItemAdapter.setNewData(mList);
                                    // Tells the adapter that nothing more will be loaded after
                                    // this list.
                                    mOrderItemAdapter.loadMoreEnd(false);
                                } else {
                                    mList.clear();
                                    mOrderItemAdapter.setNewData(mList);
                                }
                            } else {
                                mList.clear();
                                mOrderItemAdapter.setNewData(mList);
                            }
                        } catch (Exception e) {
                            // On a parse failure the list is emptied, as on an error.
                            e.printStackTrace();
                            mList.clear();
                            mOrderItemAdapter.setNewData(mList);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The base callback's error handling runs before the spinner is stopped
                        // and the list is reset here.
                        super.onError(response);
                        LogUtils.d("2\t获取卡片列表 error== " + response.body());
                        layoutOrder.setRefreshing(false);
                        mOrderItemAdapter.loadMoreComplete();
                        // Because pageIndex stays 1, an error clears the rows instead of leaving
                        // the last list on screen.
                        if (pageIndex == 1) {
                            mList.clear();
                            mOrderItemAdapter.setNewData(mList);
                        }
                    }
                });
    }

    @Override
    protected void rightClient() {
    }
}

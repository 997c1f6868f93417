/*
 * Shows the signed-in user's student cards in a pull-to-refresh list and opens other screens to
 * verify a tapped card or add a new one. onCreate binds the views and then runs initData once,
 * which sets up the refresh listener, the adapter with its add-card footer, and the item tap
 * handler. The list is loaded by getEntityCardList, which runs on every onResume and every
 * pull-to-refresh, so the list reloads whenever the screen comes back to the front. Each response
 * clears and refills the shared mList, which is the list the adapter was built with, and then
 * passes it to the adapter again.
 */
package main.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import main.other.adapter.StudentCardAdapter;
import main.other.bean.EntityCardBean;
import main.utils.utils.SharePreferencesUtils;
import main.utils.views.DialogCallBack;

public class  StudentCardActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.layout_order)
    SwipeRefreshLayout layoutOrder;
    /**
     * Set in getFooterView; it is the add-card button inside the footer, not a view bound by
     * ButterKnife.
     */
    private Button add_entity_card;
    /**
     * Nothing in this class changes it from 1, so the check in onError always passes and a failed
     * request always empties the list.
     */
    private int pageIndex = 1;
    private StudentCardAdapter mOrderItemAdapter;
    /**
     * Backs the adapter, so item positions in the click handler index into it; every response path
     * clears it before refilling it.
     */
    private List<EntityCardBean.MsgBean> mList = new ArrayList<>();
    SharePreferencesUtils sharePreferencesUtils;
    /**
     * Filled from the "userName" preference in initData and sent as the KH query parameter; it
     * stays "" if the preference is missing.
     */
    String uname="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_card);
        // Must run before initData, because initData uses layoutOrder and mRvOrder, which stay
        // null until they are bound.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        sharePreferencesUtils=new SharePreferencesUtils();
        uname = SharePreferencesUtils.getString(this, "userName", "");
        layoutOrder.setOnRefreshListener(this);
        mRvOrder.setLayoutManager(new LinearLayoutManager(this));
        mOrderItemAdapter = new StudentCardAdapter(mList, this);
        // The whole card list comes back in one request, so paging is turned off.
        mOrderItemAdapter.setEnableLoadMore(false);
        mOrderItemAdapter.addFooterView(getFooterView());
        mRvOrder.setAdapter(mOrderItemAdapter);
        mOrderItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(StudentCardActivity.this,  CardVerificationActivity.class);
                intent.putExtra("flag", "student");
                // The flag "student" and the card's number and two validity fields are passed to
                // the verification screen, read from mList at the tapped position.
                intent.putExtra("LSNSBD_KH", mList.get(position).getLSNSBD_KH());
                intent.putExtra("LSNSBD_YXQX", mList.get(position).getLSNSBD_YXQX());
                intent.putExtra("LSNSBD_YYXQ", mList.get(position).getLSNSBD_YYXQ());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load too, and it reloads
        // after returning from the add or verify screens.
        getEntityCardList();
    }

    private View getFooterView() {
        // The parent is passed only to supply layout params; attachToRoot is false because the
        // adapter attaches the footer itself.
        View footer = getLayoutInflater().inflate(R.layout.footer_entity_card, (ViewGroup) mRvOrder.getParent(), false);
        add_entity_card = (Button) footer.findViewById(R.id.add_entity_card);
        add_entity_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudentCardActivity.this, AddStudentCardActivity.class);
                // Blank extras open the add screen with no card, ID or name filled in.
                intent.putExtra("LSNSBD_KH", "");
                intent.putExtra("IDCard", "");
                intent.putExtra("Name", "");
                startActivity(intent);
            }
        });
        return footer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        getEntityCardList();
    }

    public void getEntityCardList() {
        OkGo.<String>get(main.ServerSetting.at("http://cards.example:8002/CardList"))
                .tag(this)
                .params("KH",uname)
                .execute(new DialogCallBack(this,true) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d("2\t获取卡片列表 == " + response.body());
                        try {
                            // The spinner is stopped before parsing, so it still stops if parsing
                            // throws.
                            layoutOrder.setRefreshing(false);
                            EntityCardBean cardBean = JSON.parseObject(response.body(), EntityCardBean.class);
                            // Only code "00" counts as success. Any other code, or success with an
                            // empty msg list, empties the list.
                            if (("00").equals(cardBean.getCode())) {
                                if (cardBean.getMsg().size() > 0) {
                                    mList.clear();
                                    for (EntityCardBean.MsgBean item:cardBean.getMsg()){
                                        // Keeps only items with a non-empty ZT. For example, items
                                        // with ZT "1", "" and null leave only the first in the
                                        // list.
                                        if(!TextUtils.isEmpty(item.getZT())&&item.getZT()!=null&&!item.getZT().equals("")){
                                            mList.add(item);
                                        }
                                    }
                                    mOrderItemAdapter.setNewData(mList);
                                    // Marks the list as having no further pages, which matches
                                    // load-more being turned off in initData.
                                    mOrderItemAdapter.loadMoreEnd(false);
                                }else {
                                    mList.clear();
                                    mOrderItemAdapter.setNewData(mList);
                                }
                            }else {
                                mList.clear();
                                mOrderItemAdapter.setNewData(mList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mList.clear();
                            mOrderItemAdapter.setNewData(mList);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The spinner is stopped and load-more is reset here too, so a failed
                        // refresh does not leave the list stuck loading.
                        super.onError(response);
                        LogUtils.d("2\t获取卡片列表 error== " + response.body());
                        layoutOrder.setRefreshing(false);
                        mOrderItemAdapter.loadMoreComplete();
                        if(pageIndex==1){
                            mList.clear();
                            mOrderItemAdapter.setNewData(mList);
                        }
                    }
                });
    }
}

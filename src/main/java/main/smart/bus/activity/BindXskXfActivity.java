/*
 * Shows the usage records of one card. onCreate reads the "cardNo" extra and calls initList, which
 * POSTs the card number with page 1 and size 10. On success it refills list and attaches a new
 * adapter. Unlike the other screens it builds the request body with fastjson's JSONObject, and its
 * rightClient does nothing.
 */
package main.smart.bus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import main.ServerSetting;
import main.smart.bus.activity.adapter.BindXskXfAdapter;
import main.smart.bus.bean.BindXskXfBean;
import main.utils.base.BaseActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @Description: 学生卡消费记录界面
 */
public class BindXskXfActivity extends BaseActivity {
    /**
     * Set from the intent in onCreate before initList runs; initList sends it as the only filter.
     */
    private String cardNo;
    /**
     * Final and refilled in place, so the adapter built from it sees the current rows.
     */
    private final List<BindXskXfBean.DataBean> list = new ArrayList<>();

    @BindView(R.id.rv_recycler)
    RecyclerView rv_recycler;
    @BindView(R.id.tv_none)
    TextView tv_none;
    @BindView(R.id.progress)
    ProgressBar mProgress;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bind_xsk_xf;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void rightClient() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must be read before initList, which puts it into the request body.
        cardNo = getIntent().getStringExtra("cardNo");
        initList();
    }

    public void back(View view) {
        finish();
    }

    /**
     * Shows the spinner and requests only the first page of at most 10 records; no later page is
     * ever requested.
     */
    public void initList() {
        mProgress.setVisibility(View.VISIBLE);
        LogUtils.e("查询: " + "http://203.0.113.10:8115/hy-pay-api/icxfb/queryEntityCardUsedRec");
        JSONObject json = new JSONObject();
        json.put("cardNo", cardNo);
        json.put("pageNo", 1);
        json.put("pageSize", 10);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        OkGo.<String>post(ServerSetting.at("http://203.0.113.10:8115/hy-pay-api/icxfb/queryEntityCardUsedRec"))
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The spinner is hidden before parsing, so it goes away even when parsing
                        // throws.
                        mProgress.setVisibility(View.GONE);
                        try {
                            // A body that fails to parse, or parses to null, ends in the catch,
                            // which shows the exception message as a toast.
                            BindXskXfBean bean = JSON.parseObject(response.body(), BindXskXfBean.class);
                            if (bean.isSuccess()) {
                                // Clears the old rows before branching, so an empty reply shows
                                // the "none" text instead of the recycler.
                                list.clear();
                                if (bean.getData() == null || bean.getData().isEmpty()) {
                                    tv_none.setVisibility(View.VISIBLE);
                                    rv_recycler.setVisibility(View.GONE);
                                } else {
                                    tv_none.setVisibility(View.GONE);
                                    rv_recycler.setVisibility(View.VISIBLE);
                                    list.addAll(bean.getData());
                                    initRecycler();
                                }
                            } else {
                                // When the server reports failure, its message is shown and any
                                // earlier rows stay.
                                Toast.makeText(getApplicationContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mProgress.setVisibility(View.GONE);
                        // A null exception leaves the error silent apart from the hidden spinner.
                        if (response.getException() != null) {
                            response.getException().printStackTrace();
                            Toast.makeText(getApplicationContext(), response.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Builds a new adapter on every call and passes null as the click listener. It is reached only
     * from a successful initList, which runs once per screen from onCreate.
     */
    private void initRecycler() {
        BindXskXfAdapter mAdapter = new BindXskXfAdapter(this, list, null);
        rv_recycler.setLayoutManager(new LinearLayoutManager(this));
        rv_recycler.setAdapter(mAdapter);
    }

}

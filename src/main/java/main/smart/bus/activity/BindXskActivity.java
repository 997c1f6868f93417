/*
 * Lists the cards bound to the signed-in account and lets the user add, unbind or inspect them.
 * onCreate binds the views and calls initList. initList GETs the bound list and refills the shared
 * list field, then either shows the empty-state text or passes the rows to initRecycler.
 * rightClient opens BindXskAddActivity with request code 10003, and a RESULT_OK reply for that
 * code runs initList again. A confirmed tap on a row's unbind button calls unBind, which POSTs a
 * JSON body and drops the matching row from list on success; a tap anywhere else on a row opens
 * BindXskXfActivity for that card.
 */
package main.smart.bus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.ServerSetting;
import main.smart.bus.activity.adapter.BindXskAdapter;
import main.smart.bus.bean.BindXskBean;
import main.smart.common.SmartBusApp;
import main.utils.base.BaseActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * @Description: 学生卡绑定列表界面
 */
public class BindXskActivity extends BaseActivity {

    /**
     * Request parameters for unBind; it is cleared or recreated at the start of each call, so keys
     * from an earlier request are never sent again.
     */
    public HashMap<String, String> submitMap = new HashMap<String, String>();
    /**
     * One list instance shared by initList, the adapter and unBind; it is final and only changed
     * in place, so the adapter always sees the current rows without being rebuilt.
     */
    private final List<BindXskBean.DataBean> list = new ArrayList<>();
    /**
     * Null until the first non-empty response reaches initRecycler, which creates it once and only
     * notifies it after that.
     */
    private BindXskAdapter mAdapter;

    /**
     * The view fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.rv_recycler)
    RecyclerView rv_recycler;
    @BindView(R.id.tv_none)
    TextView tv_none;
    @BindView(R.id.fl_bind)
    FrameLayout fl_bind;
    @BindView(R.id.progress)
    ProgressBar mProgress;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bind_xsk;
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks the views up in the window's decor view, so it has to follow
        // super.onCreate; initList, which touches mProgress, may only run after it.
        ButterKnife.bind(this);
        header.setTvRight("添加");
        initList();
    }

    @Override
    protected void rightClient() {
        // Request code 10003 must match the case in onActivityResult, otherwise a successful bind
        // will not refresh the list.
        startActivityForResult(new Intent(this, BindXskAddActivity.class), 10003);
    }

    /**
     * Takes a View so it can serve as a click handler; it just closes the screen.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Shows the spinner and asks for page 1 with limit 100 for the current user name; no later
     * page is ever requested.
     */
    public void initList() {
        mProgress.setVisibility(View.VISIBLE);
        LogUtils.e("查询: " + "http://bus-api.example:9008/hzapp/getuiBind/queryBoundList");
        // Tagging the request with this activity groups it under the activity's OkGo tag.
        OkGo.<String>get(ServerSetting.at("http://bus-api.example:9008/hzapp/getuiBind/queryBoundList"))
                .tag(this)
                .params("account", SmartBusApp.getInstance().getUserName())
                .params("page", 1)
                .params("limit", 100)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The spinner is hidden before parsing, so it goes away even when the body
                        // cannot be parsed.
                        mProgress.setVisibility(View.GONE);
                        try {
                            // A body that fails to parse, or parses to null, throws inside the try
                            // (a null bean fails at isSuccess), and the catch shows the exception
                            // message as a toast.
                            BindXskBean bean = JSON.parseObject(response.body(), BindXskBean.class);
                            if (bean.isSuccess()) {
                                // Old rows are cleared before either branch, so an empty reply
                                // leaves list empty and switches to the "none" text instead of the
                                // recycler.
                                list.clear();
                                if (bean.getData() == null || bean.getData().isEmpty()) {
                                    tv_none.setVisibility(View.VISIBLE);
                                    rv_recycler.setVisibility(View.GONE);
                                } else {
                                    tv_none.setVisibility(View.GONE);
                                    rv_recycler.setVisibility(View.VISIBLE);
                                    list.addAll(bean.getData());
                                    // The first call creates the adapter; later calls reuse it and
                                    // only notify it of the change.
                                    initRecycler();
                                }
                            } else {
                                // When the server reports failure, its message is shown and list
                                // keeps its previous rows.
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
                        // getException can be null, and then the error is silent apart from the
                        // hidden spinner.
                        if (response.getException() != null) {
                            response.getException().printStackTrace();
                            Toast.makeText(getApplicationContext(), response.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The first call builds the adapter with a click callback and attaches a vertical
     * LinearLayoutManager. Because the adapter holds the same list instance, later calls only need
     * notifyDataSetChanged.
     */
    private void initRecycler() {
        if (mAdapter == null) {
            // The callback receives the clicked view and the row position; the view's id decides
            // between unbinding and opening the records screen.
            mAdapter = new BindXskAdapter(this, list, (view, position) -> {
                BindXskBean.DataBean bean = list.get(position);
                if (view.getId() == R.id.btn_unbind) {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("解绑卡片：" + bean.getCardNo())
                            .setPositiveButton("解绑", (dialog, which) -> {
                                // Records the position of the row being unbound.
                                pIndex = position;
                                // The card is unbound by its number; the row is located again by
                                // that number once the reply arrives.
                                unBind(bean.getCardNo());
                            })
                            .setNegativeButton("取消", null)
                            .show();
                } else {
                    // Passes the card number in the "cardNo" extra, which BindXskXfActivity reads
                    // in onCreate.
                    startActivity(new Intent(getApplicationContext(), BindXskXfActivity.class)
                            .putExtra("cardNo", bean.getCardNo()));
                }
            });
            rv_recycler.setLayoutManager(new LinearLayoutManager(this));
            rv_recycler.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; leaving the add screen with back gives
        // RESULT_CANCELED, and the list is left as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10003:
                    initList();
                    break;
                default:
                    break;
            }
        }
    }

    private int pIndex = 0;

    /**
     * Sends {account, cardNo} as a JSON POST. On success it removes the first row whose card
     * number equals cardNo and notifies a single removal at that index.
     */
    public void unBind(String cardNo) {
        // submitMap is public and could be set to null from outside, so it is rebuilt in that
        // case.
        if (submitMap == null) {
            submitMap = new HashMap<>();
        } else {
            submitMap.clear();
        }

        mProgress.setVisibility(View.VISIBLE);
        LogUtils.e("解绑: " + "http://bus-api.example:9008/hzapp/getuiBind/unbind");
        submitMap.put("account", SmartBusApp.getInstance().getUserName());
        submitMap.put("cardNo", cardNo);
        // org.json wraps the map; with both keys set, the body is a JSON object holding exactly
        // these two strings.
        JSONObject content = new JSONObject(submitMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content.toString());
        OkGo.<String>post(ServerSetting.at("http://bus-api.example:9008/hzapp/getuiBind/unbind"))
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mProgress.setVisibility(View.GONE);
                        try {
                            BindXskBean bean = JSON.parseObject(response.body(), BindXskBean.class);
                            if (bean.isSuccess()) {
                                Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
                                // Example: with rows for cards A, B and C, unbinding B matches at
                                // i = 1, removes it and calls notifyItemRemoved(1), leaving A and
                                // C. TextUtils.equals also handles a null card number. The loop
                                // stops at the first match.
                                for (int i = 0; i < list.size(); i++) {
                                    if (TextUtils.equals(list.get(i).getCardNo(), cardNo)) {
                                        list.remove(i);
                                        mAdapter.notifyItemRemoved(i);
                                        break;
                                    }
                                }
                            } else {
                                // On a server failure the row stays in the list and the server's
                                // message is shown.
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
                        if (response.getException() != null) {
                            response.getException().printStackTrace();
                            Toast.makeText(getApplicationContext(), response.getException().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}

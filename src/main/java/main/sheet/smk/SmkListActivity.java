/*
 * Lists the citizen-card outlets from one HTTP GET whose JSON reply is kept as raw JSONObjects,
 * one per outlet. onCreate builds the adapter over listData and starts getSmkList. The callback
 * refills that same list and hands it back to the adapter. When the list stays empty, the adapter
 * shows layout_empty.
 */
package main.sheet.smk;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hysoft.smartbushz.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import main.ApiAddress;
import main.utils.base.BaseActivity;

/**
 * 市民卡网点：the citizen-card outlets with their address, phone and opening hours.
 */
public class SmkListActivity extends BaseActivity {
    /**
     * Holds the outlets exactly as parsed, without any bean class. The adapter reads the
     * outletName, address, phone and businessHours fields by name.
     */
    private final List<JSONObject> listData = new ArrayList<>();
    private BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;

    @Override
    protected void rightClient() {

    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_smk_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTvTitle(getString(R.string.smkwd));
        RecyclerView recyclerView = findViewById(R.id.rv_smk);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_content_row, listData) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                // The title shows the outlet name. The second line fills the smk_item format with
                // address, phone and hours in that order, so the format's placeholders must follow
                // that order.
                helper.setText(R.id.tv_title, item.getString("outletName"))
                        .setText(R.id.tv_content, getString(R.string.smk_item, item.getString("address"),
                                item.getString("phone"), item.getString("businessHours")));
            }
        };
        // Shown by the adapter whenever listData is empty, which also covers a failed or
        // unsuccessful reply.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false));
        recyclerView.setAdapter(adapter);
        getSmkList();
    }

    private void getSmkList() {
        // Asks for page 1 with limit 100 and does not page further, so at most one page of outlets
        // is shown.
        OkGo.<String>get(ApiAddress.mainApi + ApiAddress.smk)
                .params("page", 1)
                .params("limit", 100)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject result = JSON.parseObject(response.body());
                        // The list is cleared before the reply is checked, so a reply with code
                        // other than 1, or without data, leaves it empty and shows the empty view.
                        listData.clear();
                        JSONArray data = result.getJSONArray("data");
                        // Both conditions are needed: a success code with no data array falls
                        // through to the toast branch.
                        if (result.getIntValue("code") == 1 && data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                listData.add(data.getJSONObject(i));
                            }
                        } else {
                            // The "" prefix turns a missing msg into text for the toast.
                            Toast.makeText(SmkListActivity.this, "" + result.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        // Passes the same list the adapter already holds, which makes the adapter
                        // refresh its rows.
                        adapter.setNewData(listData);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network error shows only the toast; listData is left as it was.
                        Toast.makeText(SmkListActivity.this, R.string.net_error_content, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}

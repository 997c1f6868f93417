/*
 * Shows one list that switches between custom-bus lines and the user's tickets. A radio group
 * picks the source, load posts a request for it, and the rows of the answer's data array replace
 * the list content. Rows stay raw JSON objects, and only their name and info fields are displayed,
 * whichever source they come from.
 */
package main.customizedBus.home.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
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
import main.smart.common.SmartBusApp;
import main.utils.base.BaseActivity;

/**
 * Custom passenger transport: its lines (customizedLines) and the user's tickets (customizedTicketList), from the
 * hzapp server.
 */
public class CustomizedBusHomeActivity extends BaseActivity {
    private BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTvTitle(getString(R.string.customized_title));
        RecyclerView list = findViewById(R.id.rv_customized);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; only load fills it.
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_customized, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                // A missing key gives null, which leaves the text empty.
                helper.setText(R.id.tv_customized_name, item.getString("name"));
                helper.setText(R.id.tv_customized_info, item.getString("info"));
            }
        };
        list.setAdapter(adapter);
        RadioGroup tabs = findViewById(R.id.rg_customized);
        // Any checked id other than the tickets button loads the lines.
        tabs.setOnCheckedChangeListener((group, checkedId) -> load(checkedId == R.id.rb_customized_tickets));
        // Loads the lines once at start, without waiting for a tab change.
        load(false);
    }

    private void load(boolean tickets) {
        // The address is mainApi plus the chosen path; page 1 with limit 50 means at most the
        // first 50 rows are requested, with no further paging.
        OkGo.<String>post(ApiAddress.mainApi + (tickets ? ApiAddress.customizedTicketList : ApiAddress.customizedLines))
                .params("account", SmartBusApp.getInstance().getUserName())
                .params("page", "1")
                .params("limit", "50")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // An empty body parses to null and yields an empty list.
                        JSONObject body = JSON.parseObject(response.body());
                        List<JSONObject> rows = new ArrayList<>();
                        if (body != null && body.getJSONArray("data") != null) {
                            for (int i = 0; i < body.getJSONArray("data").size(); i++) {
                                rows.add(body.getJSONArray("data").getJSONObject(i));
                            }
                        }
                        // setNewData replaces the whole list; only onSuccess is handled, so a
                        // failed request leaves the previous rows showing.
                        adapter.setNewData(rows);
                    }
                });
    }

    @Override
    protected void rightClient() {
    }

    @Override
    protected boolean isHasHeader() {
        return true;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_customized_bus_home;
    }
}

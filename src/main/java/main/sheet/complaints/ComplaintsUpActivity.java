/*
 * Complaints and suggestions screen for the logged-in account. onCreate sets up a list backed by
 * listData and loads it with getComplaintList. sendComplaint posts new text and, on code 1,
 * reloads that list. Tapping a row passes that row's JSON object to showReplies, which fetches the
 * complaint by id and shows its text and replies in a dialog. All three requests send the account
 * name from SmartBusApp or the complaint id and read the replies as fastjson objects with code 1
 * meaning success.
 */
package main.sheet.complaints;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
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
import main.smart.common.SmartBusApp;
import main.utils.base.BaseActivity;
import main.utils.utils.MainUtil;
import main.view.ShowAlertDialog;

/**
 * 投诉建议：send a complaint or suggestion, see the ones sent from this account, and a sent one's
 * replies when it is tapped.
 */
public class ComplaintsUpActivity extends BaseActivity {
    private EditText etContent;
    private EditText etPhone;
    /**
     * The adapter's backing list is this same object, so getComplaintList refills it in place and
     * row positions index straight into it.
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
        return R.layout.activity_complaints_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTvTitle(getString(R.string.suggest_user));
        etContent = findViewById(R.id.et_complaint_content);
        etPhone = findViewById(R.id.et_complaint_phone);
        findViewById(R.id.btn_complaint_send).setOnClickListener(v -> sendComplaint());
        RecyclerView recyclerView = findViewById(R.id.rv_complaints);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_content_row, listData) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                // Each row shows the content as its title, and below it the creation time followed
                // by "replied" when replyCount is above 0, otherwise "waiting". A missing
                // replyCount reads as 0.
                helper.setText(R.id.tv_title, item.getString("content"))
                        .setText(R.id.tv_content, MainUtil.getTimeString(item.getString("gmtCreate")) + "  "
                                + getString(item.getIntValue("replyCount") > 0 ? R.string.complaint_replied
                                : R.string.complaint_waiting));
            }
        };
        // Shown in place of rows whenever listData is empty, including after a failed or rejected
        // load.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty, recyclerView, false));
        adapter.setOnItemClickListener((a, view, position) -> showReplies(listData.get(position)));
        recyclerView.setAdapter(adapter);
        getComplaintList();
    }

    private void sendComplaint() {
        String content = etContent.getText().toString().trim();
        // Only the content is required; the phone field may be sent empty.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.complaint_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        OkGo.<String>post(ApiAddress.mainApi + ApiAddress.complaints)
                .params("account", SmartBusApp.getInstance().getUserName())
                .params("content", content)
                .params("phone", etPhone.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject result = JSON.parseObject(response.body());
                        if (result.getIntValue("code") == 1) {
                            Toast.makeText(ComplaintsUpActivity.this, R.string.complaint_sent, Toast.LENGTH_SHORT).show();
                            // Only the content box is cleared, so the phone number stays filled in
                            // for the next message.
                            etContent.setText("");
                            getComplaintList();
                        } else {
                            // Prefixing "" makes a missing msg show as the text "null" instead of
                            // failing on a null resource.
                            Toast.makeText(ComplaintsUpActivity.this, "" + result.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(ComplaintsUpActivity.this, R.string.net_error_content, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getComplaintList() {
        OkGo.<String>get(ApiAddress.mainApi + ApiAddress.complaintslist)
                .params("account", SmartBusApp.getInstance().getUserName())
                .params("page", 1)
                .params("limit", 100)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject result = JSON.parseObject(response.body());
                        JSONArray data = result.getJSONArray("data");
                        // The list is emptied before the code check, so a rejected reply or a
                        // reply without data leaves an empty list rather than stale rows.
                        listData.clear();
                        if (result.getIntValue("code") == 1 && data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                listData.add(data.getJSONObject(i));
                            }
                        }
                        adapter.setNewData(listData);
                    }
                });
    }

    /** The complaint with its replies (complaintSuggestions/editor), in a dialog. */
    private void showReplies(JSONObject complaint) {
        OkGo.<String>get(ApiAddress.mainApi + ApiAddress.complaintsfk)
                .params("id", complaint.getString("id"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject result = JSON.parseObject(response.body());
                        JSONObject data = result.getJSONObject("data");
                        // A failed code or a missing data object only shows the server message,
                        // and no dialog opens.
                        if (result.getIntValue("code") != 1 || data == null) {
                            Toast.makeText(ComplaintsUpActivity.this, "" + result.getString("msg"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The dialog text starts with the complaint itself, and each reply adds a
                        // blank line, its time and its text. Example: content "Late bus" with one
                        // reply gives "Late bus\n\n<time>\n<reply>". With no replies, the waiting
                        // string is added instead.
                        StringBuilder text = new StringBuilder(data.getString("content"));
                        JSONArray replies = data.getJSONArray("replies");
                        if (replies == null || replies.isEmpty()) {
                            text.append("\n\n").append(getString(R.string.complaint_waiting));
                        } else {
                            for (int i = 0; i < replies.size(); i++) {
                                JSONObject reply = replies.getJSONObject(i);
                                text.append("\n\n").append(MainUtil.getTimeString(reply.getString("gmtCreate")))
                                        .append("\n").append(reply.getString("replyContent"));
                            }
                        }
                        new ShowAlertDialog(ComplaintsUpActivity.this).builder()
                                .setTitle(getString(R.string.complaint_detail))
                                .setMsg(text.toString())
                                .show();
                    }
                });
    }
}

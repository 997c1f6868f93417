/*
 * Shows the user's card records for one year in a pull-to-refresh list, optionally filtered by
 * card number. The query state is held in three fields: the stored user name, the selected year
 * (starting at the current year) and the card number last searched. Resuming the screen, swiping
 * down and tapping search each call getEntityCardList, which posts those fields as JSON and, on
 * reply, refills the list the adapter displays. Picking a year only updates the year field and its
 * label, and the list follows on the next load.
 */
package main.sheet.check;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.hysoft.smartbushz.R;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import main.utils.utils.MD5;
import main.utils.utils.SharePreferencesUtils;
import main.utils.views.DialogCallBack;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 实体卡校验（实体卡列表）
 */
public class EntityCardActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, OnDateSetListener {
    private Button add_entity_card;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    @BindView(R.id.layout_order)
    SwipeRefreshLayout layoutOrder;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_cardno)
    EditText tvCardno;
    @BindView(R.id.btn_search)
    TextView btnSearch;

    private EntityCardAdapter mOrderItemAdapter;
    private TimePickerDialog mYear;
    SharePreferencesUtils sharePreferencesUtils;

    private int pageIndex = 1;
    /**
     * The adapter is given this same list object in initData and again in every setNewData call,
     * so it is cleared and refilled in place rather than replaced.
     */
    private List<CheckListBean.DataBean> mList = new ArrayList<>();
    /**
     * uname is read from preferences in initData, yearStr is set in onCreate and by the picker,
     * and cardStr only by the search button, so cardStr is empty until the first search.
     */
    String uname = "";
    String yearStr = "";
    String cardStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_card_new);
        // Binding must come before initData, which uses layoutOrder and mRvOrder injected here.
        ButterKnife.bind(this);
        initData();
        initTimeDialog();
        // Setting this before onResume means the first load queries the device's current calendar
        // year.
        yearStr = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        tvTime.setText(yearStr);
    }

    private void initTimeDialog() {
        mYear = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId(getResources().getString(R.string.dialog_cancel))
                .setSureStringId(getResources().getString(R.string.reset_confirm))
                .setTitleStringId(getResources().getString(R.string.chooseDate))
                .setYearText(getResources().getString(R.string.gc_year))
                .setMonthText(getResources().getString(R.string.gc_month))
                .setDayText(getResources().getString(R.string.gc_day2))
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 80L * 365 * 24 * 60 * 60 * 1000)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.AppColor))
                .setType(Type.YEAR)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.AppColor))
                .setWheelItemTextSize(13)
                .build();
    }

    private void initData() {
        sharePreferencesUtils = new SharePreferencesUtils();
        // The stored user name is sent as the phone parameter and feeds the check code, and it
        // defaults to empty if none is saved.
        uname = SharePreferencesUtils.getString(EntityCardActivity.this, "userName", "");

        layoutOrder.setOnRefreshListener(this);
        mRvOrder.setLayoutManager(new LinearLayoutManager(this));
        mOrderItemAdapter = new EntityCardAdapter(mList, this);
        mRvOrder.setAdapter(mOrderItemAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is refetched each time the screen comes to the foreground, including straight
        // after onCreate.
        getEntityCardList();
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

    @Override
    public void onRefresh() {
        getEntityCardList();
    }

    public void getEntityCardList() {
        // The check code covers only the phone and a fixed salt, not the card number or year. For
        // uname "abc" it is the MD5 of "phone=abc&salt=" followed by that constant.
        String md5Str = "phone=" + uname + "&" + "salt=" + "YOUR_CHECK_SALT";
        String checkCode = MD5.md5(md5Str);
        LogUtils.d("url==>" + "http://cards.transit.example:8002/check/query");
        HashMap<String, String> params = new HashMap<>();
        params.put("cardNo", cardStr);
        params.put("phone", uname);
        params.put("year", yearStr);
        params.put("checkCode", checkCode);

        // An unsearched or cleared card field is sent as an empty cardNo.
        JSONObject jsonObject = new JSONObject(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        PostRequest<String> httpParams = OkGo.<String>post(main.ServerSetting.at("http://cards.transit.example:8002/check/query"))
                .tag(this).upRequestBody(requestBody);

        httpParams.execute(new DialogCallBack(this, true) {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d("2	获取卡片列表 == " + response.body());
                try {
                    // The spinner is stopped before parsing, so it ends even if parsing throws.
                    layoutOrder.setRefreshing(false);
                    CheckListBean bean = JSON.parseObject(response.body(), CheckListBean.class);
                    // Code 0 replaces the rows with the returned data whatever its size, and an
                    // empty result gives an empty list. Any other code empties the list. A null
                    // data field throws on size(), which is caught below, and the old rows stay.
                    if (bean.getCode() == 0) {
                        if (bean.getData().size() > 0) {
                            mList.clear();
                            mList.addAll(bean.getData());
                            mOrderItemAdapter.setNewData(mList);
                        } else {
                            mList.clear();
                            mList.addAll(bean.getData());
                            mOrderItemAdapter.setNewData(mList);
                        }
                    } else {
                        mList.clear();
                        mOrderItemAdapter.setNewData(mList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.d("2	获取卡片列表 error== " + response.body());
                layoutOrder.setRefreshing(false);
                // pageIndex stays at its initial 1 in this class, so every failure also clears the
                // list.
                if (pageIndex == 1) {
                    mList.clear();
                    mOrderItemAdapter.setNewData(mList);
                }
            }
        });

    }

    @OnClick({R.id.tv_back, R.id.tv_time, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_time:
                mYear.show(getSupportFragmentManager(), "YearMonthDay");
                break;
            case R.id.btn_search:
                // The typed text is stored, so later swipes and resumes keep filtering by it until
                // the next search.
                cardStr = tvCardno.getText().toString();
                getEntityCardList();
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        Log.e("millseconds", millseconds + "");
        // Only the part before the first '-' of the formatted time is kept as the year. The list
        // is not reloaded until the next search, swipe or resume.
        String text2 = TimeUtils.getSimpleTime(millseconds);
        String year = text2.split("-")[0];
        tvTime.setText(year);
        yearStr = year;
    }
}
